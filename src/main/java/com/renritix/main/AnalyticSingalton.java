/*
 * Sends Google Analytics screen views and events through one shared instance, and holds the
 * category, action and screen name strings that callers pass in. Callers reach the instance
 * through getInstance, which creates it on first use from the application context of the Context
 * given. Each send calls getTracker for a tracker with the fixed property id, then builds and
 * sends one hit on it.
 */
package com.renritix.main;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class AnalyticSingalton {
    /**
     * Only the application context is kept, taken in the constructor, so the process-wide instance
     * does not keep an activity alive.
     */
    private Context mContext;

    public static final String SETTINGS_CATEGORY = "Setting Notification";
    public static final String DAILY_NOTIFICATION_EVENT = "Daily Notification ";
    public static final String WEEKLY_NOTIFICATION_EVENT = "Weekly Notification ";

    public static final String TRENDING_EVENT = "Trending Clicked";

    public static final String NOTIFICATION_CATEGORY = "Notification";
    public static final String NOTIFICATION_SHOWN_EVENT = "Notification Shown";
    public static final String NOTIFICATION_CLICK_EVENT = "Notification Clicked";

    public static final String INDEX_SCREEN = "Index Screen";
    public static final String INDEX_CATEGORY = "Index Items";
    public static final String INDEX_HOME_EVENT = "Index All Video Clicked";
    public static final String INDEX_TRENDING_EVENT = "Index Trending Clicked";
    public static final String INDEX_FAVORITES_EVENT = "Index Favorites Clicked";
    public static final String INDEX_ABOUT_US_EVENT = "Index About Us Clicked";
    public static final String INDEX_MORE_APPS_EVENT = "Index More Apps Clicked";

    public static final String DRAWER_CATEGORY = "Drawer Menu";
    public static final String HOME_EVENT = "Index Home Clicked";
    public static final String ALL_VIDEOS_EVENT = "All Video Clicked";
    public static final String FAVORITES_EVENT = "Favorites Clicked";
    public static final String UPDATES_EVENT = "Update Check Clicked";
    public static final String SETTINGS_EVENT = "Settings Clicked";
    public static final String MORE_APPS_EVENT = "More Apps Clicked";
    public static final String SHARE_APP_EVENT = "Share App Clicked";
    public static final String DISCLAIMER_EVENT = "Disclaimer Clicked";
    public static final String ABOUT_US_EVENT = "About Us Clicked";
    public static final String RATE_US_EVENT = "Rate Us Clicked";

    private static final String PROPERTY_ID = "UA-XXXXXXXX-X";
    public static final String VIDEO_LIST_SCREEN_RECITATION = "Surah Waqiah Translations";
    public static final String VIDEO_LIST_SCREEN_TAJWEED = "Surah Waqiah Recitation";
    public static final String VIDEO_LIST_TRENDING_SCREEN = "Trending Videos List";
    public static final String VIDEO_PLAYER_SCREEN = "Video Playing Screen";


    /**
     * Created lazily by getInstance and held in a static field from then on.
     */
    private static AnalyticSingalton mAnalyticsSingaltonClass;

    /**
     * Only the context of the first call is used; later calls return the same instance and ignore
     * their argument.
     */
    public static AnalyticSingalton getInstance(Context context) {
        if (mAnalyticsSingaltonClass == null) {
            mAnalyticsSingaltonClass = new AnalyticSingalton(context);
        }
        return mAnalyticsSingaltonClass;
    }

    private AnalyticSingalton(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Asked for on each send rather than cached; synchronized so two sends do not run the
     * GoogleAnalytics calls at the same time on this instance.
     */
    synchronized private Tracker getTracker() {
        GoogleAnalytics analytics = GoogleAnalytics.getInstance(mContext);
        return analytics.newTracker(PROPERTY_ID);
    }

    /**
     * The screen name is set on the tracker before the view hit is built, so the hit carries that
     * name.
     */
    public void sendScreenAnalytics(String screenName) {
        Tracker tracker = getTracker();
        tracker.setScreenName(screenName);
        tracker.send(new HitBuilders.AppViewBuilder().build());
    }

    /**
     * Category and action go into one event hit; no label or value is set.
     */
    public void sendEventAnalytics(String category, String action) {
        Tracker tracker = getTracker();
        tracker.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).build());
    }
}
