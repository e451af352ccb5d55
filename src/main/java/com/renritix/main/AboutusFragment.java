/*
 * Shows the about-us layout and has no logic of its own; Main2Activity's drawer builds it through
 * newInstance and swaps it into R.id.container on the back stack.
 */
package com.renritix.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.SurahWaqiah.R;

public class AboutusFragment extends Fragment {

    public static AboutusFragment newInstance() {
        return new AboutusFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_aboutus, container, false);
    }
}
