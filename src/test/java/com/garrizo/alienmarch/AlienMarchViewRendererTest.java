/*
 * Tests the renderer of a freshly launched activity against ShadowAlienMarchViewRenderer. The test
 * sets the engine's requests (sound, music, score submit) and reads back what the renderer handed
 * the engine. A GL10StandIn proxy takes the place of the GL context and records the viewport.
 * Touches are checked after their conversion from screen pixels to the 480x320 game area. Some of
 * them travel through the view's GL thread, so the test waits on the shadow's synchronized list.
 */
package com.garrizo.alienmarch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

/** Frame, surface fit and touch, through the renderer of a launched AlienMarch. */
@RunWith(RobolectricTestRunner.class)
public class AlienMarchViewRendererTest {
	private AlienMarch activity;
	private AlienMarchViewRenderer renderer;
	private ShadowAlienMarchViewRenderer engine;
	/**
	 * viewport stays null until the renderer calls glViewport.
	 */
	private final GL10StandIn gl = new GL10StandIn();

	@Before public void launch() {
		activity = Robolectric.buildActivity(AlienMarch.class).setup().get();
		renderer = activity.alienmarchView.renderer;
		engine = Shadow.extract(renderer);
	}

	@Test public void frameUpdatesTheLibraryAndPlaysWhatItAsksFor() {
		// Gives the shadow player media info for every source, which Robolectric requires before a
		// source can be set.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
		engine.soundIdx = 0;
		// Music index 2 leads to music_game_1 and sound index 0 to snd_bonus.
		engine.musicIdx = 2;
		engine.scoreSubmit = true;
		// One frame acts on all three requests: the sound plays, the music starts looping, and
		// scoreSubmit makes one LibWriteRecord call.
		renderer.onDrawFrame(gl.gl);
		// soundMng's pool and player are private, so they are read by reflection.
		SoundPool pool = ReflectionHelpers.getField(renderer.soundMng, "mSoundPool");
		MediaPlayer player = ReflectionHelpers.getField(renderer.soundMng, "mMediaPlayer");
		assertEquals(1, engine.frames);
		assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.snd_bonus));
		assertEquals(R.raw.music_game_1, shadowOf(player).getSourceResId());
		assertTrue(player.isPlaying());
		assertTrue(player.isLooping());
		assertEquals(1, engine.writeRecordCalls);

		engine.scoreSubmit = false;
		ShadowSystemClock.advanceBy(Duration.ofMillis(50));
		renderer.onDrawFrame(gl.gl);
		// dt is the uptime between frames in seconds: a 50 ms clock step gives 0.05.
		assertEquals(0.05f, engine.lastDt, 1e-6f);
		// The same music index on a later frame keeps the running player instead of restarting it.
		assertSame(player, ReflectionHelpers.getField(renderer.soundMng, "mMediaPlayer"));
		assertEquals(1, engine.writeRecordCalls);

		// Index -1 leaves the music alone, while index 0 stops it and drops the player.
		engine.musicIdx = -1;
		renderer.onDrawFrame(gl.gl);
		assertSame(player, ReflectionHelpers.getField(renderer.soundMng, "mMediaPlayer"));
		engine.musicIdx = 0;
		renderer.onDrawFrame(gl.gl);
		assertNull(ReflectionHelpers.getField(renderer.soundMng, "mMediaPlayer"));
	}

	@Test public void surfaceIsFittedOnceToTheGameArea() {
		// 800x600 is narrower than 3:2, so the width fills the surface (stretchX 1). The height
		// used is 800/1.5 = 533 of 600. The ratios map pixels to the 480x320 game area: 480/800 =
		// 0.6 and 320/600.
		renderer.onSurfaceChanged(gl.gl, 800, 600);
		assertEquals(1f, engine.stretchX, 0f);
		assertEquals(533f / 600, engine.stretchY, 1e-6f);
		assertEquals(0.6f, renderer.x_ratio, 1e-6f);
		assertEquals(320f / 600, renderer.y_ratio, 1e-6f);
		assertArrayEquals(new int[] {0, 0, 800, 600}, gl.viewport);
		assertArrayEquals(new float[] {0, 0, 480, 320},
				new float[] {engine.initX, engine.initY, engine.initWidth, engine.initHeight}, 0f);

		// The fit is done only once: a second surface size changes neither the stretch, the ratios
		// nor the viewport.
		renderer.onSurfaceChanged(gl.gl, 1000, 500);
		assertEquals(533f / 600, engine.stretchY, 1e-6f);
		assertEquals(0.6f, renderer.x_ratio, 1e-6f);
		assertArrayEquals(new int[] {0, 0, 800, 600}, gl.viewport);

		// A surface wider than 3:2 is fitted by its height instead.
		AlienMarchViewRenderer wide = Robolectric.buildActivity(AlienMarch.class).setup().get().alienmarchView.renderer;
		ShadowAlienMarchViewRenderer wideEngine = Shadow.extract(wide);
		// 1000x500 is 2:1, wider than 3:2, so the height fills. The width used is 500*1.5 = 750 of
		// 1000, which gives stretchX 0.75.
		wide.onSurfaceChanged(gl.gl, 1000, 500);
		assertEquals(0.75f, wideEngine.stretchX, 0f);
		assertEquals(1f, wideEngine.stretchY, 0f);
	}

	@Test public void touchesReachTheLibraryInGameCoordinates() throws InterruptedException {
		renderer.onSurfaceChanged(gl.gl, 800, 600);
		// The GL thread is still busy when the framework recycles the first event and hands it out again.
		CountDownLatch busy = new CountDownLatch(1);
		// Blocks the GL thread, so the dispatched touches wait in its queue until the latch is
		// released.
		activity.alienmarchView.queueEvent(() -> {
			try {
				busy.await();
			} catch (InterruptedException e) {
			}
		});
		long now = SystemClock.uptimeMillis();
		MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 400, 300, 0);
		activity.alienmarchView.dispatchTouchEvent(down);
		// Robolectric's pool hands the recycled event straight back, and assertSame confirms it.
		// The first touch is still expected with the down coordinates, so the renderer must copy
		// them before queueing.
		down.recycle();
		MotionEvent up = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 150, 0);
		assertSame(down, up);
		activity.alienmarchView.dispatchTouchEvent(up);
		busy.countDown();
		// Waits up to about 5 seconds for the GL thread to deliver both calls.
		for (int waited = 0; engine.touches.size() < 2 && waited < 5000; waited += 10)
			Thread.sleep(10);
		// (400, 300) becomes (400*0.6, 300*320/600) = (240, 160). (100, 150) becomes (60, 80).
		assertEquals(Arrays.asList("begin 0 240 160 1", "end 0 60 80 1"), engine.touches);
		assertEquals(0, renderer.touch_state[0]);

		engine.touches.clear();
		// Pointer 0 is up at this point, so a move with no down before it is reported as a begin.
		// Only the second move is reported as moved, at 200*0.6 = 120.
		renderer.processTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, 150, 0));
		renderer.processTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 200, 150, 0));
		assertEquals(Arrays.asList("begin 0 60 80 1", "moved 0 120 80 1"), engine.touches);
		assertEquals(1, renderer.touch_state[0]);

		// A second finger whose id (2) is not its index (1), as after another finger lifted.
		engine.touches.clear();
		// touch_state is indexed by pointer id, not by pointer index. Here the second finger is at
		// (500, 450), which maps to (300, 240).
		renderer.processTouchEvent(twoPointers(MotionEvent.ACTION_POINTER_DOWN));
		assertEquals(1, renderer.touch_state[2]);
		renderer.processTouchEvent(twoPointers(MotionEvent.ACTION_POINTER_UP));
		assertEquals(Arrays.asList("begin 2 300 240 2", "end 2 300 240 2"), engine.touches);
		assertEquals(0, renderer.touch_state[2]);
		assertEquals(1, renderer.touch_state[0]);
	}

	/**
	 * Builds a two-pointer event whose action carries pointer index 1 in its index bits. The two
	 * pointers have ids 0 and 2, at (200, 150) and (500, 450).
	 */
	private static MotionEvent twoPointers(int action) {
		MotionEvent.PointerProperties[] properties = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
		MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
		properties[1].id = 2;
		coords[0].x = 200;
		coords[0].y = 150;
		coords[1].x = 500;
		coords[1].y = 450;
		return MotionEvent.obtain(0, 0, action | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, properties, coords,
				0, 0, 1, 1, 0, 0, 0, 0);
	}
}
