/*
 * Drives the native game from the GLSurfaceView render thread. While the screen is on, each frame
 * advances the game by the real elapsed time. It then plays the sound and music indices the
 * library reports, and calls LibWriteRecord when LibGetScoreSubmit returns true. On the first
 * surface size it fits the fixed 480 by 320 game area to the screen, passes the stretch factors to
 * the library and initializes it. Touch events queued by AlienMarchView are scaled into game units
 * and turned into begin, move and end calls for each pointer.
 */
package com.garrizo.alienmarch;

import android.content.Context;
import android.opengl.GLES10;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL10Ext;
import javax.microedition.khronos.opengles.GL11;
import javax.microedition.khronos.opengles.GL11Ext;


class AlienMarchViewRenderer implements GLSurfaceView.Renderer {
	SoundPoolManager soundMng;
	
     /**
      * Seconds since the previous update; starts at one thirtieth of a second.
      */
     public float delta_time = 1.0f/30.0f;
     public float time_coeff = 1.0f/12000.0f;
     public int count = 0;
     public long time_ms;
     /**
      * Uptime in milliseconds of the last update. It is not updated while the screen is off, so
      * the next delta_time spans the whole time the screen was off.
      */
     public long update_time = 0;

     public float kFilteringFactor = 0.333f;
     public float[]  accel_store = {0.0f, 0.0f, 0.0f};
     public float[]  accel = {0.0f, 0.0f, 0.0f};
     public float[]  accel_avg = {0.0f, 0.0f, 0.0f};
     public float[]  gravity = {0.0f, 0.0f, 0.0f};
     public   int accel_count = 0;
     public   boolean is_accel = false;

     /**
      * One flag per pointer id from 0 to 9. A flag is 1 after processTouchEvent has sent a begin
      * for that id and no end yet.
      */
     public int[] touch_state = new int[10];
     public int pointer_state = 0;
     public long touch_time = 0;
     public long touch_delay = 50;

     /**
      * Multipliers from screen pixels to game units, set in onSurfaceChanged. On an 800-pixel-wide
      * surface, x_ratio is 480/800 = 0.6.
      */
     public float x_ratio = 1.0f;
     public float y_ratio = 1.0f;

     /**
      * The fixed logical game size. game_ratio is 320/480, about 0.667, the height-to-width ratio
      * the screen is fitted to.
      */
     public int w_game = 480;
     public int h_game = 320;
     public float game_ratio = ((float)h_game)/w_game;

     public int w_view = 480;
     public int h_view = 320;
     public int y_shift =0;
     public int x_shift =0;

     /**
      * The last music index handled. -1 means none yet, so the first non-negative index always
      * takes effect.
      */
     public int music_idx=-1;
     /**
      * Set by the first pass through onSurfaceChanged, even if LibInit failed; later size changes
      * are ignored.
      */
     public boolean isViewportSet = false;

     
     AlienMarch alienmarch;
     
 	static final String 
		leaderboardRecordDistance = "884277", 
    	leaderboardTotalDistance = "884287", 
    	leaderboardEnemiesKilled = "884297",
    	leaderboardJohnVictories = "884307",
    	leaderboardIvanVictories = "884317",
    
    	achievement2K = "1193842",
		achievement5K = "1193852",
		achievement8K = "1193862",
		achievement10K = "1193872",
		achievement12K = "1193882",
		achievement15K = "1193892",
		
		achievementIvanVictory1 = "1194172", 
        achievementIvanVictory2 = "1194182", 
        achievementIvanVictory3 = "1194192",
        achievementIvanVictory4 = "1194202",
        achievementIvanVictory5 = "1194212",
        achievementIvanVictory6 = "1194222",
        
        achievementJohnVictory1 = "1194232", 
        achievementJohnVictory2 = "1194242", 
        achievementJohnVictory3 = "1194252",
        achievementJohnVictory4 = "1194262",
        achievementJohnVictory5 = "1194272",
        achievementJohnVictory6 = "1194282",
        
        achievementJohnGrenade = "1194292",
        achievementJohnSubmachine1 = "1194312",
        achievementJohnSubmachine2 = "1194322",
        achievementJohnMachine = "1194332",
        achievementJohnRpg = "1194352",
        achievementJohnFlamethrower = "1194342",
        achievementJohnTank = "1194362",
        achievementJohnRocket = "1194372",
        achievementJohnCarabine = "1194302",
        
    	achievementIvanGrenade = "1194542",
        achievementIvanSubmachine1 = "1194562",
        achievementIvanSubmachine2 = "1194572",
        achievementIvanCarabine = "1194552",
        achievementIvanMachine = "1194582",
        achievementIvanRpg = "1194602",
        achievementIvanFlamethrower = "1194592",
        achievementIvanTank = "1194612",
        achievementIvanRocket = "1194622";
	
     
private void adjustDeltaTime(){
     	
 		if (count > 10) {
 			long time_current = SystemClock.uptimeMillis(); 
 			delta_time = ((float)(time_current - time_ms))*time_coeff;
 			count = 0;
 			time_ms = time_current;
 		}
 		count++;
     }

    public void SetClass( AlienMarch alienmarch){
    	this.alienmarch = alienmarch;
    }

    /**
     * Called from the view constructor before the GL thread starts; creates the sound manager and
     * records the starting time.
     */
    public void Init(Context context) {
    	soundMng = new SoundPoolManager();
    	soundMng.initAlienMarchSounds(context);
    	time_ms = SystemClock.uptimeMillis();
    }
    
    /**
     * While the screen is off nothing runs, so neither the game nor update_time advances.
     * Otherwise the game advances by the real elapsed time, and only then are the sound and music
     * indices queried. For example, 33 ms since the last frame gives a delta_time of 0.033.
     */
    @Override public void onDrawFrame(GL10 gl) {
        long time_current = SystemClock.uptimeMillis(); 
        
        if (AlienMarch.IsScreenOn) {
	        delta_time = ((float)(time_current - update_time))/1000.0f;
	        update_time = SystemClock.uptimeMillis();
	        LibUpdate(delta_time);
	        playSound(LibGetSoundIdx());
	        playMusic(LibGetMusicIdx());
	        
	        LibGetShowAchievements();
	        
	        // LibWriteRecord runs on the GL thread, on every frame where the library reports a
	        // pending submit.
	        if (LibGetScoreSubmit()) {
	        	
	        	LibWriteRecord();
	        }
        }
        
    }

    /**
     * The body runs once, on the first size change while the screen is on. It fits the 480x320
     * area by its limiting side. For 800x480, 480/800 = 0.6 is below 0.667, so the view becomes
     * 720x480 with stretchX = 720/800 = 0.9 and stretchY left at 1. A taller screen instead keeps
     * the full width and lowers stretchY.
     */
    @Override public void onSurfaceChanged(GL10 gl, int width, int height) {
    	if (!AlienMarch.IsScreenOn || isViewportSet)
    		return;
    	float stretchX = 1, stretchY = 1;
    			
    	// For this one model string, the height is reduced by 20 pixels before fitting. The ratios
    	// and the viewport below use the reduced height as well.
    	if ("Kindle Fire".equals(Build.MODEL))
    		height -= 20;
		if (((float) height / width) >= game_ratio) {
			w_view = width;
			h_view = (int) (width * game_ratio);
			stretchY = ((float) h_view) / height;

		} else {
			w_view = (int) (height / game_ratio);
			h_view = height;
			stretchX = ((float) w_view) / width;
		}
		LibSetScreenStretch(stretchX, stretchY);
    	// Touch scaling uses the whole surface, not the fitted w_view and h_view.
    	x_ratio = ((float) w_game) / width;
    	y_ratio = ((float) h_game) / height;

       // Accelerometer state restarts at zero, with the count at 1 and no reading yet.
       accel_store[0] = 0.0f;  
   	   accel_store[1] = 0.0f;  
   	   accel_store[2] = 0.0f;  
   	   accel[0] = 0.0f;  
   	   accel[1] = 0.0f;  
   	   accel[2] = 0.0f;  
   	   accel_avg[0] = 0.0f;  
   	   accel_avg[1] = 0.0f;  
   	   accel_avg[2] = 0.0f;  
       accel_count = 1; 
       is_accel = false;
    	       
        gl.glViewport(0, 0, width, height);
       	
  		// If LibInit throws, the exception is logged and isViewportSet is still set, so
  		// initialization is not retried.
  		try {
  			LibInit(0.0f, 0.0f, w_game, h_game);
  		
  		} catch (Exception e) {
  			Log.e("LibInit", e.getMessage());
  		}
  		isViewportSet = true;
     }

    @Override public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    }

	public void pauseMusic() {
		soundMng.pauseMusic();
	}
	public void restoreMusic() {
		soundMng.restoreMusic();
	}
	
    /**
     * Acts only when the index changes, so the same index repeated every frame leaves the track
     * alone. An index of 0 stops the music, a positive index goes to the sound manager, and a
     * negative index is only recorded. For example, the sequence 2, 2, 0 plays track 2 once and
     * then stops. Failures are ignored.
     */
    public void playMusic(int music_idx) {
		if (music_idx != this.music_idx) {
			this.music_idx = music_idx;
			if ( music_idx > -1) {
				try {
					if (music_idx == 0)
						soundMng.stopMusic();
					else
						soundMng.playMusic(music_idx);
				} catch (Exception e) {
				}
			}
		}
	
    }
    /**
     * A negative index means no sound this frame; failures from the sound manager are ignored.
     */
    public void playSound(int soundIdx) {
    	if (soundIdx > -1){
	    	try {
	    		soundMng.playSound(soundIdx);
	    	}    	
	    	catch (Exception e) {
	    	}
    	}
    }
    
    /**
     * Each interface the object implements logs its own line at error level, so one object can
     * produce several lines.
     */
    public void printGLVerion(GL10 gl) {
    	if (gl instanceof GL10Ext)
    		Log.e("GL", "GL10");
    	if (gl instanceof GL11)
    		Log.e("GL", "GL11");
    	if (gl instanceof GL11Ext)
    		Log.e("GL", "GL11Ext");
    	if (gl instanceof GLES10)
    		Log.e("GL", "GLES10");
    }
    
    public native int LibGetSoundIdx();
    public native int LibGetMusicIdx();
    public native boolean LibGetScoreSubmit();
    public native boolean LibGetShowAchievements();
    
    public native void LibUpdate(float dt);
    public native void LibInit(float x, float y, float width, float height);
    public native void LibTouchBegin(int id, int x, int y, int pointer_count);
	public native void LibTouchMoved(int id, int x, int y, int pointer_count);
    public native void LibTouchEnd(int id, int x, int y, int pointer_count);
    public native void LibSetScreenStretch(float x_stretch, float y_stretch);
	public native void LibWriteRecord();
	

	
     
 	/**
 	 * Runs on the GL thread through queueEvent. Only action codes 0 to 6, from down through
 	 * pointer up, get coordinates scaled into game units; other codes use 0, 0. For example, x 400
 	 * on an 800-pixel surface becomes 240. touch_state makes sure the library gets a begin for a
 	 * pointer before any move or end.
 	 */
 	public void processTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		final int actionCode = action & MotionEvent.ACTION_MASK;
		// This gives the pointer index of the action, which the loop below compares with i.
		final int pointer_idx = action >> MotionEvent.ACTION_POINTER_ID_SHIFT;
		final int pointers = event.getPointerCount();
		
		for(int i=0; i<pointers; i++) {
			
			int pointer_id = event.getPointerId(i);
			float x_down = event.getX(i);
			float y_down = event.getY(i);
			int x =0, y = 0;
			if (actionCode >=0 && actionCode<7) {
				x = (int) ((x_down - x_shift) * x_ratio);
				y = (int) ((y_down - y_shift) * y_ratio);
			}
			
			if (actionCode == MotionEvent.ACTION_DOWN) {
				LibTouchBegin(pointer_id, x, y, pointers);
				touch_state[pointer_id] = 1;	
			}
			else if (actionCode == MotionEvent.ACTION_UP) {
				LibTouchEnd(pointer_id, x, y, pointers);
				touch_state[pointer_id] = 0;
			}
			
			else if (actionCode == MotionEvent.ACTION_MOVE) {
				// A move for a pointer with no begin yet is sent as a begin. This way
				// LibTouchMoved for an id only ever follows a LibTouchBegin for that id.
				if (touch_state[pointer_id] == 0) {
					LibTouchBegin(pointer_id, x, y, pointers);
					touch_state[pointer_id] = 1;	
				}
				else
					LibTouchMoved(pointer_id, x, y, pointers);
				
			}
			else if (actionCode == MotionEvent.ACTION_POINTER_DOWN) {
				// Pointer down and pointer up concern only the one pointer at pointer_idx; the
				// other pointers in the event are skipped.
				if (i == pointer_idx) {
					LibTouchBegin(pointer_id, x, y, pointers);
					touch_state[pointer_id] = 1;
				}
			}
			else if (actionCode == MotionEvent.ACTION_POINTER_UP) {
				if (i == pointer_idx) {
					// A pointer lifted without a recorded begin gets one first, so the library
					// still receives a begin and end pair.
					if (touch_state[pointer_id] == 0)
						LibTouchBegin(pointer_id, x, y, pointers);
					
					LibTouchEnd(pointer_id, x, y, pointers);
					touch_state[pointer_id] = 0;
				}
			}
		}
			
	}

}
