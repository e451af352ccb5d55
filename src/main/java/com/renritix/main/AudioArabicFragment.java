/*
 * Shows the Arabic text of the surah in a scrolling list and lets the user play or stop its audio
 * through BoundService. onCreateView parses the bundled XML asset into AyatTextModel items for
 * AudioArabicAdapter, then binds the service unless a broadcast has reported playback. The
 * service, its connection, the bound flag and both buttons are public static fields, so they
 * outlive this fragment instance and are shared with any other code that uses them. Receivers
 * registered from onStart to onStop track the playing state and, on a go-back broadcast, release
 * the player and unbind.
 */
package com.renritix.main;

import Utils.XMLParser;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.SurahWaqiah.R;
import com.renritix.main.adapter.AudioArabicAdapter;
import com.renritix.main.model.AyatTextModel;
import com.renritix.main.service.BoundService;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class AudioArabicFragment extends Fragment {

    /**
     * Set only in onServiceConnected; calls on it are guarded by isBound.
     */
    static public BoundService mBoundService;
    static public ServiceConnection serviceConnection;
    static public boolean isBound = false;

    AudioArabicAdapter adapter;
    RecyclerView recyclerView;
    FloatingActionButton mScrollUp;
    private ArrayList<AyatTextModel> arrayList;

    static public ImageView imageViewPlayButton;
    static public ImageView imageViewStopButton;
    /**
     * This is an instance field, so a newly created fragment starts at false; only
     * broadcastReceiver changes it.
     */
    boolean isPlaying = false;

    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // An intent without the extra reads as not playing.
            isPlaying = intent.getBooleanExtra("isPlaying", false);
        }
    };


    BroadcastReceiver broadcastReceiverGoBack = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            removeBoundService(context, true);
        }
    };

    /**
     * With isFront false, this only clears isBound and leaves the binding alone; with true, it
     * removes the player, unbinds the stored connection and clears the flag. Any exception, such
     * as unbindService rejecting a connection that is not registered, is swallowed, and isBound
     * then keeps the value of isFront.
     */
    static public void removeBoundService(Context context, boolean isFront) {

        isBound = isFront;
        if (isBound) {
            try {
                mBoundService.removePlayer();
                context.unbindService(serviceConnection);
                isBound = false;
            } catch (Exception e) {
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_audio_arabic, container, false);

        // If the asset cannot be read or parsed, the error is printed and arrayList stays as it
        // was (null on a new fragment), and that value still goes to the adapter.
        try {
            XmlPullParserFactory xmlPullParserFactory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = xmlPullParserFactory.newPullParser();

            InputStream inputStream = getActivity().getApplicationContext().getAssets().open("surah_waqiah_arabic.xml");
            try {
                parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
                // A null encoding lets the parser detect it from the stream; the finally closes
                // the stream whether or not parsing throws.
                parser.setInput(inputStream, null);
                arrayList = XMLParser.getInstance().parser(parser);
            } finally {
                inputStream.close();
            }

        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        mScrollUp = view.findViewById(R.id.fav_up);

        recyclerView = view.findViewById(R.id.recyclerViewArabicText);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new AudioArabicAdapter(getContext(), arrayList);
        recyclerView.setAdapter(adapter);

        mScrollUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.scrollToPosition(0);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                // Idle shows the scroll-up button and dragging hides it; the settling state after
                // a fling leaves it as it is.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        mScrollUp.setVisibility(View.VISIBLE);
                        break;

                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        mScrollUp.setVisibility(View.GONE);
                        break;
                }

                super.onScrollStateChanged(recyclerView, newState);
            }
        });


        // A new connection is made each time the view is created. It replaces the static field only
        // when it is bound, so removeBoundService unbinds the latest bound one.
        ServiceConnection connection = new ServiceConnection() {

            @Override
            public void onServiceConnected(ComponentName className, IBinder service) {

                BoundService.localService myBinder = (BoundService.localService) service;
                mBoundService = myBinder.getService();
                isBound = true;
            }

            @Override
            public void onServiceDisconnected(ComponentName className) {
                isBound = false;
            }
        };

        imageViewPlayButton = view.findViewById(R.id.imageView_play);
        imageViewStopButton = view.findViewById(R.id.imageView_stop);

        // Receivers are registered in onStart, after this method, so on a first creation isPlaying
        // is false and the service is always bound. A view recreated later skips binding if a
        // broadcast reported playback, keeping the existing static connection.
        if (!isPlaying) {
            Intent intent = new Intent(getContext(), BoundService.class);
            serviceConnection = connection;
            getActivity().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        }

        imageViewPlayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until the service connects, mBoundService is null or a service already let go.
                if (isBound) {
                    mBoundService.start();
                }
            }
        });

        imageViewStopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isBound) {
                    mBoundService.stop();
                }
                // The play icon is reset even when the service is not bound.
                imageViewPlayButton.setImageResource(R.drawable.play);

            }
        });

        return view;
    }


    @Override
    public void onStart() {
        super.onStart();

        getContext().registerReceiver(broadcastReceiver, new IntentFilter("com.waqiah.player"));
        getContext().registerReceiver(broadcastReceiverGoBack, new IntentFilter("com.waqiah.goBack"));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Paired with the registration in onStart
        getContext().unregisterReceiver(broadcastReceiver);
        getContext().unregisterReceiver(broadcastReceiverGoBack);
    }

    @Override
    public void onDestroy() {


        // While playing, the binding is left in place; otherwise it is undone here, and any
        // failure, for example a connection already released by removeBoundService, is swallowed.
        if (!isPlaying) {
            if (isBound) {
                try {
                    getContext().unbindService(serviceConnection);
                    isBound = false;
                } catch (Exception e) {
                }
            }
        }

        super.onDestroy();
    }


}
