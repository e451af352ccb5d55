/*
 * Fills a list whose adapter pairs two verse lists parsed from XML assets, Arabic and translation,
 * through the shared XMLParser. parse opens one asset, feeds it to a fresh pull parser and closes
 * the stream however parsing ends. A failure in either asset is only printed, so the list gets no
 * adapter and shows nothing.
 */
package com.renritix.main;

import Utils.XMLParser;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.SurahWaqiah.R;
import com.renritix.main.adapter.ArabicTranslationAdapter;
import com.renritix.main.model.AyatTextModel;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Shows each Arabic row beside its translation; the two assets hold the same number of rows.
 */
public class TranslationFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root is itself the RecyclerView, so the cast holds and the list is returned
        // as the whole view.
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_translation, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        try {
            // Both assets are parsed before the adapter exists, so one bad file leaves the list
            // without either.
            recyclerView.setAdapter(new ArabicTranslationAdapter(getContext(),
                    parse("surah_waqiah_arabic.xml"), parse("surah_waqiah_translation.xml")));
        } catch (XmlPullParserException | IOException e) {
            e.printStackTrace();
        }
        return recyclerView;
    }

    private ArrayList<AyatTextModel> parse(String asset) throws XmlPullParserException, IOException {
        XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
        // With namespaces off, element names are matched as written in the asset.
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
        // A missing asset throws IOException here, before the try, and onCreateView catches it.
        InputStream inputStream = getContext().getAssets().open(asset);
        try {
            // A null encoding lets the parser work it out from the document itself.
            parser.setInput(inputStream, null);
            return XMLParser.getInstance().parser(parser);
        } finally {
            inputStream.close();
        }
    }
}
