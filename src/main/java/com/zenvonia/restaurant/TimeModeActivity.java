/*
 * Runs the time mode: a TimeModeView is the whole content, its game logic starts in onCreate, and
 * activity touch events go through a GestureDetector built on that view. A screen-bright wake lock
 * is held from onResume to onPause, and each pause stops music and calls the logic's goHome. The
 * top five time scores are kept under timebest1 to timebest5 in the preferences file
 * RestaurantActivity also reads. onDestroy frees textures and sounds and re-enables mode choice in
 * RestaurantActivity.
 */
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

public class TimeModeActivity extends Activity{
	private PowerManager powerManager;
	private PowerManager.WakeLock wakeLock;
	private final String tag = "TimeModeActivity";
	private int timeBestScore;
	public final int getTimeBestScore() {
		return timeBestScore;
	}
	
	/**
	 * Walks the stored scores from slot 1; the first slot that newScore strictly beats takes it,
	 * and tmp1 carries each displaced score down one place, so the fifth falls off. Example:
	 * 50,40,30,20,10 with 35 becomes 50,40,35,30,20. A tie goes below the equal score, and a score
	 * that beats none is dropped.
	 */
	public final void saveBestScore(final int newScore) {
		Log.d(tag, "saveBestScore " + newScore);
		SharedPreferences settings = getSharedPreferences("doodle_mobile_restaurant", MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		
		int[] scores = new int[5];
		boolean insert = false;
		int tmp = 0;
		int tmp1 = 0;
		scores[0] = settings.getInt("timebest1", 0);
		scores[1] = settings.getInt("timebest2", 0);
		scores[2] = settings.getInt("timebest3", 0);
		scores[3] = settings.getInt("timebest4", 0);
		scores[4] = settings.getInt("timebest5", 0);
		for(int j = 0; j < 5; j++) {
			if (insert == true) {
				tmp = scores[j];
				scores[j] = tmp1;
				tmp1 = tmp;
			}
			if (insert == false && newScore > scores[j]) {
				tmp1 = scores[j];
				scores[j] = newScore;
				insert = true;
			}
			Log.d(tag, "saveBestScore " + j + ": " + scores[j]);
		}
		
		// Refreshed from slot 1 whether or not the new score got in.
		timeBestScore = scores[0];
		
		editor.putInt("timebest1", scores[0]);
		editor.putInt("timebest2", scores[1]);
		editor.putInt("timebest3", scores[2]);
		editor.putInt("timebest4", scores[3]);
		editor.putInt("timebest5", scores[4]);
		
		editor.commit();
	}
	
	public boolean firstTimeHelp = false;
	private static SoundManager2 soundManager;
	private TimeModeView gameView;
	
	private void setFullScreen() {
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
	}
	
	/**
	 * Never finishes the activity: state 2 pauses, state 1 resumes, and any other state ignores
	 * the back press.
	 */
	@Override
	public void onBackPressed() {
		Log.d(tag, "onBackPressed");
		if(gameView.getState() == 2)
			gameView.pauseGame();
		else if(gameView.getState() == 1)
			gameView.resumeGame();
	}
	 
	/**
	 * The Activity's onCreate() method sets up the view and initializes the sound manager.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.d(tag, "onCreate");
	    super.onCreate(savedInstanceState);
	    setVolumeControlStream(AudioManager.STREAM_MUSIC);
	    soundManager = new SoundManager2(this);
	    SoundManager2.loadCountSounds();
	    
	    getWindow().requestFeature(Window.FEATURE_NO_TITLE);
	    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	    
	    powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
	    // Created here but held only between the acquire in onResume and the release in onPause,
	    // which must stay paired.
	    this.wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
				getClass().getName());
	    
	    if(gameView == null)
	    	gameView = new TimeModeView(this);
	    gestureDetector = new GestureDetector(gameView);
	    
	    setFullScreen();
	    setContentView(gameView);
	    
	    gameView.getGameLogic().startGame();
	}
	
	@Override
	protected void onDestroy() {
		Log.d(tag, "onDestroy");
		TextureLoader.recycleAll();
		SoundManager2.release();
		// Lets RestaurantActivity launch a mode again once this game is gone.
		RestaurantActivity.canChooseMode = true;
		super.onDestroy();
	}
	@Override
	protected void onPause() {
		Log.d(tag, "onPause");
		super.onPause();
		MusicPlayer.release();
		this.wakeLock.release();
		gameView.getGameLogic().goHome();
	}
	@Override
	protected void onResume() {
		Log.d(tag, "onResume");
		super.onResume();
		
		this.wakeLock.acquire();
		setFullScreen();
		
		SharedPreferences settings = getSharedPreferences("doodle_mobile_restaurant", MODE_PRIVATE);
		timeBestScore = settings.getInt("timebest1", 0);
		
		// True only until the first resume; the flag is stored as false at once, so each later
		// resume sees false.
		firstTimeHelp = settings.getBoolean("time_first", true);
    	if(firstTimeHelp) {
    		Log.d(tag, "TimeActivity first Help");
    	    SharedPreferences.Editor editor = settings.edit();
    	    editor.putBoolean("time_first", false);
    	    editor.commit();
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
	
	private GestureDetector gestureDetector;
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Log.d(tag, "onTouchEvent");
		// Created in onCreate, so it is never null here.
		gestureDetector.onTouchEvent(event);
		return super.onTouchEvent(event);
	}
	
	@Override
    public void onWindowFocusChanged(boolean hasFocus) {
    	super.onWindowFocusChanged(hasFocus);
    	Log.d(tag, "onWindowFocusChanged " + hasFocus);
    }
}
