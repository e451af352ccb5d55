/*
 * Robolectric tests for SurahWaqiahActivity. setUp registers the recitation's raw resource with
 * ShadowMediaPlayer, maps BoundService's component to its binder so binding succeeds, starts the
 * activity, and drains the main looper. Each test drives views by clicks, draining the looper
 * after each one. It then checks the recycler rows, the last broadcast intent, the play button's
 * drawable, and AudioArabicFragment's static fields.
 */
package com.renritix.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.SurahWaqiah.R;
import com.renritix.main.service.BoundService;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SurahWaqiahActivityTest {

    private Application app;
    private SurahWaqiahActivity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The device's stand-in plays only registered sources and binds only registered services.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.SurahWaqiah/" + R.raw.surah_waqia),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        BoundService service = Robolectric.setupService(BoundService.class);
        // Every bindService call for this component then gets this binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BoundService.class), service.onBind(null));
        activity = Robolectric.setupActivity(SurahWaqiahActivity.class);
        // Runs posted work, such as the service connection callback, before any test starts.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns null for a hidden view so tests can assert an absent number. The row must already be
     * laid out, otherwise findViewHolderForAdapterPosition gives null.
     */
    private static String text(RecyclerView list, int row, int id) {
        TextView view = (TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(id);
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * Fails if nothing has been broadcast yet.
     */
    private Intent lastBroadcast() {
        List<Intent> intents = shadowOf(app).getBroadcastIntents();
        return intents.get(intents.size() - 1);
    }

    private int playButtonImage() {
        // Compares by the resource id the drawable was created from, not by the image itself.
        return shadowOf(AudioArabicFragment.imageViewPlayButton.getDrawable()).getCreatedFromResId();
    }

    @Test
    @Config(qualifiers = "h300dp")
    public void recitationListsTheAyatWithRowZeroUnnumberedAndScrollsUp() {
        RecyclerView list = activity.findViewById(R.id.recyclerViewArabicText);
        assertEquals(4, list.getAdapter().getItemCount());
        // Row 0 hides its number and rows from 1 on show their position.
        assertEquals(null, text(list, 0, R.id.tv_ayat_number));
        assertEquals("نص تمهيدي", text(list, 0, R.id.tv_arabic_text));
        assertEquals("1", text(list, 1, R.id.tv_ayat_number));
        assertEquals("نص الآية ١", text(list, 1, R.id.tv_arabic_text));

        LinearLayoutManager rows = (LinearLayoutManager) list.getLayoutManager();
        list.scrollToPosition(3);
        idle();
        assertTrue(rows.findFirstVisibleItemPosition() > 0);
        // The up button brings the list back to row 0.
        tap(R.id.fav_up);
        assertEquals(0, rows.findFirstVisibleItemPosition());
    }

    @Test
    public void playTogglesPlayAndPauseAndStopShowsPlay() {
        tap(R.id.imageView_play);
        // The first tap starts playback and announces it on the player action with isPlaying true.
        assertEquals("com.waqiah.player", lastBroadcast().getAction());
        assertTrue(lastBroadcast().getBooleanExtra("isPlaying", false));
        assertEquals(R.drawable.pause, playButtonImage());

        // A second tap pauses and reports false.
        tap(R.id.imageView_play);
        assertFalse(lastBroadcast().getBooleanExtra("isPlaying", true));
        assertEquals(R.drawable.play, playButtonImage());

        tap(R.id.imageView_play);
        // The player is taken before stop, since stopping ends it and the test then checks that it
        // reached END.
        MediaPlayer stopped = ReflectionHelpers.getField(AudioArabicFragment.mBoundService, "mediaPlayer");
        tap(R.id.imageView_stop);
        assertEquals(R.drawable.play, playButtonImage());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(stopped).getState());
        tap(R.id.imageView_play);
        // Playing after a stop still reports playing.
        assertTrue(lastBroadcast().getBooleanExtra("isPlaying", false));
    }

    @Test
    public void backReleasesThePlayerAndUnbinds() {
        // True because setUp let the binding connect.
        assertTrue(AudioArabicFragment.isBound);
        activity.onBackPressed();
        idle();
        assertEquals("com.waqiah.goBack", lastBroadcast().getAction());
        assertFalse(AudioArabicFragment.isBound);
        // The same connection object must be the one passed to unbindService.
        assertTrue(shadowOf(app).getUnboundServiceConnections().contains(AudioArabicFragment.serviceConnection));
        // The default back handling finishes this single activity.
        assertTrue(activity.isFinishing());

        // Coming back, play and stop wait for the service to connect.
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, BoundService.class));
        activity = Robolectric.setupActivity(SurahWaqiahActivity.class);
        idle();
        tap(R.id.imageView_play);
        tap(R.id.imageView_stop);
        assertEquals(R.drawable.play, playButtonImage());
    }

    @Test
    public void translationTabShowsEachArabicRowBesideItsTranslation() {
        ((android.support.v4.view.ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        idle();
        RecyclerView list = null;
        // The translation fragment's root view is its RecyclerView.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TranslationFragment) {
                list = (RecyclerView) fragment.getView();
            }
        }
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals(null, text(list, 0, R.id.tv_ayat_number_tran));
        // Row 2 shows its number, Arabic text and translation together.
        assertEquals("2", text(list, 2, R.id.tv_ayat_number_tran));
        assertEquals("نص الآية ٢", text(list, 2, R.id.tv_waqiah_arabic_text_trans));
        assertEquals("Translation of ayah 2", text(list, 2, R.id.tv_urduEnglish_translation));
    }
}
