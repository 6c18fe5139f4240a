/*
 * Drives AlienMarch through Robolectric's lifecycle and checks the results through
 * ShadowAlienMarch, whose fields hold what the activity passed to the native calls. The tests
 * cover four things: launch opens the library, saved preferences reach it and are written back on
 * pause and destroy, screen broadcasts gate frames and surface setup, and some keys are consumed.
 * The record file and the static AlienMarch.IsScreenOn outlive a single activity, so the tests
 * that touch them seed or restore them.
 */
package com.garrizo.alienmarch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;

/** Launch, saved record, screen on/off and keys, through AlienMarch as Android starts it. */
@RunWith(RobolectricTestRunner.class)
public class AlienMarchTest {
	/**
	 * Serves two purposes: seeding values before an activity is built, and reading back what the
	 * activity wrote on pause or destroy.
	 */
	private static SharedPreferences record() {
		// Activity.getPreferences names the file after the activity's class.
		return RuntimeEnvironment.getApplication().getSharedPreferences("AlienMarch", Context.MODE_PRIVATE);
	}

	@Test public void launchOpensTheLibraryAndShowsTheGameView() {
		// setup() runs create, start and resume, so everything asserted below has already happened
		// in those callbacks.
		AlienMarch activity = Robolectric.buildActivity(AlienMarch.class).setup().get();
		ShadowAlienMarch lib = Shadow.extract(activity);

		assertTrue(lib.open);
		// sourceDir is the installed APK path, which the activity hands the library unchanged.
		assertEquals(activity.getApplicationInfo().sourceDir, lib.apkFile);
		assertEquals("assets", lib.path);
		assertSame(activity.alienmarchView, shadowOf(activity).getContentView());
		assertSame(activity, activity.alienmarchView.renderer.alienmarch);
	}

	@Test public void recordReachesTheLibraryAndIsSavedOnPauseAndDestroy() {
		// The key names are the ones the activity reads, spelled as they stand. NumStagesIvan and
		// PlaySound are left out on purpose, so their defaults show up below.
		record().edit().putInt("IvanMars", 5).putInt("IvanMold", -2).putInt("NumGames", 7)
				.putInt("NumTotalKilledAlliens", 12).putBoolean("PlayMusic", false).commit();
		ActivityController<AlienMarch> controller = Robolectric.buildActivity(AlienMarch.class).setup();
		ShadowAlienMarch lib = Shadow.extract(controller.get());

		// The stored 5 reaches the library as 1, while -2 on the next line passes through
		// unchanged.
		assertEquals(1, lib.ivanMars);
		assertEquals(-2, lib.ivanMold);
		assertEquals(7, lib.numGames);
		assertEquals(12, lib.numTotalKilledAliens);
		// No NumStagesIvan was stored, so 1 is the default the activity supplies. A missing
		// PlaySound likewise gives true, and missing survival scores give null.
		assertEquals(1, lib.numStagesIvan);
		assertTrue(lib.playSound);
		assertFalse(lib.playMusic);
		assertNull(lib.survivalScoresString);

		// Setting the shadow's fields imitates the library's state changing during play. Pause
		// must read them back through the getters and store them.
		lib.numTotalKilledAliens = 40;
		lib.ivanTank = 3;
		lib.survivalScoresString = "120;95;60";
		controller.pause();
		assertEquals(40, record().getInt("NumTotalKilledAlliens", 0));
		assertEquals(3, record().getInt("IvanTank", 0));
		// The default 1 was never seeded, yet it is saved on pause.
		assertEquals(1, record().getInt("NumStagesIvan", 0));

		lib.numGames = 8;
		// Destroy saves the record again, here numGames 8, and closes the library.
		controller.stop().destroy();
		assertEquals(8, record().getInt("NumGames", 0));
		assertFalse(lib.open);

		// Each activity gets a fresh shadow with empty fields. The scores can only arrive here
		// through the preferences saved above.
		ShadowAlienMarch next = Shadow.extract(Robolectric.buildActivity(AlienMarch.class).create().get());
		assertEquals("120;95;60", next.survivalScoresString);
	}

	/**
	 * IsScreenOn is static and shared by every test. The finally block puts it back to true so
	 * later tests don't start with the screen off.
	 */
	@Test public void screenOffStopsFramesAndSurfaceSetup() {
		ActivityController<AlienMarch> controller = Robolectric.buildActivity(AlienMarch.class).setup();
		AlienMarch activity = controller.get();
		AlienMarchViewRenderer renderer = activity.alienmarchView.renderer;
		ShadowAlienMarchViewRenderer engine = Shadow.extract(renderer);
		GL10StandIn gl = new GL10StandIn();
		try {
			activity.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
			// sendBroadcast only queues delivery on the main looper; idling the looper runs the
			// receiver.
			shadowOf(Looper.getMainLooper()).idle();
			assertFalse(AlienMarch.IsScreenOn);
			renderer.onDrawFrame(gl.gl);
			renderer.onSurfaceChanged(gl.gl, 800, 600);
			// While the screen is off, onDrawFrame makes no LibUpdate call and onSurfaceChanged
			// sets no viewport.
			assertEquals(0, engine.frames);
			assertFalse(renderer.isViewportSet);
			assertNull(gl.viewport);

			// Takes the first receiver registered on the application, which is expected to be the
			// activity's screen receiver.
			BroadcastReceiver receiver = shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().get(0).broadcastReceiver;
			// An action other than screen on or off leaves the flag as it is, here while off and
			// below while on.
			receiver.onReceive(activity, new Intent(Intent.ACTION_BATTERY_LOW));
			assertFalse(AlienMarch.IsScreenOn);

			activity.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(AlienMarch.IsScreenOn);
			receiver.onReceive(activity, new Intent(Intent.ACTION_BATTERY_LOW));
			assertTrue(AlienMarch.IsScreenOn);
			renderer.onDrawFrame(gl.gl);
			assertEquals(1, engine.frames);

			controller.pause().stop().destroy();
			// Destroy must unregister the receiver, so none is left registered.
			assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().isEmpty());
		} finally {
			AlienMarch.IsScreenOn = true;
		}
	}

	@Test public void menuAndSearchAreSwallowedAndBackFinishes() {
		AlienMarch activity = Robolectric.buildActivity(AlienMarch.class).setup().get();

		// onKeyDown returns true for menu and search, so the key is consumed and the activity
		// keeps running.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_SEARCH, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SEARCH)));
		assertFalse(activity.isFinishing());

		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Back needs both the down and the up event before the default handling finishes the
		// activity.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
	}
}
