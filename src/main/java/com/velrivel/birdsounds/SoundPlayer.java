/*
 * Maps a bird's index to its raw sound resource and plays it through one MediaPlayer, which stop
 * releases before any new sound starts, so at most one sound plays at a time.
 */
package com.velrivel.birdsounds;

import android.content.Context;
import android.media.MediaPlayer;

/** Plays the birds' sounds, one at a time, in MainActivity's order of birds. */
public class SoundPlayer {
    /**
     * Forty entries, so a valid index runs from 0 to 39; any other index throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final int[] SOUNDS = {
            R.raw.blackbird, R.raw.blackcap, R.raw.buzzard, R.raw.canary, R.raw.carrion_crow, R.raw.chiffchaff,
            R.raw.collared_dove, R.raw.crow, R.raw.cuckoo, R.raw.curlew, R.raw.dove, R.raw.duck, R.raw.godwit,
            R.raw.goldfinch, R.raw.greenshank, R.raw.lapwing, R.raw.mistle_thrush, R.raw.myna, R.raw.owls, R.raw.parrot,
            R.raw.peacock, R.raw.redshank, R.raw.robin, R.raw.rook, R.raw.sandpiper, R.raw.sandwich_tern,
            R.raw.sea_gull, R.raw.sparrow, R.raw.swallow, R.raw.tawny_owl, R.raw.tern, R.raw.thrush, R.raw.turtle_dove,
            R.raw.warbler, R.raw.whimbrel, R.raw.whinchat, R.raw.whitethroat, R.raw.willow_warbler, R.raw.woodpecker,
            R.raw.wood_pigeon};
    private final Context context;
    private MediaPlayer mediaPlayer;

    public SoundPlayer(Context context) {
        this.context = context;
    }

    /** The raw resource of the bird's sound. */
    public int getSoundId(int index) {
        return SOUNDS[index];
    }

    public void play(int index) {
        // Stopping comes before the lookup, so even an out-of-range index silences the current
        // sound before it throws.
        stop();
        mediaPlayer = MediaPlayer.create(context, SOUNDS[index]);
        // MediaPlayer.create gives null when the sound can't be prepared; the sound is then
        // skipped and the field stays null.
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            // Clearing the field makes a later stop, or one before any play, do nothing.
            mediaPlayer = null;
        }
    }
}
