/*
 * Fills a RecyclerView with one row per entry of a single list, showing the verse text in the
 * Quran font from FontsSingleton. Row 0 shows only its text, and every later row is also labelled
 * with its adapter position as its verse number. The holder looks up both text views once, so
 * binding only sets text, visibility and typeface.
 */
package com.renritix.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.SurahWaqiah.R;
import com.renritix.main.FontsSingleton;
import com.renritix.main.model.AyatTextModel;

import java.util.ArrayList;

public class AudioArabicAdapter extends RecyclerView.Adapter<AudioArabicAdapter.MyArabicViewHolder> {

    Context context;
    ArrayList<AyatTextModel> arrayList;

    public AudioArabicAdapter(Context context, ArrayList<AyatTextModel> arrayList) {

        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    public MyArabicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the context passed to the constructor rather than the parent's; false
        // leaves attaching the row to the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.single_arabic_row, parent, false);
        return new MyArabicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyArabicViewHolder holder, final int position) {
        // The first row has no ayat number
        if (position == 0) {
            holder.textViewAyatNum.setVisibility(View.GONE);
        } else {
            // Needed because a holder recycled from row 0 still has its number view GONE.
            holder.textViewAyatNum.setVisibility(View.VISIBLE);
            // Position doubles as the verse number, so the row at position 7 is labelled "7".
            holder.textViewAyatNum.setText(String.valueOf(position));
            holder.textViewAyatNum.setTypeface(FontsSingleton.getInstance(context).getPDMSQuranFont());
        }
        holder.textView.setText(arrayList.get(position).getAyatText());
        holder.textView.setTypeface(FontsSingleton.getInstance(context).getPDMSQuranFont());
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class MyArabicViewHolder extends RecyclerView.ViewHolder {

        TextView textView, textViewAyatNum;

        public MyArabicViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_arabic_text);
            textViewAyatNum = itemView.findViewById(R.id.tv_ayat_number);
        }
    }
}
