/*
 * Runs Main2Activity under Robolectric and checks each home-menu and drawer action by its effect.
 * The effect is the fragment in R.id.container, the next activity intent the shadow recorded, the
 * drawer's checked item, or the logged analytics hit. Helpers tap a view or fire a drawer item,
 * then idle the main looper so posted work such as fragment transactions has run before the
 * asserts. LoadedAd replaces IndexFragment's ad to drive the interstitial path, since the plain
 * InterstitialAd here never reports an ad loaded.
 */
package com.renritix.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.SurahWaqiah.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class Main2ActivityTest {

    /**
     * The web store page for this package, expected when no app takes market: links.
     */
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=com.SurahWaqiah";

    private Main2Activity activity;

    /** An ad that is always ready; the test closes it through the listener it was given. */
    private static class LoadedAd extends InterstitialAd {
        /**
         * Kept so the test can close the ad by hand through onAdClosed.
         */
        AdListener listener;
        /**
         * Counts loadAd calls, one per close in the ad test below.
         */
        int loads;

        LoadedAd(Context context) {
            super(context);
        }

        @Override
        public void setAdListener(AdListener adListener) {
            listener = adListener;
        }

        @Override
        public void loadAd(AdRequest adRequest) {
            loads++;
        }

        @Override
        public boolean isLoaded() {
            return true;
        }
    }

    @Before
    public void setUp() {
        // setupActivity runs create, start and resume, so IndexFragment is added and resumed
        // before every test.
        activity = Robolectric.setupActivity(Main2Activity.class);
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
        // Runs queued main-thread work, such as a committed fragment transaction, before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void drawer(int id) {
        // Fires the item as a drawer tap would, reaching Main2Activity's onNavigationItemSelected.
        Main2Activity.navigationView.getMenu().performIdentifierAction(id, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private Intent nextStarted() {
        // Each call takes the next recorded start off the shadow's queue, and gives null when none
        // is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    private boolean homeChecked() {
        return Main2Activity.navigationView.getMenu().findItem(R.id.nav_home).isChecked();
    }

    @Test
    public void startShowsTheHomeMenuBesideTheDrawerWithHomeChecked() {
        assertTrue(shown() instanceof IndexFragment);
        for (int id : new int[]{R.id.tv_surah_waqiah, R.id.tv_share_app, R.id.tv_more_apps, R.id.tv_about_us, R.id.tv_rate_us}) {
            assertTrue(activity.findViewById(id).isShown());
        }
        // The static field must point at this activity's own drawer view.
        assertEquals(activity.findViewById(R.id.nav_view), Main2Activity.navigationView);
        assertTrue(homeChecked());
    }

    @Test
    public void surahWaqiahOpensTheSurahScreen() {
        tap(R.id.tv_surah_waqiah);
        assertEquals(SurahWaqiahActivity.class.getName(), nextStarted().getComponent().getClassName());

        // With an ad shown, its close opens the screen; each close loads the next ad, and an ad
        // shown by About us opens nothing.
        IndexFragment index = (IndexFragment) shown();
        LoadedAd ad = new LoadedAd(activity);
        index.mInterstitialAd = ad;
        tap(R.id.tv_surah_waqiah);
        // With an ad loaded, the tap only shows the ad and starts nothing yet.
        assertEquals(null, nextStarted());
        ad.listener.onAdClosed();
        assertEquals(SurahWaqiahActivity.class.getName(), nextStarted().getComponent().getClassName());
        // One close so far, so one load.
        assertEquals(1, ad.loads);
        tap(R.id.tv_about_us);
        ad.listener.onAdClosed();
        assertEquals(null, nextStarted());
        // The close after About us still loads, so the count reaches 2.
        assertEquals(2, ad.loads);
    }

    @Test
    public void shareSendsTheMessageWithThePackageName() {
        tap(R.id.tv_share_app);
        Intent intent = nextStarted();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("text/plain", intent.getType());
        assertEquals(activity.getString(R.string.app_name), intent.getStringExtra(Intent.EXTRA_SUBJECT));
        // The package name is appended straight after the message, with no separator.
        assertEquals(activity.getString(R.string.share_message) + "com.SurahWaqiah", intent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void moreAppsOpensTheStoreSearch() {
        tap(R.id.tv_more_apps);
        Intent intent = nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The drawer's more apps item must build this same search intent.
        assertEquals("market://search?q=pub:Example+Publisher", intent.getDataString());
    }

    @Test
    public void aboutUsReplacesTheHomeMenuUntilBack() {
        tap(R.id.tv_about_us);
        assertTrue(shown() instanceof AboutusFragment);

        // Back pops the About us transaction, and IndexFragment's resume checks home again.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown() instanceof IndexFragment);
        assertTrue(homeChecked());
    }

    @Test
    public void rateUsOpensTheStoreAppOrElseTheStorePage() {
        tap(R.id.tv_rate_us);
        assertEquals("market://details?id=com.SurahWaqiah", nextStarted().getDataString());

        // No app takes market: links; a browser takes the store page.
        shadowOf(activity.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the exact web-page intent resolves, to the made-up browser.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_PAGE)), browser);
        tap(R.id.tv_rate_us);
        assertEquals(STORE_PAGE, nextStarted().getDataString());
    }

    @Test
    public void drawerItemsDoWhatTheHomeMenuDoes() {
        // Settings then About us stack two transactions; home must pop both, not just the last.
        drawer(R.id.nav_settings);
        assertTrue(shown() instanceof SettingsFragment);
        drawer(R.id.nav_aboutus);
        assertTrue(shown() instanceof AboutusFragment);
        drawer(R.id.nav_home);
        assertTrue(shown() instanceof IndexFragment);
        assertTrue(homeChecked());

        // More apps starts the search but returns false, so the check stays on home.
        drawer(R.id.nav_more_apps);
        assertEquals("market://search?q=pub:Example+Publisher", nextStarted().getDataString());
        assertTrue(homeChecked());
    }

    @Test
    public void homeMenuLogsItsScreenHit() {
        boolean logged = false;
        // The Tracker logs each hit under the tag Analytics with the screen name set before it, so
        // IndexFragment's screen hit shows as screen= followed by that name.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
            logged |= item.msg.contains("screen=" + AnalyticSingalton.INDEX_SCREEN);
        }
        assertTrue(logged);
    }
}
