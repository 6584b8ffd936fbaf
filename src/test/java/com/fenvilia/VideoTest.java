/*
 * Checks that the game's ViewVideo call starts VideoActivity on the intro video, and that both
 * ways a video can end, the skip button and the player's own completion, report exactly one
 * completeVideoJava call to the game and finish the activity. play() drives the shared start path,
 * and both tests then check the end through the inherited calls helper.
 */
package com.fenvilia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.VideoView;

import com.dranoto.darkedenmgp12.R;
import com.fenvilia.darkeden.DarkEdenActivity;
import com.fenvilia.darkeden.VideoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class VideoTest extends RunningGame {

    private VideoActivity play() {
        DarkEdenActivity.ViewVideo("intro");
        // Robolectric records the started Intent instead of launching it, so the test builds
        // VideoActivity from that Intent itself.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), started.getComponent().getClassName());
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class, started).setup().get();
        VideoView view = video.findViewById(R.id.videoPlayer);
        // The expected path is the raw-resource URI: the package, the raw folder and the name
        // given to ViewVideo.
        assertEquals("android.resource://com.dranoto.darkedenmgp12/raw/intro", shadowOf(view).getVideoPath());
        return video;
    }

    @Test
    public void skipButtonEndsTheVideoAndTellsTheGame() {
        VideoActivity video = play();

        video.findViewById(R.id.button2).performClick();

        assertEquals(1, calls("completeVideoJava").size());
        assertTrue(video.isFinishing());
    }

    @Test
    public void theVideosEndTellsTheGame() {
        VideoActivity video = play();

        VideoView view = video.findViewById(R.id.videoPlayer);
        // Invokes the listener VideoActivity registered, as the player would when playback ends,
        // passing null as the MediaPlayer.
        shadowOf(view).getOnCompletionListener().onCompletion(null);

        assertEquals(1, calls("completeVideoJava").size());
        assertTrue(video.isFinishing());
    }
}
