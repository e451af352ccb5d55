/*
 * Plays one raw audio track through a single MediaPlayer owned by a bound service. A client binds,
 * takes the service from the returned binder through getService, then calls start to toggle play
 * and pause, stop to rewind, or removePlayer to release the player. Playback changes set the
 * static play button image in AudioArabicFragment directly, and start also sends a
 * "com.waqiah.player" broadcast carrying an "isPlaying" boolean.
 */
package com.renritix.main.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.SurahWaqiah.R;
import com.renritix.main.AudioArabicFragment;

public class BoundService extends Service {

    /**
     * One binder instance is returned to every client that binds.
     */
    private IBinder iBinder = new localService();
    MediaPlayer mediaPlayer = null;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return iBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // onCreate runs before onBind, so the player exists before any client can reach start.
        mediaPlayer = MediaPlayer.create(this, R.raw.surah_waqia);
        // Resets the button to the play image when the track finishes on its own.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                AudioArabicFragment.imageViewPlayButton.setImageResource(R.drawable.play);
            }
        });
    }

    // Toggles between playing and paused, then broadcasts the new state
    public void start() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            AudioArabicFragment.imageViewPlayButton.setImageResource(R.drawable.play);
        } else {
            mediaPlayer.start();
            AudioArabicFragment.imageViewPlayButton.setImageResource(R.drawable.pause);
        }

        Intent intent = new Intent("com.waqiah.player");
        // Read after the toggle, so pausing sends false and starting sends true.
        intent.putExtra("isPlaying", mediaPlayer.isPlaying());
        sendBroadcast(intent);
    }

    public void stop() {
        // A stopped player cannot simply be restarted, so it is reset, released and replaced by a
        // fresh one; the next start then plays from the beginning.
        mediaPlayer.stop();
        mediaPlayer.reset();
        mediaPlayer.release();
        mediaPlayer = null;
        mediaPlayer = MediaPlayer.create(this, R.raw.surah_waqia);
        // The new player has no listener of its own, so the completion handler is attached again.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                AudioArabicFragment.imageViewPlayButton.setImageResource(R.drawable.play);
            }
        });
    }

    public void removePlayer() {
        // The null check lets this run more than once without touching a released player.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returning the outer instance lets a client in the same process call the service's methods
     * directly.
     */
    public class localService extends Binder {
        public BoundService getService() {
            return BoundService.this;
        }
    }
}
