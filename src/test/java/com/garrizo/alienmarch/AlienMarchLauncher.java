package com.garrizo.alienmarch;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Arrays;
import java.util.TreeMap;

/**
 * The start: runs AlienMarch the way Android would, with Robolectric as the host and the stand-in
 * for the native library (stubs/). Not part of the plain test run; run it with
 * mvn -B test -Dtest=AlienMarchLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class AlienMarchLauncher {
	@Test public void run() throws Exception {
		ActivityController<AlienMarch> controller = Robolectric.buildActivity(AlienMarch.class).create().start().resume();
		AlienMarch activity = controller.get();
		// The shadows record what the activity and the renderer hand the game library, so their
		// fields show the launch, surface and touch results printed below.
		ShadowAlienMarch lib = Shadow.extract(activity);
		AlienMarchViewRenderer renderer = activity.alienmarchView.renderer;
		ShadowAlienMarchViewRenderer engine = Shadow.extract(renderer);

		// The GL thread's part: a surface of 800x600, then a few frames.
		GL10StandIn gl = new GL10StandIn();
		renderer.onSurfaceCreated(gl.gl, null);
		renderer.onSurfaceChanged(gl.gl, 800, 600);
		for (int i = 0; i < 3; i++) {
			// Robolectric's clock stands still unless it is advanced, so each frame moves it 33 ms
			// for the renderer to see time pass.
			ShadowSystemClock.advanceBy(Duration.ofMillis(33));
			renderer.onDrawFrame(gl.gl);
		}

		// A finger goes down, moves and lifts, as the screen would send it.
		long now = SystemClock.uptimeMillis();
		activity.alienmarchView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 400, 300, 0));
		activity.alienmarchView.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 500, 360, 0));
		activity.alienmarchView.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 500, 360, 0));
		// Touches reach the library on the GL thread. Wait for all three, for about 5 s at most. A
		// timeout does not fail the run; fewer touches are printed.
		for (int waited = 0; engine.touches.size() < 3 && waited < 5000; waited += 10)
			Thread.sleep(10);

		controller.pause();
		System.out.println("apk file: " + lib.apkFile + ", path: " + lib.path);
		System.out.println("LibInit(" + engine.initX + ", " + engine.initY + ", " + engine.initWidth + ", " + engine.initHeight
				+ "), stretch " + engine.stretchX + " x " + engine.stretchY + ", viewport " + Arrays.toString(gl.viewport));
		System.out.println("touches (game coordinates): " + engine.touches);
		System.out.println("frames: " + engine.frames + ", last dt: " + engine.lastDt);
		// Destroy closes the library, so the next line prints false.
		controller.destroy();
		System.out.println("library open after destroy: " + lib.open);
		// A TreeMap sorts the keys, so the record prints in a fixed order.
		System.out.println("saved record: " + new TreeMap<>(activity.getPreferences(Context.MODE_PRIVATE).getAll()));
	}
}
