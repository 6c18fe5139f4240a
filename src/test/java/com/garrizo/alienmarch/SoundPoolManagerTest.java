/*
 * Checks the renderer's sound manager on a freshly launched activity, reading its private
 * SoundPool and MediaPlayer by reflection. Sound indices outside SOUND_FILES play nothing. Music
 * follows the music index: 0 stops it, and pause and resume release and recreate the player.
 */
package com.garrizo.alienmarch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.media.SoundPool;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/** Sound effects and music, as the renderer and the activity's pause and resume drive them. */
@RunWith(RobolectricTestRunner.class)
public class SoundPoolManagerTest {
	private ActivityController<AlienMarch> controller;
	private AlienMarchViewRenderer renderer;

	@Before public void launch() {
		controller = Robolectric.buildActivity(AlienMarch.class).setup();
		renderer = controller.get().alienmarchView.renderer;
	}

	private MediaPlayer player() {
		return ReflectionHelpers.getField(renderer.soundMng, "mMediaPlayer");
	}

	@Test public void soundIndexPlaysItsResource() {
		SoundPool pool = ReflectionHelpers.getField(renderer.soundMng, "mSoundPool");
		// -1 and SOUND_FILES.length are both outside the array and must play nothing.
		renderer.playSound(-1);
		renderer.playSound(AlienMarchSounds.SOUND_FILES.length);
		for (int id : AlienMarchSounds.SOUND_FILES)
			assertFalse(shadowOf(pool).wasResourcePlayed(id));

		renderer.playSound(0);
		assertTrue(shadowOf(pool).wasResourcePlayed(AlienMarchSounds.SOUND_FILES[0]));
		assertEquals("snd_bonus", controller.get().getResources().getResourceEntryName(AlienMarchSounds.SOUND_FILES[0]));
	}

	@Test public void musicStopsOnPauseAndResumesUnlessStopped() {
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
		// Music index 1 plays MUSIC_FILES[0], music_menu, so index n selects MUSIC_FILES[n-1].
		renderer.playMusic(1);
		MediaPlayer first = player();
		assertEquals("music_menu", controller.get().getResources().getResourceEntryName(shadowOf(first).getSourceResId()));
		assertTrue(first.isPlaying());

		controller.pause();
		// Pause releases the player (state END) and clears the field.
		assertNull(player());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
		controller.resume();
		// Resume builds a new player for the last music that was requested.
		assertNotSame(first, player());
		assertEquals(AlienMarchSounds.MUSIC_FILES[0], shadowOf(player()).getSourceResId());
		assertTrue(player().isPlaying());

		// Music index 0 stops the music, and after that a pause and resume bring nothing back.
		renderer.playMusic(0);
		assertNull(player());
		controller.pause().resume();
		assertNull(player());
	}
}
