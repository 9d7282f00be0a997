package com.zenvonia.restaurant;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.flurry.android.FlurryAgent;

/**
 * Landscape casual-mode game screen, started for a result by RestaurantActivity. It keeps the
 * screen bright while resumed, stores the five best casual scores and the highest level reached.
 */
public class GameActivity extends Activity {
	private PowerManager.WakeLock wakeLock;
	private final String tag = "GameActivity";
	private int bestScore;

	public final int getBestScore() {
		return bestScore;
	}

	/**
	 * The best time-mode score; 0 until time mode has been played.
	 */
	public final int getTimeBestScore() {
		return getSharedPreferences("doodle_mobile_restaurant", MODE_PRIVATE).getInt("timebest1", 0);
	}

	/**
	 * Inserts score into the stored top five, best first, and keeps level at the highest level
	 * reached. A score equal to or below all five leaves the list unchanged.
	 */
	public final void saveProgress(int score, int level) {
		Log.d(tag, "saveProgress " + score + " " + level);
		SharedPreferences settings = getSharedPreferences("doodle_mobile_restaurant", MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		int[] scores = new int[6];
		for (int j = 0; j < 5; j++) {
			scores[j] = settings.getInt("gamebest" + (j + 1), 0);
		}
		int slot = 5;
		while (slot > 0 && score > scores[slot - 1]) {
			scores[slot] = scores[slot - 1];
			slot--;
		}
		scores[slot] = score;
		for (int j = 0; j < 5; j++) {
			editor.putInt("gamebest" + (j + 1), scores[j]);
		}
		bestScore = scores[0];
		editor.putInt("level", Math.max(level, settings.getInt("level", 0)));
		editor.commit();
	}

	public boolean firstRun = false;
	private GameView gameView;
	private GestureDetector gestureDetector;

	private void setFullScreen() {
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
	}

	/**
	 * Back toggles between pause and resume; it never finishes this activity.
	 */
	@Override
	public void onBackPressed() {
		if (gameView.getState() == 2)
			gameView.pauseGame();
		else if (gameView.getState() == 1)
			gameView.resumeGame();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		new SoundManager2(this);
		SoundManager2.loadSoundEffects();

		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(
				PowerManager.SCREEN_BRIGHT_WAKE_LOCK, getClass().getName());

		gameView = new GameView(this);
		gestureDetector = new GestureDetector(gameView);
		setFullScreen();
		setContentView(gameView);

		gameView.getLogic().startNewGame();
	}

	@Override
	protected void onDestroy() {
		TextureLoader.recycleAll();
		SoundManager2.release();
		// Allows the main menu to accept a mode choice again.
		RestaurantActivity.canChooseMode = true;
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MusicPlayer.release();
		wakeLock.release();
		gameView.getLogic().pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		wakeLock.acquire();
		setFullScreen();

		SharedPreferences settings = getSharedPreferences("doodle_mobile_restaurant", MODE_PRIVATE);
		bestScore = settings.getInt("gamebest1", 0);
		// True only until the first game has been opened; the flag is then stored as false.
		firstRun = settings.getBoolean("game_first", true);
		if (firstRun) {
			settings.edit().putBoolean("game_first", false).commit();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		gestureDetector.onTouchEvent(event);
		return super.onTouchEvent(event);
	}
}
