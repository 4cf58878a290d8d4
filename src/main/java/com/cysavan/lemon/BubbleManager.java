/*
 * BubbleManager is a lazily created singleton that owns the settings bubble sprite; createBubble
 * must run before the methods that use bubble. Each frame, update pulses the bubble while the
 * saved version differs and sets the static openSettings flag from a tap, which the renderer
 * reads. layoutBubble and refreshLayout place it by orientation and the button placement setting.
 */
package com.cysavan.lemon;

import android.os.Build;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class BubbleManager {
	static boolean openSettings;
	public PressableSprite bubble;
	private WallpaperState state = WallpaperState.getInstance();
	private static BubbleManager instance = null;
	private float scale = 1;
	private int pulseDirection = 1;
	
	private BubbleManager() {}
	
	public static synchronized BubbleManager getInstance() {
		if (instance == null) {
			instance = new BubbleManager();
		}
		return instance;
	}
	
	/**
	 * Scale drifts by delta per second and reverses past 1.1 or below 0.9; at 1.11 the direction
	 * turns to -1.
	 */
	private void pulse(float delta) {
		if (scale > 1.1f) pulseDirection = -1;
		if (scale < 0.9f) pulseDirection = 1;
		this.scale = this.scale + (delta * pulseDirection);
		bubble.setScale(this.scale);
	}
	
	public void update(float delta) {
		// Reset every frame so that a single tap opens settings only once.
		openSettings = false;
		if (WallpaperState.savedVersion != state.versionCode) pulse(delta);
		// On Ice Cream Sandwich and later the bubble fires on release; on earlier versions it
		// fires on press.
		if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			if (bubble.checkRelease()) {
				openSettings = true;	
			}
		}
		if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			if (bubble.checkPress()) {
				openSettings = true;	
			}
		}
	}
	
	public void draw(SpriteBatch batch) {
		batch.begin();
		bubble.draw(batch, 0.5f);
		batch.end();
	}
	
	public void createBubble() {
		bubble = new PressableSprite(5, 670, LiveWallpaper.textures.get(0));
	}
	
	/**
	 * Home y is 420 in landscape or 740 in portrait, minus buttonPlacement; the default of 60
	 * gives 680 in portrait.
	 */
	public void layoutBubble() {
		if (state.landscape) {
			bubble.moveHome(5, 420-WallpaperState.buttonPlacement);
		} else {
			bubble.moveHome(5, 740-WallpaperState.buttonPlacement);
		}
	}
	
	/**
	 * Places the bubble as layoutBubble does, and also applies the shortcut setting as its
	 * visibility.
	 */
	public void refreshLayout() {
		bubble.setVisible(WallpaperState.settingsShortcut);
		if (state.landscape) {
			bubble.moveHome(5, 420-WallpaperState.buttonPlacement);
		} else {
			bubble.moveHome(5, 740-WallpaperState.buttonPlacement);
		}
	}
}
