/*
 * Captures each MediaPlayer the activity creates and checks what it plays and its state: the first
 * bird once speech is ready, the play button, the switch on a page change, and release on pause.
 */
package com.velrivel.birdsounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.speech.tts.TextToSpeech;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The bird's name is spoken, then its sound plays; the play button; leaving stops both. */
public class SoundTest extends Launched {
    private ShadowMediaPlayer playing;

    @Before
    public void listen() {
        // JUnit runs this after Launched.launch, so players made during launch are not captured.
        // playing always holds the latest one created after that.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> playing = shadow);
    }

    private void assertPlaying(int sound) {
        assertEquals(DataSource.toDataSource("android.resource://com.velrivel.birdsounds/" + sound), playing.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, playing.getState());
    }

    @Test
    public void whenSpeechIsReadyTheFirstBirdIsNamedThenItsSoundPlays() {
        // The test fires the speech engine's ready callback itself; idle then runs what the
        // activity posted, after which the sound has started.
        shadowOf(activity.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("Blackbird", shadowOf(activity.tts).getLastSpokenText());
        idle();
        assertPlaying(R.raw.blackbird);
    }

    @Test
    public void playButtonThenAPageChangeThenLeaving() {
        View play = activity.findViewById(R.id.playBtn);
        drag(play, 10, 10, 10, 10);
        assertPlaying(R.raw.blackbird);
        ShadowMediaPlayer blackbird = playing;
        swipe(true);
        // END is the state a player reaches once released.
        assertEquals(ShadowMediaPlayer.State.END, blackbird.getState());
        assertEquals("Blackcap", shadowOf(activity.tts).getLastSpokenText());
        assertPlaying(R.raw.blackcap);
        controller.pause();
        assertEquals(ShadowMediaPlayer.State.END, playing.getState());
        assertTrue(shadowOf(activity.tts).isStopped());
    }
}
