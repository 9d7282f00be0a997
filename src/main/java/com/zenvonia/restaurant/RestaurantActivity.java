/*
 * Drives the game's front end: a main menu, a mode chooser and a leader view, each installed with
 * setContentView and tracked in screenState (1, 2, 3) so that back presses know where to return.
 * Showing and sizing are split: the show methods set layouts and listeners, and the layout methods
 * resize views from GameConfig.scale and the offsets, which onWindowFocusChanged computes from the
 * root view's real size. Mode clicks either post a delayed message to a Handler or start
 * GameActivity or TimeModeActivity. The static canChooseMode flag blocks a second launch until
 * TimeModeActivity's onDestroy sets it back. The sound setting, best scores and unlock level all
 * live in one SharedPreferences file.
 */
package com.zenvonia.restaurant;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.doodlemobile.gamecenter.GameCenter;
import com.doodlemobile.gamecenter.SessionTracker;
import com.doodlemobile.gamecenter.model.RankStatus;
import com.doodlemobile.gamecenter.model.ScoreRecord;
import com.doodlemobile.gamecenter.service.RankChecker;
import com.flurry.android.FlurryAgent;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.util.ArrayList;

/**
 * Every view wired in the show methods and in the casual-mode dialog routes its clicks and touches
 * back to this activity's onClick and onTouch.
 */
public class RestaurantActivity extends Activity implements OnClickListener, OnTouchListener{
	private final String tag = "RestaurantActivity";
    LeaderView leaderView;
    private AlertDialog modeDialog;
    /**
     * 0 until a screen is shown, then 1 for the main menu, 2 for the mode chooser and 3 for the
     * leader view; onBackPressed branches on it.
     */
    int screenState = 0;
    private boolean ready = true;
    /**
     * 1 while the casual card is held down, 2 for the time card, 0 after release; only onTouch
     * writes it.
     */
    private int touchedButton = 0;
    private GoogleAnalyticsTracker analyticsTracker;
    /**
     * Static, read from "play_sound" in onCreate, toggled in onClick and written back in exitApp;
     * onResume restarts music only while it is true.
     */
    public static boolean playSound;
    /**
     * Raw lists of Integer, cast on read; once loadBestScores runs, index i holds the key
     * gamebestN or timebestN with N = i + 1. They stay empty until then, because onCreate clears
     * them.
     */
    ArrayList gameBestScores = new ArrayList();
    ArrayList timeBestScores = new ArrayList();
    public final ArrayList getGameBestScores() {
		return gameBestScores;
	}
	
	public final ArrayList getTimeBestScores() {
		return timeBestScores;
	}
	
	/**
	 * Cleared whenever a game activity is launched and set back to true by
	 * TimeModeActivity.onDestroy; while it is false, clicks on either mode card do nothing.
	 */
	public static boolean canChooseMode = true;
	
	/**
	 * Receives message 2 or 3, posted 200 ms after a game_mode or time_mode click; the handler is
	 * given this activity.
	 */
	private final Handler handler = new ActivityHandler(this);
	boolean busy = false;
	ProgressDialog progressDialog = null;
    /**
     * Returns false when there is no active network; otherwise it returns the background data
     * setting, so a live connection with background data turned off still counts as unavailable.
     */
    public final boolean isNetworkAvailable() {
    	ConnectivityManager cMgr = (ConnectivityManager)getSystemService (Context.CONNECTIVITY_SERVICE);
         NetworkInfo ni = cMgr.getActiveNetworkInfo();
         if (ni == null) {
              return false;
         }
         return cMgr.getBackgroundDataSetting();
    }

	private SubmitScoreTask submitTask = null;
	/**
	 * Submits index 0 of gameBestScores, so loadBestScores must have filled the list first; on an
	 * empty list, get(0) throws IndexOutOfBoundsException.
	 */
	public final void submitScore() {
		ScoreSubmitter.submitScore(((Integer)gameBestScores.get(0)));
	}
	
	private boolean unused = true;
    /**
     * Builds a record from the top game score and passes through only RANK_FIRST and RANK_SECOND;
     * any other checker result becomes RANK_DEFAULT. The same precondition as submitScore applies
     * to the list.
     */
    public final int getBestRank() {
    	ScoreRecord record = new ScoreRecord(
    			getBaseContext(), (Integer)gameBestScores.get(0));
         int rank = RankChecker.check(record);
         
         if(rank == RankStatus.RANK_FIRST)
        	 return RankStatus.RANK_FIRST;
         
         if(rank == RankStatus.RANK_SECOND)
        	 return RankStatus.RANK_SECOND;
         
         return RankStatus.RANK_DEFAULT;
    }
    
    /**
     * Only sets content and listeners. Sizes are applied by layoutMainMenu(), which needs
     * GameConfig.scale from onWindowFocusChanged.
     */
    private void showMainMenu() {
    	// Set before anything else so that a back press on this screen goes to exitApp.
    	screenState = 1;
    	setContentView(R.layout.main);
    	findViewById(R.id.game_mode).setOnClickListener(this);
    	findViewById(R.id.time_mode).setOnClickListener(this);
        findViewById(R.id.quit).setOnClickListener(this);
        
        // Must run after setContentView, because it looks up R.id.sound in the layout just
        // installed.
        updateSoundIcon();
        
    	findViewById(R.id.sound).setOnClickListener(this);
    }
    
    /**
     * Sizes are in 800x480 design pixels times GameConfig.scale; for example, 326 * 1.5 = 489 px.
     * GameConfig.offsetY and GameConfig.offsetX hold the vertical and horizontal letterbox offsets
     * computed in onWindowFocusChanged. Views or params that are missing are skipped.
     */
    private void layoutMainMenu() {

    	ImageView gameModeButton = (ImageView) findViewById(R.id.game_mode);
        if (gameModeButton != null) {
        	RelativeLayout.LayoutParams params = 
        		(RelativeLayout.LayoutParams) gameModeButton.getLayoutParams();
        	if (params != null) {
        		// Only the game mode button gets margins here; the time and quit buttons are
        		// resized but keep the positions their layout gives them.
        		params.width = (int) (326 * GameConfig.scale);
        		params.height = (int) (79 * GameConfig.scale);
        		// Example: with scale 1.0 and offsetY 60, topMargin = 200 + 60 = 260 px.
        		params.topMargin = (int) (200 * GameConfig.scale + GameConfig.offsetY);
        		params.rightMargin = (int) (70 * GameConfig.scale + GameConfig.offsetX);
        		gameModeButton.setLayoutParams(params);
        	}
        }
        ImageView timeModeButton = (ImageView) findViewById(R.id.time_mode);
        if (timeModeButton != null) {
        	RelativeLayout.LayoutParams params = 
        		(RelativeLayout.LayoutParams) timeModeButton.getLayoutParams();
        	if (params != null) {
        		params.width = (int) (326 * GameConfig.scale);
        		params.height = (int) (79 * GameConfig.scale);
        		timeModeButton.setLayoutParams(params);
        	}
        }
        ImageView quitButton = (ImageView) findViewById(R.id.quit);
        if (quitButton != null) {
        	RelativeLayout.LayoutParams params = 
        		(RelativeLayout.LayoutParams) quitButton.getLayoutParams();
        	if (params != null) {
        		params.width = (int) (326 * GameConfig.scale);
        		params.height = (int) (79 * GameConfig.scale);
        		quitButton.setLayoutParams(params);
        	}
        }
        ImageView soundButton = (ImageView) findViewById(R.id.sound);
        if (soundButton != null) {
        	RelativeLayout.LayoutParams params = 
        		(RelativeLayout.LayoutParams) soundButton.getLayoutParams();
        	if (params != null) {
        		params.width = (int) (74 * GameConfig.scale);
        		params.height = (int) (74 * GameConfig.scale);
        		soundButton.setLayoutParams(params);
        	}
        }
    }
    
    void showModeChooser() {
    	// Set before the cards are wired so that back returns to the main menu.
    	screenState = 2;
    	setContentView(R.layout.choose_mode);
    	findViewById(R.id.choose_casual_mode).setOnClickListener(this);
    	// Each card gets both listeners: onTouch draws the press by shifting the card, and onClick
    	// acts on the choice.
    	findViewById(R.id.choose_casual_mode).setOnTouchListener(this);
    	ImageView image = (ImageView) findViewById(R.id.choose_time_mode);
    	// Level 10 or more swaps in the unlocked time card image; below that, the image from the
    	// layout stays.
    	if (getSharedPreferences("doodle_mobile_restaurant", MODE_PRIVATE).getInt("level", 0) >= 10) {
    		image.setImageResource(R.drawable.time_mode_btn);
    	}
    	image.setOnClickListener(this);
    	image.setOnTouchListener(this);
    }
    
    /**
     * The casual card is placed from the left and the time card from the right, 50 design px in
     * from each side; offsetX is added to both margins.
     */
    void layoutModeChooser() {
    	ImageView title = (ImageView) findViewById(R.id.choose_title);
        if (title != null) {
        	RelativeLayout.LayoutParams params = 
        		(RelativeLayout.LayoutParams) title.getLayoutParams();
        	if (params != null) {
        		params.width = (int) (467 * GameConfig.scale);
        		params.height = (int) (35 * GameConfig.scale);
        		params.topMargin = (int) (33 * GameConfig.scale + GameConfig.offsetY);
        		// Centering horizontally means the title ignores offsetX; only its top margin
        		// includes the letterbox offset.
        		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        		title.setLayoutParams(params);
        	}
        }
        ImageView casual = (ImageView) findViewById(R.id.choose_casual_mode);
        if (casual != null) {
        	RelativeLayout.LayoutParams params = 
        		(RelativeLayout.LayoutParams) casual.getLayoutParams();
        	if (params != null) {
        		params.width = (int) (314 * GameConfig.scale);
        		params.height = (int) (360 * GameConfig.scale);
        		// Example: with scale 1.5 and offsetX 27, leftMargin = (int) (75 + 27) = 102 px.
        		params.leftMargin = (int) (50 * GameConfig.scale + GameConfig.offsetX);
        		params.topMargin = (int) (94 * GameConfig.scale + GameConfig.offsetY);
        		casual.setLayoutParams(params);
        	}
        }
        ImageView time = (ImageView) findViewById(R.id.choose_time_mode);
        if (time != null) {
        	RelativeLayout.LayoutParams params = 
        		(RelativeLayout.LayoutParams) time.getLayoutParams();
        	if (params != null) {
        		params.width = (int) (314 * GameConfig.scale);
        		params.height = (int) (360 * GameConfig.scale);
        		params.rightMargin = (int) (50 * GameConfig.scale + GameConfig.offsetX);
        		params.topMargin = (int) (94 * GameConfig.scale + GameConfig.offsetY);
        		time.setLayoutParams(params);
        	}
        }
    }
    
    /**
     * Clears each list before adding, so repeated calls keep exactly five entries; a key never
     * stored reads as 0.
     */
    void loadBestScores() {
    	SharedPreferences settings = getSharedPreferences("doodle_mobile_restaurant", MODE_PRIVATE);
    	gameBestScores.clear();
    	gameBestScores.add(Integer.valueOf(settings.getInt("gamebest1", 0)));
    	gameBestScores.add(Integer.valueOf(settings.getInt("gamebest2", 0)));
    	gameBestScores.add(Integer.valueOf(settings.getInt("gamebest3", 0)));
    	gameBestScores.add(Integer.valueOf(settings.getInt("gamebest4", 0)));
    	gameBestScores.add(Integer.valueOf(settings.getInt("gamebest5", 0)));
    	timeBestScores.clear();
    	timeBestScores.add(Integer.valueOf(settings.getInt("timebest1", 0)));
    	timeBestScores.add(Integer.valueOf(settings.getInt("timebest2", 0)));
    	timeBestScores.add(Integer.valueOf(settings.getInt("timebest3", 0)));
    	timeBestScores.add(Integer.valueOf(settings.getInt("timebest4", 0)));
    	timeBestScores.add(Integer.valueOf(settings.getInt("timebest5", 0)));
    }
    
    void showLeaderView() {
    	screenState = 3;
    	// A new LeaderView is built each time; the gesture detector wraps it so onTouchEvent can
    	// forward events, which requires LeaderView to be a GestureDetector.OnGestureListener.
    	leaderView = new LeaderView(this);
    	gestureDetector = new GestureDetector(leaderView);
    	setContentView(leaderView);
    }
    
    /**
     * Does nothing when the current layout has no R.id.sound view, as on the chooser or the leader
     * view.
     */
    private void updateSoundIcon() {
    	if(!playSound) {
    		 ImageView image = (ImageView) findViewById(R.id.sound);
             if (image != null){
             	image.setImageResource(R.drawable.sound_off);
             }
    	} else {
    		ImageView image = (ImageView) findViewById(R.id.sound);
            if (image != null){
            	image.setImageResource(R.drawable.sound_on);
            }
    	}
    }
    
    private void exitApp() {
    	SharedPreferences settings = getSharedPreferences("doodle_mobile_restaurant", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        Log.d(tag, "finishActivity " + playSound);
        // commit writes synchronously, so the sound choice is stored before finish() and the next
        // onCreate reads it.
        editor.putBoolean("play_sound", playSound);
        editor.commit();
        finish();
    }
    
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	Log.d(tag, "onActivityResult");
    	// Only the result code is checked; the request code is ignored. Any RESULT_OK return
    	// re-reads the level.
    	switch(resultCode) {
		case RESULT_OK:
			SharedPreferences settings = getSharedPreferences("doodle_mobile_restaurant", MODE_PRIVATE);
	    	int level = settings.getInt("level", 0);
	    	Log.d(tag, String.valueOf(level));
	    	// A level reached during play unlocks the time card in place, without rebuilding the
	    	// chooser; postInvalidate asks for a redraw.
	    	if(level >= 10) {
	    		 ImageView image = (ImageView) findViewById(R.id.choose_time_mode);
	             if (image != null){
	             	image.setImageResource(R.drawable.time_mode_btn);
	             	image.postInvalidate();
	             }
	    	}
			break;
		}
    }
    
    public void onBackPressed() {
    	if(screenState == 1)
    		exitApp();
    	if(screenState == 2) {
    		showMainMenu();
        	// showMainMenu only sets the layout's default sizes, so the scaled layout must be
        	// applied again on every return.
        	layoutMainMenu();
    	}
    	if(screenState == 3) {
    		showMainMenu();
        	layoutMainMenu();
    		if(leaderView != null)
    			leaderView = null;
    	}
    }
    
	public void onClick(View v) {

		switch(v.getId()) {
		
		case R.id.sound:
			// Turning sound off releases the player; turning it on restarts the background track
			// from its asset path and then updates the icon to match.
			if (playSound) {
				MusicPlayer.release();
				playSound = false;
				updateSoundIcon();
			} else {
				MusicPlayer.play(this, "sound/main_bg_music.ogg");
				playSound = true;
				updateSoundIcon();
			}
			break;
		case R.id.choose_casual_mode:
			Log.d(tag, "choose_casual_mode");
			if(canChooseMode) {
				// The dialog is shown before its window content is replaced, because a dialog made
				// by create() installs its own content when first shown, which would overwrite a
				// view set earlier.
				modeDialog.show();
				LayoutInflater factory = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// The mode view is inflated afresh on each open, so its three level buttons are
				// sized and given listeners every time.
				View modeView = factory.inflate(R.layout.mode, null); 
				modeDialog.getWindow().setContentView(modeView);
		        
				ImageView image = (ImageView) modeView.findViewById(R.id.mode_bg);
		        if (image != null) {
		        	RelativeLayout.LayoutParams params = 
		        		(RelativeLayout.LayoutParams) image.getLayoutParams();
		        	if (params != null) {
		        		params.width = (int) (301 * GameConfig.scale);
		        		params.height = (int) (408 * GameConfig.scale);
		        		image.setLayoutParams(params);
		        	}
		        }
		        Button button = (Button) modeView.findViewById(R.id.casual_level1);
		        if (button != null) {
		        	RelativeLayout.LayoutParams params = 
		        		(RelativeLayout.LayoutParams) button.getLayoutParams();
		        	if (params != null) {
		        		params.width = (int) (216 * GameConfig.scale);
		        		params.height = (int) (66 * GameConfig.scale);
		        		// The first button sits 120 design px down; the next two follow 15 design
		        		// px apart, for example 22 px at scale 1.5.
		        		params.topMargin = (int) (120 * GameConfig.scale);
		        		button.setLayoutParams(params);
		        		button.setOnClickListener(this);
		        	}
		        }
		        button = (Button) modeView.findViewById(R.id.casual_level2);
		        if (button != null) {
		        	RelativeLayout.LayoutParams params = 
		        		(RelativeLayout.LayoutParams) button.getLayoutParams();
		        	if (params != null) {
		        		params.width = (int) (216 * GameConfig.scale);
		        		params.height = (int) (66 * GameConfig.scale);
		        		params.topMargin = (int) (15 * GameConfig.scale);
		        		button.setLayoutParams(params);
		        		button.setOnClickListener(this);
		        	}
		        }
		        button = (Button) modeView.findViewById(R.id.casual_level3);
		        if (button != null) {
		        	RelativeLayout.LayoutParams params = 
		        		(RelativeLayout.LayoutParams) button.getLayoutParams();
		        	if (params != null) {
		        		params.width = (int) (216 * GameConfig.scale);
		        		params.height = (int) (66 * GameConfig.scale);
		        		params.topMargin = (int) (15 * GameConfig.scale);
		        		button.setLayoutParams(params);
		        		button.setOnClickListener(this);
		        	}
		        }
			}
			break;
		case R.id.casual_level1:
			// GameConfig.difficulty is static and is set before the launch; request code 0 brings
			// the result back to onActivityResult, and canChooseMode is cleared to stop a second
			// launch.
			GameConfig.difficulty = 1;
			startActivityForResult(new Intent(getBaseContext(),
		              GameActivity.class), 0);
			canChooseMode = false;
			modeDialog.dismiss();
			break;
		case R.id.casual_level2:
			GameConfig.difficulty = 2;
			startActivityForResult(new Intent(getBaseContext(),
		              GameActivity.class), 0);
			canChooseMode = false;
			modeDialog.dismiss();
			break;
		case R.id.casual_level3:
			GameConfig.difficulty = 3;
			startActivityForResult(new Intent(getBaseContext(),
		              GameActivity.class), 0);
			canChooseMode = false;
			modeDialog.dismiss();
			break;
		case R.id.game_mode:
			// The click only posts message 2 (3 for time mode below) to run 200 ms later; the
			// handler decides what follows.
			handler.sendEmptyMessageDelayed(2, 200);
			break;
		case R.id.time_mode:
			handler.sendEmptyMessageDelayed(3, 200);
			break;
		case R.id.choose_time_mode:
			Log.d(tag, "choose_time_mode");
			if(canChooseMode) {
				SharedPreferences settings = getSharedPreferences("doodle_mobile_restaurant", MODE_PRIVATE);
		    	int level = settings.getInt("level", 0);
		    	// The level is checked again here because the card image alone does not block the
		    	// click; below 10, only a toast appears.
		    	if(level >= 10) {
		    		// Started without a result request, so onActivityResult does not run when this
		    		// mode ends.
		    		startActivity(new Intent(this, TimeModeActivity.class));
		    		canChooseMode = false;
		    	} else {
		    		Toast toast = Toast.makeText(this, "You need at least level 10 to unlock this model",
		    				Toast.LENGTH_SHORT);
		    		toast.show();
		    	}
			}
			
			break;
			
		case R.id.quit:
			exitApp();
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.d(tag, "onCreate");
		super.onCreate(savedInstanceState);
		
		// requestFeature has to come before any content is set, so it precedes showMainMenu;
		// Android throws if it is called afterwards.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		SharedPreferences settings = getSharedPreferences("doodle_mobile_restaurant", MODE_PRIVATE);
    	playSound = settings.getBoolean("play_sound", true);
    	
    	gameBestScores.clear();
    	timeBestScores.clear();
		
		// The menu is shown at its default sizes; layoutMainMenu runs only once
		// onWindowFocusChanged has computed the scale.
		showMainMenu();
		
		// Created with no content; the casual-card click fills its window every time the dialog
		// opens.
		modeDialog = new AlertDialog.Builder(this).create();
		GameCenter.init(this);
		ScoreSubmitter.initialize(this);
		
		analyticsTracker = GoogleAnalyticsTracker.getInstance();
	    analyticsTracker.start("UA-00000000-0", this);
	    analyticsTracker.a("/RestaurantActivity");
	    
	}
	@Override
	protected void onDestroy() {
		Log.d(tag, "onDestroy");
		super.onDestroy();
		ScoreSubmitter.reset();
		analyticsTracker.d();
	}
	@Override
	protected void onPause() {
		Log.d(tag, "onPause");
		// Music is stopped on every pause and restarted by onResume only if playSound is still
		// true.
		MusicPlayer.release();
		super.onPause();
	}
	@Override
	protected void onRestart() {
		Log.d(tag, "onRestart");
		super.onRestart();
	}
	@Override
	protected void onResume() {
		Log.d(tag, "onResume");
		if (playSound) {
            MusicPlayer.play(this, "sound/main_bg_music.ogg");
		}
		
		super.onResume();
		// The fullscreen flags are applied again on each resume.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
	}
	@Override
	protected void onStart() {
		Log.d(tag, "onStart");
		super.onStart();
		// The analytics session opened here is closed in onStop, so the two calls pair across the
		// visible lifetime.
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
		SessionTracker.onStart(this);
	}
	@Override
	protected void onStop() {
		Log.d(tag, "onStop");
		super.onStop();
        FlurryAgent.onEndSession(this);
	}
	
	/**
	 * Press feedback: ACTION_DOWN shifts the card down 7 design px and ACTION_UP or ACTION_CANCEL
	 * shifts it back, so they must stay paired. Returning false lets onClick still fire.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_DOWN) {
			
			if (v.getId() == R.id.choose_casual_mode) {
				ImageView image = (ImageView) findViewById(R.id.choose_casual_mode);
	        	RelativeLayout.LayoutParams params = 
	        		(RelativeLayout.LayoutParams) image.getLayoutParams();
        		// The shift is cast to int once, so down and up move by the same amount; for
        		// example, at scale 1.5 both use 10 px. A DOWN without a matching UP or CANCEL
        		// leaves the card shifted.
        		params.topMargin += (int) (7 * GameConfig.scale);
        		image.setLayoutParams(params);
        		touchedButton = 1;
			} else if (v.getId() == R.id.choose_time_mode) {
				ImageView image = (ImageView) findViewById(R.id.choose_time_mode);
	        	RelativeLayout.LayoutParams params = 
	        		(RelativeLayout.LayoutParams) image.getLayoutParams();
        		params.topMargin += (int) (7 * GameConfig.scale);
        		image.setLayoutParams(params);
        		touchedButton = 2;
			}
		} else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			if (v.getId() == R.id.choose_casual_mode) {
				ImageView image = (ImageView) findViewById(R.id.choose_casual_mode);
		        if (image != null) {
		        	RelativeLayout.LayoutParams params = 
		        		(RelativeLayout.LayoutParams) image.getLayoutParams();
	        		params.topMargin -= (int) (7 * GameConfig.scale);
	        		image.setLayoutParams(params);
		        }
		        touchedButton = 0;
			} else if (v.getId() == R.id.choose_time_mode) {
				ImageView image = (ImageView) findViewById(R.id.choose_time_mode);
		        if (image != null) {
		        	RelativeLayout.LayoutParams params = 
		        		(RelativeLayout.LayoutParams) image.getLayoutParams();
	        		params.topMargin -= (int) (7 * GameConfig.scale);
	        		image.setLayoutParams(params);
		        }
		        touchedButton = 0;
			}
			
		}
		return false;
	}
	
	
	GestureDetector gestureDetector;
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Log.d(tag, "onTouchEvent");
		// gestureDetector is null until showLeaderView creates it, so touches before then only
		// reach the default handler.
		if (gestureDetector != null)
			gestureDetector.onTouchEvent(event);
		return super.onTouchEvent(event);
	}

	@Override
    public void onWindowFocusChanged(boolean hasFocus){
    	super.onWindowFocusChanged(hasFocus);
    	
    	Log.d(tag, "onWindowFocusChanged " + hasFocus);
    	
       	// The screen size is computed once, while GameConfig.scale is still below 0.01. Later focus
       	// changes skip this block and only re-layout.
       	if(hasFocus && GameConfig.scale < 0.01f) {
    		
    		RelativeLayout main = (RelativeLayout)findViewById(R.id.main);

       		// Returns at once if the main menu is not the current content, skipping both the scale
       		// computation and the layout; a later focus gain retries.
       		if (main == null) {
       			return;
       		}
       		
       		Log.d(tag, String.valueOf(main.getWidth()) + " " + String.valueOf(main.getMeasuredWidth()));
       		Log.d(tag, String.valueOf(main.getHeight()) + " " + String.valueOf(main.getMeasuredHeight()));
       		
       		// The root's laid-out size is only known once the window is drawn, so it is read here
       		// rather than in onCreate.
       		int w = main.getWidth();
       		int h = main.getHeight();
       		
       		// w becomes the longer side, h the shorter one
       		if (w < h) {
       			int t = w;
       			w = h;
       			h = t;
       		}
       		
       		// The test runs after the swap, so it checks the longer side.
       		if(w == 320) {
       			Log.d(tag, "screen's width is 320");
       			GameConfig.smallScreen = true;
       		}

       		// Fit the 800x480 design inside the screen and center it. Example: 854x480 gives
       		// 1.0675 > 1.0, so scale = 1.0, offsetX = (854 - 800) / 2 = 27 and offsetY = 0.
       		// Example: 800x600 gives scale = 1.0, offsetX = 0 and offsetY = (600 - 480) / 2 = 60.
       		if (1.0f * w / 800 > 1.0f * h / 480) {
       			GameConfig.scale = 1.0f * h / 480;
       			GameConfig.offsetX = (int) ((w * 1.0f - GameConfig.scale * 800) * 1.0f / 2);
       			GameConfig.offsetY = 0;
       		} else {
       			// Example: 480x320 gives 0.6, which is not more than 0.667, so scale = 0.6,
       			// offsetX = 0 and offsetY = (320 - 288) / 2 = 16.
       			GameConfig.scale = 1.0f * w / 800;
       			GameConfig.offsetX = 0;
       			GameConfig.offsetY = (int) ((h * 1.0f - GameConfig.scale * 480) * 1.0f / 2);
       		}
       		
       		Log.d(tag, "w: " + w + "; h: " + h + "; scale: " + GameConfig.scale);
       		Log.d(tag, "x: " + GameConfig.offsetX + "; y: " + GameConfig.offsetY);
    	}
       	
    	// Runs on every focus gain once a scale exists, not only on the first one; views that are
    	// missing from the current screen are skipped inside layoutMainMenu.
    	if (hasFocus && GameConfig.scale > 0.1f) {
    		layoutMainMenu();
    	}
    }
}
