/*
 * Keeps one static MediaPlayer that loops a track from the app's assets. play reuses or creates
 * the player, resets it, points it at the asset, prepares it synchronously and starts it, and any
 * failure is logged and ends the call without starting. pause and resume go through the paused
 * flag, so resume restarts only a player that pause stopped. release drops the player, so
 * getPlayer returns null and callers know to call play again.
 */
package com.zenvonia.restaurant;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

public final class MusicPlayer {
    private static MediaPlayer player;
    private static boolean paused = false;

    public static void release() {
	if (player != null){
		player.release();
	}
	player = null;
    }

    public static void play(Context context, String name) {
        if (player == null) {
            player = new MediaPlayer();
        }
        AssetFileDescriptor fd = null;
    	try {
			fd = context.getAssets().openFd(name);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		try {
			// reset lets a player that was already playing take a new source.
			player.reset();
			player.setLooping(true);
			player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(),
					fd.getLength());
			player.setAudioStreamType(AudioManager.STREAM_MUSIC);
		} catch (IOException e) {
			e.printStackTrace();
			return;
		} catch (IllegalStateException e) {
			e.printStackTrace();
			return;
		} finally {
			// The descriptor may be closed once setDataSource has returned, or failed.
			try {
				fd.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		try {
			player.prepare();
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		player.start();
    }

    public static void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
            paused = true;
        }
    }

    public static void resume() {
        if (player != null && paused) {
            player.start();
            paused = false;
        }
    }

    public static MediaPlayer getPlayer() {
        return player;
    }
}
