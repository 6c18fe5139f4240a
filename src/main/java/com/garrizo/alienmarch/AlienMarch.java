/*
 * Runs the native game library inside an Android activity. The static block loads the library, and
 * onCreate opens it, gives it the APK path and the asset folder, and shows a GLSurfaceView whose
 * renderer drives the game. A broadcast receiver tracks whether the screen is on or off in the
 * static flag IsScreenOn, which the renderer checks before each frame. Settings and statistics are
 * kept in the activity's private SharedPreferences. readRecord copies them into the library on
 * create and on every resume, and writeRecord copies them back on pause and on destroy. onCreate,
 * onPause, onResume and onDestroy each hand their work to a named helper, and each helper calls
 * the matching superclass method.
 */
package com.garrizo.alienmarch;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

public class AlienMarch extends Activity {
    AlienMarchView alienmarchView;  
    /**
     * Kept so that onDestroyAlienMarch can unregister the same receiver that onCreateAlienMarch
     * registered.
     */
    BroadcastReceiver mReceiver;
    static final String gameID = "YOUR_GAME_ID", gameKey = "YOUR_GAME_KEY", gameName = "alienmarch", gameSecret = "YOUR_GAME_SECRET";
    public native void LibOpen();
    public native void LibClose();
   
    public native void LibSetApkFile(String apkfile);
    public native void LibSetPath(String path);
    public native void LibSetAccel(float x, float y, float z);
    public native void LibSetPause();
    public native void LibSetGameCenterAvailable(boolean available);
	
    public native void LibSetPlaySound(boolean playSound);
    public native void LibSetPlayMusic(boolean playMusic);

	public native void LibSetNumGames(int numGames);
	public native void LibSetNumStarsCollected(int numStarsCollected);
	public native void LibSetNumCratesCollected(int numCratesCollected);
	public native void LibSetRecordDistance(float recordDistance);
	public native void LibSetTotalDistance(float totalDistance);
	public native void LibSetNumTotalKilledAliens(int numTotalKilledAliens);
	public native void LibSetNumTotalKilledIvan(int numTotalKilledIvan);
	public native void LibSetRecordSurvival(float recordSurvival);
	public native void LibSetNumVictoriesIvan(int numVictoriesIvan);
	public native void LibSetNumStagesIvan(int numStagesIvan);
	public native void LibSetNumStagesWonIvan(int numStagesWonIvan);
	
    public native boolean LibGetPlaySound();
    public native boolean LibGetPlayMusic();
    
    public native int LibGetNumStarsCollected();
    public native int LibGetNumCratesCollected();
    public native float LibGetTotalDistance();
    public native float LibGetRecordDistance();
    public native int LibGetNumTotalKilledAliens();
    public native int LibGetNumTotalKilledIvan();
    public native int LibGetNumGames();
	public native int LibGetNumVictoriesIvan();
	public native int LibGetNumStagesWonIvan();
	public native int LibGetNumStagesIvan();
	
	public native int LibSetIvanMars(int ivanMars);
	public native int LibSetIvanMold(int ivanMold);
	public native int LibSetIvanIce(int ivanIce);
	public native int LibSetIvanPlants(int ivanPlants);
	public native int LibSetIvanRobots(int ivanRobots);
	public native int LibSetIvanVolcanoes(int ivanVolcanoes);
	public native int LibSetIvanTank(int ivanTank);
	
	public native int LibGetIvanMars();
	public native int LibGetIvanMold();
	public native int LibGetIvanIce();
	public native int LibGetIvanPlants();
	public native int LibGetIvanRobots();
	public native int LibGetIvanVolcanoes();
	public native int LibGetIvanTank();
	
	public native boolean LibGetIvanBonusMars();
	public native boolean LibGetIvanBonusMold();
	public native boolean LibGetIvanBonusIce();
	public native boolean LibGetIvanBonusPlants();
	public native boolean LibGetIvanBonusRobots();
	public native boolean LibGetIvanBonusVolcanoes();
	public native boolean LibGetIvanBonusTank();
	
	public native boolean LibGetIvanBonusRocket();
	public native boolean LibGetIvanBonusShuttle();
	
	public native int LibGetCurrentCharacter();
	public native void LibSetCurrentCharacter(int currentCharacter);
	
	public native int LibGetNumStagesJohn();
	public native int LibGetNumStagesWonJohn();
	public native int LibGetNumVictoriesJohn();
	public native int LibGetNumTotalKilledJohn();
	
	public native String LibGetSurvivalScoresString();
	public native void LibSetSurvivalScoresString(String survivalScoresString);
	
	/**
	 * ScreenReceiver writes this on the main thread, and the GL thread reads it in onDrawFrame and
	 * onSurfaceChanged. Because it is volatile, each write is visible to the other thread. It
	 * starts true because no broadcast arrives until the screen state changes.
	 */
	public static volatile boolean IsScreenOn = true;

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
    	onCreateAlienMarch(savedInstanceState);
    }

    /**
     * The order matters. LibOpen comes before every other Lib call here, and the view must exist
     * before SetClass and readRecord run, because both are reached through it.
     */
    public void onCreateAlienMarch(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       
		LibOpen();
		// If any step in this block throws, the rest of the block is skipped and the message is
		// logged. Startup still goes on to create the view, so the library can end up running
		// without an APK path.
		try {
	 	    IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
	   	 	filter.addAction(Intent.ACTION_SCREEN_OFF);
	   	 	mReceiver = new ScreenReceiver();
	   	 	registerReceiver(mReceiver, filter);
			// The package name is built from gameName, which gives com.garrizo.alienmarch. Its
			// sourceDir is the file path of the installed APK, and that path goes to the library
			// together with the asset folder name.
			String packageName = "com.garrizo." + gameName;
			ApplicationInfo ai = getPackageManager().getPackageInfo(
					packageName, 0).applicationInfo;
			LibSetApkFile(ai.sourceDir);
			LibSetPath("assets");
		} catch (Exception e) {
			Log.e("Bee", e.getMessage());
		}
		alienmarchView = new AlienMarchView(this);
		setContentView(alienmarchView);
		alienmarchView.renderer.SetClass(this);
		alienmarchView.readRecord();
    }
    
   /**
    * Reacts only to the two screen actions registered in onCreateAlienMarch; any other action
    * leaves both flags unchanged.
    */
   class ScreenReceiver extends BroadcastReceiver {
	    public boolean wasScreenOn = true;

		@Override
	    public void onReceive(Context context, Intent intent) {
	        if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
	        	IsScreenOn = false;
	            wasScreenOn = false;
	        } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
	        	IsScreenOn = true;
	        	wasScreenOn = true;
	        }
	    }
    }


   @Override public Dialog onCreateDialog(int id) {
       return super.onCreateDialog(id);
   }

	@Override
	public void onDestroy() {
		onDestroyAlienMarch();
	}
		
	/**
	 * writeRecord runs before LibClose, so the statistics are read from the library while it is
	 * still open. The receiver is unregistered here to pair with its registration at create time.
	 */
	protected void onDestroyAlienMarch() {
		alienmarchView.writeRecord();
		LibClose();
		unregisterReceiver(mReceiver);
		super.onDestroy();
	}
	
	@Override
	public void onPause() {
		onPauseAlienMarch();
	}
	
	/**
	 * Pauses the music and the game, saves the statistics, and then stops the GL thread through
	 * GLSurfaceView.onPause. Because saving happens here, progress is stored even when the process
	 * is later killed without onDestroy.
	 */
	protected void onPauseAlienMarch() {
		alienmarchView.renderer.pauseMusic();
		LibSetPause();
		alienmarchView.writeRecord();
		alienmarchView.onPause();
		super.onPause();
	}

    @Override
	public void onResume() {
    	onResumeAlienMarch();
    	
	}
    
	/**
	 * Reloads the saved statistics into the library before rendering resumes, so the first frame
	 * after resume sees the stored values. On a fresh start this runs right after
	 * onCreateAlienMarch, so readRecord runs twice.
	 */
	protected void onResumeAlienMarch() {
		alienmarchView.readRecord();
		alienmarchView.renderer.restoreMusic();
		alienmarchView.onResume();
		super.onResume();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		
	}
	
	@Override
	public void onStop() {
		super.onStop();
		
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// menu and search keys are swallowed
		if (keyCode == KeyEvent.KEYCODE_MENU
				|| keyCode == KeyEvent.KEYCODE_SEARCH) {
			return true;
		}
		// All other keys, including back, get the default Activity handling.
		return super.onKeyDown(keyCode, event);
	}
	
    static {
        // Runs when the class is first initialized, so libalienmarch.so is loaded before any
        // native method can be called.
        System.loadLibrary("alienmarch");
    }
	
/**
 * An inner class, so its methods call the activity's native methods and getPreferences through
 * AlienMarch.this.
 */
class AlienMarchView extends GLSurfaceView {
	AlienMarchViewRenderer renderer;

	/**
	 * Init creates the sound manager before setRenderer starts the GL thread. Keeping the EGL
	 * context across pauses lets GL resources survive a pause where the device supports it.
	 */
	AlienMarchView(Context context) {
        super(context);
        renderer =  new AlienMarchViewRenderer();
        renderer.Init(context);
        setPreserveEGLContextOnPause(true);
        setRenderer(renderer);
    }

	/**
	 * Touch handling is queued onto the GL thread so the native calls run on the same thread as
	 * LibUpdate. The runnable gets its own copy of the event, since the framework recycles the event
	 * once onTouchEvent returns.
	 */
	public boolean onTouchEvent(final MotionEvent event) {
	      final MotionEvent copy = MotionEvent.obtain(event);
	      queueEvent(new Runnable(){
	          public void run() {
	          	renderer.processTouchEvent(copy);
	          	copy.recycle();
	          }});
	   // Returning true consumes every touch, so the view keeps receiving the rest of each
	   // gesture.
	   return true;
	}
	
	/**
	 * Loads each stored value, with defaults for the first run: sound and music on, NumStagesIvan
	 * 1, and every other number 0. The seven Ivan level values are capped at 1, so a stored 3
	 * becomes 1, while 0 and negative values pass through unchanged. The survival scores string is
	 * passed on only when one is stored, so on the first run the library keeps its own value.
	 * John's counters and the current character are not restored.
	 */
	protected void readRecord() {
		SharedPreferences record = getPreferences(Context.MODE_PRIVATE);
		boolean playSound = record.getBoolean(PreferenceKeys.PlaySound, true);
		boolean playMusic = record.getBoolean(PreferenceKeys.PlayMusic, true);
		int numGames = record.getInt(PreferenceKeys.NumGames, 0);
		int numStarsCollected = record.getInt(PreferenceKeys.NumStarsCollected, 0);
		int numCratesCollected = record.getInt(PreferenceKeys.NumCratesCollected, 0);
		float recordDistance = record.getFloat(PreferenceKeys.RecordDistance, 0);
		float totalDistance = record.getFloat(PreferenceKeys.TotalDistance, 0);
		int numVictoriesIvan = record.getInt(PreferenceKeys.NumVictoriesIvan, 0);
		int numStagesWonIvan = record.getInt(PreferenceKeys.NumStagesWonIvan, 0);
		int numStagesIvan = record.getInt(PreferenceKeys.NumStagesIvan, 1);
		int numTotalKilledIvan = record.getInt(PreferenceKeys.NumTotalKilledIvan, 0);
		int numTotalKilledAliens = record.getInt(PreferenceKeys.NumTotalKilledAliens, 0);
		int ivanMars = record.getInt(PreferenceKeys.IvanMars, 0);
		int ivanMold = record.getInt(PreferenceKeys.IvanMold, 0);
		int ivanIce = record.getInt(PreferenceKeys.IvanIce, 0);
		int ivanPlants = record.getInt(PreferenceKeys.IvanPlants, 0);
		int ivanRobots = record.getInt(PreferenceKeys.IvanRobots,0);
		int ivanVolcanoes = record.getInt(PreferenceKeys.IvanVolcanoes, 0);
		int ivanTank = record.getInt(PreferenceKeys.IvanTank, 0);
		String survivalScores = record.getString(PreferenceKeys.SurvivalScores, null);
		if (ivanMars > 1)
			ivanMars = 1;
		if (ivanMold > 1)
			ivanMold = 1;
		if (ivanIce > 1)
			ivanIce = 1;
		if (ivanPlants > 1)
			ivanPlants = 1;
		if (ivanRobots > 1)
			ivanRobots = 1;
		if (ivanVolcanoes > 1)
			ivanVolcanoes = 1;
		if (ivanTank > 1)
			ivanTank = 1;
		
		AlienMarch.this.LibSetNumGames(numGames);
		AlienMarch.this.LibSetNumStarsCollected(numStarsCollected);
		AlienMarch.this.LibSetNumCratesCollected(numCratesCollected);
		AlienMarch.this.LibSetRecordDistance(recordDistance);
		AlienMarch.this.LibSetTotalDistance(totalDistance);
		AlienMarch.this.LibSetNumTotalKilledAliens(numTotalKilledAliens);
		AlienMarch.this.LibSetNumTotalKilledIvan(numTotalKilledIvan);
		AlienMarch.this.LibSetNumVictoriesIvan(numVictoriesIvan);
		AlienMarch.this.LibSetNumStagesWonIvan(numStagesWonIvan);
		AlienMarch.this.LibSetNumStagesIvan(numStagesIvan);
		
		AlienMarch.this.LibSetIvanMars(ivanMars);
		AlienMarch.this.LibSetIvanMold(ivanMold);
		AlienMarch.this.LibSetIvanIce(ivanIce);
		AlienMarch.this.LibSetIvanPlants(ivanPlants);
		AlienMarch.this.LibSetIvanRobots(ivanRobots);
		AlienMarch.this.LibSetIvanVolcanoes(ivanVolcanoes);
		AlienMarch.this.LibSetIvanTank(ivanTank);
		
		AlienMarch.this.LibSetPlaySound(playSound);
		AlienMarch.this.LibSetPlayMusic(playMusic);
		if (survivalScores != null)
			AlienMarch.this.LibSetSurvivalScoresString(survivalScores);
		
		
	}
	/**
	 * Reads every tracked value from the library and stores it. The current character is not saved
	 * here.
	 */
	protected void writeRecord() {
		boolean playSound = AlienMarch.this.LibGetPlaySound();
		boolean playMusic = AlienMarch.this.LibGetPlayMusic();
		int numGames = AlienMarch.this.LibGetNumGames();
		int numVictoriesIvan = AlienMarch.this.LibGetNumVictoriesIvan();
		int numStagesWonIvan = AlienMarch.this.LibGetNumStagesWonIvan();
		int numStagesIvan = AlienMarch.this.LibGetNumStagesIvan();
		int numTotalKilledIvan = AlienMarch.this.LibGetNumTotalKilledIvan();
		int numTotalKilledAliens = AlienMarch.this.LibGetNumTotalKilledAliens();
		float recordDistance = AlienMarch.this.LibGetRecordDistance();
		float totalDistance = AlienMarch.this.LibGetTotalDistance();
		int ivanMars = AlienMarch.this.LibGetIvanMars();
		int ivanMold = AlienMarch.this.LibGetIvanMold();
		int ivanIce = AlienMarch.this.LibGetIvanIce();
		int ivanPlants = AlienMarch.this.LibGetIvanPlants();
		int ivanRobots = AlienMarch.this.LibGetIvanRobots();
		int ivanVolcanoes = AlienMarch.this.LibGetIvanVolcanoes();
		int ivanTank = AlienMarch.this.LibGetIvanTank();
		int numStarsCollected = AlienMarch.this.LibGetNumStarsCollected();
		int numCratesCollected = AlienMarch.this.LibGetNumCratesCollected();
		String survivalScores = AlienMarch.this.LibGetSurvivalScoresString();
		SharedPreferences.Editor editor = getPreferences(Context.MODE_PRIVATE).edit();
		// Each put is committed on its own, so one call runs 20 synchronous writes. A failed
		// commit is ignored.
		editor.putBoolean(PreferenceKeys.PlaySound, playSound).commit();
		editor.putBoolean(PreferenceKeys.PlayMusic, playMusic).commit();
		editor.putInt(PreferenceKeys.NumGames, numGames).commit();
		editor.putInt(PreferenceKeys.NumStarsCollected, numStarsCollected).commit();
		editor.putInt(PreferenceKeys.NumCratesCollected, numCratesCollected).commit();
		editor.putFloat(PreferenceKeys.RecordDistance, recordDistance).commit();
		editor.putFloat(PreferenceKeys.TotalDistance, totalDistance).commit();
		editor.putInt(PreferenceKeys.NumVictoriesIvan, numVictoriesIvan).commit();
		editor.putInt(PreferenceKeys.NumStagesWonIvan, numStagesWonIvan).commit();
		editor.putInt(PreferenceKeys.NumStagesIvan, numStagesIvan).commit();
		editor.putInt(PreferenceKeys.NumTotalKilledIvan, numTotalKilledIvan).commit();
		editor.putInt(PreferenceKeys.NumTotalKilledAliens, numTotalKilledAliens).commit();
		editor.putInt(PreferenceKeys.IvanMars, ivanMars).commit();
		editor.putInt(PreferenceKeys.IvanMold, ivanMold).commit();
		editor.putInt(PreferenceKeys.IvanIce, ivanIce).commit();
		editor.putInt(PreferenceKeys.IvanPlants, ivanPlants).commit();
		editor.putInt(PreferenceKeys.IvanRobots, ivanRobots).commit();
		editor.putInt(PreferenceKeys.IvanVolcanoes, ivanVolcanoes).commit();
		editor.putInt(PreferenceKeys.IvanTank, ivanTank).commit();	
		// A null scores string makes putString remove the key, so on the next readRecord the
		// LibSetSurvivalScoresString call is skipped.
		editor.putString(PreferenceKeys.SurvivalScores, survivalScores).commit();
	}
}
}
