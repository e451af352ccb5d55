/*
 * Fills a RecyclerView with one row per entry of the Arabic list, pairing each Arabic verse with
 * the translation entry at the same index. Each bind reads both lists at the adapter position,
 * labels the row with that position as its verse number, and applies the Quran font from
 * FontsSingleton to all three text views. The row count comes only from the Arabic list, so the
 * translation list must be at least as long or binding throws IndexOutOfBoundsException.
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

public class ArabicTranslationAdapter extends RecyclerView.Adapter<ArabicTranslationAdapter.MyTranslationViewHolder> {

    /**
     * Read in parallel with arrayListTranslation: row i shows arrayListArabicText.get(i) beside
     * arrayListTranslation.get(i).
     */
    ArrayList<AyatTextModel> arrayListArabicText;
    ArrayList<AyatTextModel> arrayListTranslation;
    /**
     * Used only to fetch fonts from FontsSingleton on every bind; inflation uses the parent's
     * context instead.
     */
    Context context;

    public ArabicTranslationAdapter(Context context, ArrayList<AyatTextModel> arrayListArabicText, ArrayList<AyatTextModel> arrayListTranslation) {

        this.arrayListArabicText = arrayListArabicText;
        this.arrayListTranslation = arrayListTranslation;
        this.context = context;
    }

    @Override
    public MyTranslationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.surah_waqiah_single_translation_row, parent, false);
        return new MyTranslationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ArabicTranslationAdapter.MyTranslationViewHolder holder, final int position) {
        // The first row has no ayat number
        if (position == 0) {
            holder.textViewAyatNum.setVisibility(View.GONE);
        } else {
            // Recycled holders may come from row 0 with the number GONE, so visibility is reset
            // here or later rows could lose their number.
            holder.textViewAyatNum.setVisibility(View.VISIBLE);
            // The number is the raw position, so row 3 shows "3", because row 0 carries no number.
            holder.textViewAyatNum.setText(String.valueOf(position));
            holder.textViewAyatNum.setTypeface(FontsSingleton.getInstance(context).getPDMSQuranFont());
        }
        holder.textViewArabicText.setText(arrayListArabicText.get(position).getAyatText());
        holder.textViewTranslation.setText(arrayListTranslation.get(position).getAyatText());
        holder.textViewArabicText.setTypeface(FontsSingleton.getInstance(context).getPDMSQuranFont());
        holder.textViewTranslation.setTypeface(FontsSingleton.getInstance(context).getPDMSQuranFont());
    }

    @Override
    public int getItemCount() {
        // A shorter translation list is not checked here.
        return arrayListArabicText.size();
    }

    public class MyTranslationViewHolder extends RecyclerView.ViewHolder {

        TextView textViewArabicText, textViewTranslation, textViewAyatNum;

        public MyTranslationViewHolder(View itemView) {
            super(itemView);
            textViewArabicText = itemView.findViewById(R.id.tv_waqiah_arabic_text_trans);
            textViewTranslation = itemView.findViewById(R.id.tv_urduEnglish_translation);
            textViewAyatNum = itemView.findViewById(R.id.tv_ayat_number_tran);
        }
    }
}
