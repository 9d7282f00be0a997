package com.zenvonia.restaurant;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

/**
 * Keeps up to 50 loaded effects in a fixed table. The constructor publishes itself as the shared
 * instance that PlayingSound uses.
 */
public final class SoundManager {
	public static SoundManager instance;
	public static boolean ready = false;

	private SoundPool soundPool;
	private int freeSlot;
	private float volume;
	private int index;
	private SoundEffect[] sounds = new SoundEffect[50];

	public SoundManager() {
		instance = this;
		// The pool plays at most 5 streams at once.
		soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		volume = 1f;
	}

	public SoundEffect loadSound(Context ctx, String filename) {
		SoundEffect snd = null;
		try {
			final int id = soundPool.load(ctx.getAssets().openFd(filename), 0);
			snd = new SoundEffect(id);
			// -1 marks a full table, and the caller then gets null.
			freeSlot = -1;
			// Takes the last empty slot in the table
			for (index = 0; index < 50; ++index)
				if (sounds[index] == null)
					freeSlot = index;
			if (freeSlot == -1)
				return null;
			sounds[freeSlot] = snd;
		} catch (Exception e) {
			e.printStackTrace();
			snd = null;
		}
		return snd;
	}

	public void releaseAll() {
		try {
			// Slots fill from the end, so every slot is looked at and the empty ones are passed over.
			for (index = 0; index < 50; ++index)
				if (sounds[index] != null)
					sounds[index].unload();
			soundPool.release();
		} catch (Exception e) {
			// Ignore
		}
		// This is cleared even when releasing threw, so getSoundPool returns null after
		// releaseAll.
		soundPool = null;
	}

	public SoundPool getSoundPool() {
		return soundPool;
	}

	public float getVolume() {
		return volume;
	}
}
