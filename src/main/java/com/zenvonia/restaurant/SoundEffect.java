package com.zenvonia.restaurant;

/**
 * Sound effect wrapper that plays a sound loaded into the shared sound pool.
 */
public final class SoundEffect {
	/**
	 * Set from SoundPool.unload, which returns true only when the sound id was actually unloaded.
	 */
	private boolean unloaded;
	private int soundId;
	private PlayingSound playingSound;
	private int streamId;

	public SoundEffect(int soundId) {
		this.soundId = soundId;
	}

	/**
	 * Start playing this sound.
	 * 
	 * @return An instance of {@link PlayingSound} that can be used to
	 *         control the playback, or null if nothing was played.
	 */
	public PlayingSound play() {
		if (SoundManager.ready)
			return null;
		streamId = SoundManager.instance.getSoundPool().play(soundId,
				SoundManager.instance.getVolume(),
				SoundManager.instance.getVolume(), 1, 0, 1f);

		// SoundPool.play returns 0 when nothing started, so no PlayingSound is built and null is
		// returned.
		if (streamId != 0) {
			playingSound = new PlayingSound(streamId,
					SoundManager.instance.getVolume());
			return playingSound;
		}

		return null;
	}

	/**
	 * Unloads the sound to free up resources.
	 */
	public void unload() {
		unloaded = SoundManager.instance.getSoundPool().unload(soundId);
	}

}
