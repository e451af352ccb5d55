/*
 * Two swipeable tabs over one ViewPager, with titles taken from TAB_TITLES and a TabLayout tied to
 * the pager. Pressing back first broadcasts a go-back action and then lets the activity finish.
 */
package com.renritix.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.SurahWaqiah.R;

/**
 * The recitation with its player and the translation, one tab each.
 */
public class SurahWaqiahActivity extends AppCompatActivity {

    /**
     * The order must match getItem, where position 0 is the recitation, and the array length sets
     * the page count.
     */
    private static final int[] TAB_TITLES = {R.string.recitation, R.string.translation};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_surah_waqiah);

        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls this only when it has no fragment for that position
                // yet; every position but 0 gets a translation page.
                return position == 0 ? new AudioArabicFragment() : new TranslationFragment();
            }

            @Override
            public int getCount() {
                return TAB_TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(TAB_TITLES[position]);
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);
    }

    @Override
    public void onBackPressed() {
        // AudioArabicFragment releases the player and unbinds on this broadcast.
        sendBroadcast(new Intent("com.waqiah.goBack"));
        // The broadcast is sent before finishing, while the fragments still exist.
        super.onBackPressed();
    }
}
