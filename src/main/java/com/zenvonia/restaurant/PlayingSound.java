/*
 * Tracks one SoundPool stream by its id and forwards pause, resume and stop to the pool from
 * SoundManager.instance, which must be set and hold a non-null pool. Only pause and resume change
 * the paused flag.
 */
package com.zenvonia.restaurant;

public final class PlayingSound {
	private int streamId;
	private float gain;
	private float rate;
	private boolean stopped;
	private boolean paused;

	public PlayingSound(final int id, final float rate) {
		streamId = id;
		stopped = false;
		this.rate = rate;
		gain = 1;
	}

	public boolean isPaused() {
		return paused;
	}

	public void pause() {
		paused = true;
		SoundManager.instance.getSoundPool().pause(streamId);
	}

	public void resume() {
		paused = false;
		SoundManager.instance.getSoundPool().resume(streamId);
	}

	public void stop() {
		SoundManager.instance.getSoundPool().stop(streamId);
	}
}
