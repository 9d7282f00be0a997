/*
 * Static sound registry shared by every caller. The constructor sets the shared loader, the
 * context and four loop slots. One of the two loaders then fills a map from an integer key to a
 * loaded effect, replacing any earlier map. Play calls look keys up in that map and check
 * RestaurantActivity.playSound. With sound off, loops and music are started and paused at once so
 * a later resume can continue them. release drops the map, so a loader must run again before the
 * next play call.
 */
package com.zenvonia.restaurant;

import android.content.Context;

import java.util.HashMap;

public final class SoundManager2 {
	/**
	 * Keys are paired by index with effectFiles: key 4 loads dish_sound.ogg, key 7
	 * frying_sound.ogg and key 9 game_over_music1.ogg. The loader walks effectIds.length entries,
	 * so the two arrays must stay the same length.
	 */
	private static int[] effectIds = { 4, 3, 8, 6, 7, 9, 10 };
	private static HashMap sounds;
	private static float volume = 1.0F;
	private static Context context;
	private static SoundManager soundLoader;
	private static PlayingSound[] loopPlayers;
	private static PlayingSound musicPlayer;
	private static final String[] effectFiles = { "dish_sound.ogg",
			"button_sound.ogg", "trash_sound.ogg", "error_fork_sound.ogg",
			"frying_sound.ogg", "game_over_music1.ogg", "ording_sound.ogg" };

	/**
	 * Second key set, paired by index with countFiles. Key 5 (down_count_sound.ogg) exists only
	 * here and key 7 only in the effect set, so playMusic finds its sound only after
	 * loadCountSounds ran last, and playLoop only after loadSoundEffects.
	 */
	private static int[] countIds = { 4, 3, 5, 9, 10 };

	private static String[] countFiles = { "dish_sound.ogg",
			"button_sound.ogg", "down_count_sound.ogg",
			"game_over_music1.ogg", "ording_sound.ogg" };

	/**
	 * Writes static fields, so it must run before either loader or any loop call; each new
	 * instance replaces the loader and empties all four loop slots.
	 */
	public SoundManager2(Context context) {
		soundLoader = new SoundManager();
		loopPlayers = new PlayingSound[4];
		SoundManager2.context = context;
	}

	public static void loadSoundEffects() {
		int i = effectIds.length;
		// A fresh map replaces the old one, so keys loaded by an earlier loadCountSounds call are
		// gone afterwards.
		sounds = new HashMap(i);
		for (int j = 0; j < i; j++) {
			sounds.put(effectIds[j],
					soundLoader.loadSound(context, "sound/" + effectFiles[j]));
		}
	}

	public static void playEffect(int effectId) {
		if (!RestaurantActivity.playSound) {
			return;
		}

		SoundEffect soundEffect = (SoundEffect) sounds.get(Integer
				.valueOf(effectId));
		// A key missing from the current map plays nothing.
		if (soundEffect != null) {
			soundEffect.play();
		}
	}

	public static void loadCountSounds() {
		int i = countIds.length;
		sounds = new HashMap(i);
		for (int j = 0; j < i; j++) {
			sounds.put(countIds[j],
					soundLoader.loadSound(
							context,
							new StringBuilder()
									.append("sound/")
									.append(countFiles[j])
									.toString()));
		}
	}

	/**
	 * id selects one of the four slots (0 to 3), and each slot plays the key 7 effect. With sound
	 * off, the player is created and paused at once so resumeLoops can start it later. With sound
	 * on, a slot that already holds a player is resumed rather than started a second time.
	 */
	public static void playLoop(int id) {
		if (!RestaurantActivity.playSound) {
			SoundEffect mutedEffect = (SoundEffect) sounds.get(Integer
					.valueOf(7));
			if (mutedEffect == null)
				return;
			loopPlayers[id] = mutedEffect.play();
			if (loopPlayers[id] != null)
				loopPlayers[id].pause();
			return;
		}

		if (loopPlayers[id] != null) {
			loopPlayers[id].resume();
			return;
		}

		SoundEffect soundEffect = (SoundEffect) sounds.get(Integer
				.valueOf(7));
		if (soundEffect != null) {
			loopPlayers[id] = soundEffect.play();
		}
	}

	public static void release() {
		soundLoader.releaseAll();
		sounds = null;
	}

	/**
	 * Clearing the slot makes the next playLoop start a fresh player instead of resuming this one.
	 */
	public static void stopLoop(int id) {
		if (loopPlayers[id] != null) {
			loopPlayers[id].stop();
			loopPlayers[id] = null;
		}
	}

	/**
	 * Plays key 5. With sound on, a paused player is resumed; otherwise a new player is started
	 * and stored in musicPlayer.
	 */
	public static void playMusic() {
		SoundEffect soundEffect;
		if (!RestaurantActivity.playSound) {
			soundEffect = (SoundEffect) sounds.get(Integer.valueOf(5));
			if (soundEffect == null)
				return;
			musicPlayer = soundEffect.play();
			if (musicPlayer != null) {
				musicPlayer.pause();
			}
			return;
		}
		if ((musicPlayer != null) && (musicPlayer.isPaused())) {
			musicPlayer.resume();
			return;
		}
		soundEffect = (SoundEffect) sounds.get(Integer.valueOf(5));
		if (soundEffect != null) {
			musicPlayer = soundEffect.play();
		}
	}

	public static void pauseMusic() {
		if (musicPlayer != null) {
			musicPlayer.pause();
		}
	}

	public static void resumeMusic() {
		if ((musicPlayer != null) && (musicPlayer.isPaused())) {
			musicPlayer.resume();
		}
	}

	public static void stopMusic() {
		if (musicPlayer != null) {
			musicPlayer.stop();
			musicPlayer = null;
		}
	}

	public static void pauseLoops() {
		for (int i = 0; i < 4; i++) {
			if (loopPlayers[i] != null)
				loopPlayers[i].pause();
		}
	}

	/**
	 * Acts only while sound is enabled, so loops started paused while muted stay paused until
	 * sound is turned on.
	 */
	public static void resumeLoops() {
		if (RestaurantActivity.playSound) {
			for (int i = 0; i < 4; i++) {
				if ((loopPlayers[i] != null) && (loopPlayers[i].isPaused())) {
					loopPlayers[i].resume();
				}
			}
		}
	}
}
