/*
 * Puts the home menu fragment in the container on first creation and pairs it with a navigation
 * drawer whose items swap the container's fragment, pop back to home, or open other apps. The
 * drawer's checked item comes from the static idDrawerSelected, which drawer selections set and
 * the toggle re-applies on every drawer state change. Settings and about us are pushed on the back
 * stack over the home fragment, while home pops the whole stack so the first fragment shows again.
 */
package com.renritix.main;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.SurahWaqiah.R;

/**
 * Hosts the home menu in R.id.container beside a drawer whose items do what the home menu does.
 */
public class Main2Activity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    // Read by IndexFragment, which marks home checked each time it resumes and records About us.
    public static NavigationView navigationView;
    /**
     * Starts at home, so home is checked before anything has been selected.
     */
    public static int idDrawerSelected = R.id.nav_home;

    private DrawerLayout drawer;
    private ActionBarDrawerToggle toggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);

        drawer = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        toggle = new ActionBarDrawerToggle(this, drawer, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public void onDrawerStateChanged(int newState) {
                super.onDrawerStateChanged(newState);
                // Shows what the home menu or this drawer opened last.
                navigationView.setCheckedItem(idDrawerSelected);
            }
        };
        drawer.addDrawerListener(toggle);
        // The up arrow is what ActionBarDrawerToggle turns into the drawer icon, and syncState
        // must run after the listener is added so the icon matches whether the drawer is open.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toggle.syncState();

        // After a recreation the fragment manager restores the fragment already in the container,
        // so adding here again would stack a second home menu on it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new IndexFragment()).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes the icon tap by opening or closing the drawer, and only other items
        // reach the default handling.
        return toggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        AnalyticSingalton analytics = AnalyticSingalton.getInstance(this);
        // Every item closes the drawer, including more apps.
        drawer.closeDrawer(GravityCompat.START);

        if (id == R.id.nav_more_apps) {
            analytics.sendEventAnalytics(AnalyticSingalton.DRAWER_CATEGORY, AnalyticSingalton.MORE_APPS_EVENT);
            IndexFragment.moreApps(this);
            // Returning false leaves the item unchecked, and idDrawerSelected is left as it was,
            // so the drawer keeps showing the previous page.
            return false;
        }

        // Any other id is recorded even if none of the branches below matches it.
        idDrawerSelected = id;
        Fragment placeHolder = null;
        if (id == R.id.nav_home) {
            analytics.sendEventAnalytics(AnalyticSingalton.DRAWER_CATEGORY, AnalyticSingalton.HOME_EVENT);
            // The home menu is the root under the back stack.
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } else if (id == R.id.nav_settings) {
            analytics.sendEventAnalytics(AnalyticSingalton.DRAWER_CATEGORY, AnalyticSingalton.SETTINGS_EVENT);
            placeHolder = new SettingsFragment();
        } else if (id == R.id.nav_aboutus) {
            analytics.sendEventAnalytics(AnalyticSingalton.DRAWER_CATEGORY, AnalyticSingalton.ABOUT_US_EVENT);
            placeHolder = AboutusFragment.newInstance();
        }

        // Home and unmatched ids leave this null, so the container is not replaced; each settings
        // or about selection adds a new back stack entry, even if the same page is already
        // showing.
        if (placeHolder != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, placeHolder).addToBackStack(null).commit();
        }
        return true;
    }
}
