/*
 * Full-screen video player that ViewVideo starts: it plays the raw resource named by the path
 * extra and has no media controls. Playback ending, or a tap on the skip button, calls
 * ArcaneJniManager.completeVideoJava and finishes the activity. onDestroy calls completeVideoJava
 * again, so a normal exit reports completion more than once. Back is swallowed, so the player can
 * close only by completion or the button.
 */
package com.fenvilia.darkeden;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.VideoView;

import com.dranoto.darkedenmgp12.R;
import com.fenvilia.darkeden.manager.ArcaneJniManager;

public class VideoActivity extends Activity {
    VideoView videoPlayer;
    /**
     * Holds this activity so the nested listeners can post to its UI thread.
     */
    VideoActivity instance;
    String videoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);

        instance = this;

        videoPath = getIntent().getStringExtra("path");

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                videoPlayer = findViewById(R.id.videoPlayer);

                videoPlayer.setMediaController(null);

                // The extra is appended to this package's raw-resource URI, so it must be a raw
                // resource name; for example "intro" resolves to the raw folder's "intro" entry.
                videoPlayer.setVideoPath("android.resource://com.dranoto.darkedenmgp12/raw/" + videoPath);

                videoPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        instance.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                ArcaneJniManager.completeVideoJava();
                            }
                        });
                        finish();
                    }
                });

                videoPlayer.start();

                ImageButton button = findViewById(R.id.button2);

                button.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Pauses first so playback stops at once, before the activity finishes.
                        videoPlayer.pause();
                        instance.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                ArcaneJniManager.completeVideoJava();
                            }
                        });
                        finish();
                    }
                });
            }
        });
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ArcaneJniManager.completeVideoJava();
    }

    @Override
    public void onBackPressed() {
        // 영상 종료 불가
    }
}
