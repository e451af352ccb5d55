/*
 * Builds the home screen of five text items and routes each click, by the view's tag, to one
 * action: opening SurahWaqiahActivity, sharing the app, searching the store for the publisher's
 * apps, opening AboutusFragment, or rating the app. An interstitial ad is created and loaded in
 * onCreate and loaded again whenever one closes, so one can be ready for the Surah Waqiah and
 * About us clicks. onResume writes into Main2Activity's static drawer fields, so
 * Main2Activity.navigationView must be set before this fragment resumes. Four of the five clicks
 * also send analytics events.
 */
package com.renritix.main;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.SurahWaqiah.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class IndexFragment extends Fragment implements View.OnClickListener {


    InterstitialAd mInterstitialAd;
    AdListener reloadListener;

    // Indexed by the tag of the clicked view
    private int arrDrawerItemIds[] = {
            R.id.tv_surah_waqiah, R.id.tv_share_app, R.id.nav_more_apps, R.id.nav_aboutus,
            R.id.tv_rate_us
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mInterstitialAd = new InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        // Loads a new ad after each close so one is ready for the next click. A Surah Waqiah click
        // replaces this listener with one that also opens SurahWaqiahActivity, and About us puts
        // it back.
        reloadListener = new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                requestNewInterstitial();
            }
        };
        mInterstitialAd.setAdListener(reloadListener);

        // The first ad is requested at once so it may be loaded by the time of the first click.
        requestNewInterstitial();
        AnalyticSingalton.getInstance(getContext()).sendScreenAnalytics(AnalyticSingalton.INDEX_SCREEN);
    }

    /**
     * Each call loads a new ad with a default request; isLoaded stays false until it arrives, so
     * clicks in between skip the ad.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.index_layout, container, false);

        TextView tvSurahWaqiah = view.findViewById(R.id.tv_surah_waqiah);
        TextView tvMoreApps = view.findViewById(R.id.tv_more_apps);
        TextView tvAboutUs = view.findViewById(R.id.tv_about_us);
        TextView tvRateUs = view.findViewById(R.id.tv_rate_us);
        TextView tvShareApp = view.findViewById(R.id.tv_share_app);

        tvSurahWaqiah.setTypeface(FontsSingleton.getInstance(getContext()).getFaceRobotoRegular());
        tvMoreApps.setTypeface(FontsSingleton.getInstance(getContext()).getFaceRobotoRegular());
        tvAboutUs.setTypeface(FontsSingleton.getInstance(getContext()).getFaceRobotoRegular());
        tvRateUs.setTypeface(FontsSingleton.getInstance(getContext()).getFaceRobotoRegular());
        tvShareApp.setTypeface(FontsSingleton.getInstance(getContext()).getFaceRobotoRegular());

        tvSurahWaqiah.setOnClickListener(this);
        tvMoreApps.setOnClickListener(this);
        tvAboutUs.setOnClickListener(this);
        tvRateUs.setOnClickListener(this);
        tvShareApp.setOnClickListener(this);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the drawer selection to home each time this screen resumes, which undoes the
        // About us selection made in onClick when Back returns here.
        Main2Activity.idDrawerSelected = R.id.nav_home;
        Main2Activity.navigationView.setCheckedItem(Main2Activity.idDrawerSelected);
    }

    @Override
    public void onClick(View v) {


        Fragment placeHolder = null;

        // Each view needs a numeric tag from 0 to 4 in array order, so tag 2 maps to
        // R.id.nav_more_apps even though the view's own id is tv_more_apps. The branches compare
        // the array entry, and a view with no tag gives the string "null", on which parseInt
        // throws.
        int itemPosition = Integer.parseInt(String.valueOf(v.getTag()));
        int id = arrDrawerItemIds[itemPosition];


        if (id == R.id.tv_surah_waqiah) {

            // When an ad is ready, the activity opens only after the ad closes, through the
            // listener set below; otherwise it opens at once.
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();

            } else {
                Intent intent = new Intent(getContext(), SurahWaqiahActivity.class);
                startActivity(intent);
            }

            // This is set right after show and before the user can close the ad. It stays until
            // About us restores reloadListener, so any ad closed in between also opens
            // SurahWaqiahActivity.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    requestNewInterstitial();
                    Intent intent = new Intent(getContext(), SurahWaqiahActivity.class);
                    startActivity(intent);
                }
            });

        } else if (id == R.id.tv_share_app) {
            AnalyticSingalton.getInstance(getContext()).sendEventAnalytics(AnalyticSingalton.DRAWER_CATEGORY, AnalyticSingalton.SHARE_APP_EVENT);

            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            // The package name is appended directly to the share message with no separator.
            sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_message) + getContext().getPackageName());
            sendIntent.setType("text/plain");
            startActivity(sendIntent);

        } else if (id == R.id.nav_more_apps) {
            AnalyticSingalton.getInstance(getContext()).sendEventAnalytics(AnalyticSingalton.INDEX_CATEGORY, AnalyticSingalton.INDEX_MORE_APPS_EVENT);
            moreApps(getContext());
            // Returns early because this item swaps in no fragment.
            return;
        } else if (id == R.id.nav_aboutus) {
            // Records About us as the drawer selection until onResume sets it back to home.
            Main2Activity.idDrawerSelected = id;

            // Restores the reload-only listener so that closing this ad does not open
            // SurahWaqiahActivity.
            mInterstitialAd.setAdListener(reloadListener);
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
            AnalyticSingalton.getInstance(getContext()).sendEventAnalytics(AnalyticSingalton.INDEX_CATEGORY, AnalyticSingalton.INDEX_ABOUT_US_EVENT);
            placeHolder = AboutusFragment.newInstance();

            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
        } else if (id == R.id.tv_rate_us) {
            AnalyticSingalton.getInstance(getContext()).sendEventAnalytics(AnalyticSingalton.DRAWER_CATEGORY, AnalyticSingalton.RATE_US_EVENT);
            openAppLink();
        }

        // Only About us sets placeHolder; the replacement is added to the back stack so Back
        // returns to this screen.
        if (placeHolder != null) {
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.container, placeHolder).addToBackStack(null).commit();
        }
    }

    /**
     * Opens the store search for the publisher through the market scheme, and falls back to the
     * web store search when no app handles that scheme.
     */
    static void moreApps(Context context) {

        String moreAppsLink = "market://search?q=pub:Example+Publisher";
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(moreAppsLink));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/search?q=pub:Example+Publisher")));
        }
    }

    private void openAppLink() {
        Uri uri = Uri.parse("market://details?id=" + getContext().getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

        // NO_HISTORY drops the store page from history once the user leaves it, and NEW_DOCUMENT
        // with MULTIPLE_TASK opens it in a task of its own.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            // Without an app for market links, the same listing opens over https.
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + getContext().getPackageName())));
        }
    }
}
