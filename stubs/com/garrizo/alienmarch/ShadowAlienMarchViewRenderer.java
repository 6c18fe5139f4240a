package com.garrizo.alienmarch;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the renderer's side of the native game library "alienmarch", which can't be had
 * here. It keeps what the renderer hands the engine; soundIdx, musicIdx, scoreSubmit and
 * showAchievements are what the engine asks for during play, which a caller may set.
 */
@Implements(AlienMarchViewRenderer.class)
public class ShadowAlienMarchViewRenderer {
	public int soundIdx = -1, musicIdx = -1;
	public boolean scoreSubmit, showAchievements;

	public float lastDt;
	public int frames, writeRecordCalls;
	public float initX, initY, initWidth, initHeight;
	public float stretchX, stretchY;
	/** Each touch call in order, as "begin|moved|end id x y pointer_count"; written from the GL thread. */
	public final List<String> touches = Collections.synchronizedList(new ArrayList<String>());

	@Implementation public int LibGetSoundIdx() { return soundIdx; }
	@Implementation public int LibGetMusicIdx() { return musicIdx; }
	@Implementation public boolean LibGetScoreSubmit() { return scoreSubmit; }
	@Implementation public boolean LibGetShowAchievements() { return showAchievements; }

	@Implementation public void LibUpdate(float dt) { lastDt = dt; frames++; }
	@Implementation public void LibInit(float x, float y, float width, float height) {
		initX = x; initY = y; initWidth = width; initHeight = height;
	}
	@Implementation public void LibTouchBegin(int id, int x, int y, int pointer_count) { touch("begin", id, x, y, pointer_count); }
	@Implementation public void LibTouchMoved(int id, int x, int y, int pointer_count) { touch("moved", id, x, y, pointer_count); }
	@Implementation public void LibTouchEnd(int id, int x, int y, int pointer_count) { touch("end", id, x, y, pointer_count); }
	@Implementation public void LibSetScreenStretch(float x_stretch, float y_stretch) { stretchX = x_stretch; stretchY = y_stretch; }
	@Implementation public void LibWriteRecord() { writeRecordCalls++; }

	private void touch(String which, int id, int x, int y, int pointer_count) {
		touches.add(which + " " + id + " " + x + " " + y + " " + pointer_count);
	}
}
