/*
 * Shared wallpaper state. Instance fields hold screen size, the latest touch, swipe and scroll
 * data and view offsets. Static fields hold the user settings that Settings writes and BubbleScene
 * and BubbleSystem read.
 */
package com.cysavan.lemon;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector3;

public class WallpaperState {
	private static WallpaperState instance;

	int screenWidth = 480;
	int screenHeight = 800;
	/**
	 * Compared against "down", "move" and "up" by PressableSprite and BubbleSystem. An empty
	 * string matches none of them.
	 */
	String touchAction = "";
	int touchX;
	int touchY;
	float swipeStartX;
	float swipeEndX;
	float swipeDelta;
	boolean preview;
	float scrollFraction = 0.5f;
	boolean paused = false;
	boolean landscape;
	static int savedVersion;
	String prefsName;
	static boolean bubblesEnabled = true;
	static int bubbleSize = 2, bubbleSpeed = 100, bubbleAmount = 50;
	static boolean settingsShortcut = true;
	static boolean screenScrolling = true;
	static int buttonPlacement = 60;
	static int fps = 29;
	int versionCode;
	float offsetX;
	float offsetY;

	public static synchronized WallpaperState getInstance() {
		if (instance == null)
			instance = new WallpaperState();
		return instance;
	}

	private WallpaperState() {

	}

	/**
	 * Converts the stored touch from screen to camera coordinates in place, so it should run once
	 * per new touch. A second call would convert values that are already converted.
	 */
	public void unprojectTouch(OrthographicCamera cam) {
		Vector3 unprojected = new Vector3();
		unprojected.set(touchX, touchY, 0);
		cam.unproject(unprojected);
		// Results are truncated to int, so any fraction of a unit is dropped.
		touchX = (int) unprojected.x;
		touchY = (int) unprojected.y;
	}
}
