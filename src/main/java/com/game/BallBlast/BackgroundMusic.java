/*
 * One process-wide player for the raw bgm track, built lazily by the first play and set to loop.
 * The playing flag gates pause and resume, so both do nothing before play or after end. end stops
 * and releases the player and clears the flag, and the next play builds a fresh one.
 */
package com.game.BallBlast;

import android.content.Context;
import android.media.MediaPlayer;

import com.allelor.gsycj.mi.R;

/** The game's looping background music. */
public class BackgroundMusic {
    private static BackgroundMusic instance;
    private final Context context;
    private MediaPlayer player;
    private boolean playing;

    private BackgroundMusic(Context context) {
        // Holding the application context keeps the singleton from retaining an activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized BackgroundMusic getInstance(Context context) {
        if (instance == null) {
            instance = new BackgroundMusic(context);
        }
        return instance;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void play() {
        if (player == null) {
            player = MediaPlayer.create(context, R.raw.bgm);
            // MediaPlayer.create returns null when the track cannot be prepared. play then does
            // nothing and playing stays false.
            if (player == null) {
                return;
            }
            player.setLooping(true);
        }
        player.start();
        playing = true;
    }

    public void pauseBackgroundMusic() {
        if (player != null && playing) {
            // pause leaves playing true, so resumeBackgroundMusic can start it again.
            player.pause();
        }
    }

    public void resumeBackgroundMusic() {
        if (player != null && playing) {
            player.start();
        }
    }

    public void end() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
        playing = false;
    }
}
