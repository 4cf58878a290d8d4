/*
 * Moves the portrait background horizontally with the scroll fraction, so it follows swipes or
 * sits centred when scrolling is off. In landscape it pins the background at a fixed offset.
 */
package com.cysavan.lemon;

import com.badlogic.gdx.Gdx;

public class BackgroundScroller {
	private WallpaperState state = WallpaperState.getInstance();

	// Eases the horizontal offset towards the position for the given scroll fraction
	private void easeOffset(float target, float forScreenSize) {
		// With a portrait width of 480, fraction 0 maps to 0, 1 maps to -320 and 0.5 maps to -160.
		target = (0 - target) * (forScreenSize - state.screenWidth);
		// Each frame closes the gap by delta×3 of it, and gaps within 0.1 are left alone.
		if (state.offsetX > target + 0.1) {state.offsetX = state.offsetX - ((state.offsetX - target) * Gdx.graphics.getDeltaTime() * 3.0f);}
		if (state.offsetX < target - 0.1) {state.offsetX = state.offsetX + ((target - state.offsetX) * Gdx.graphics.getDeltaTime() * 3.0f);}
	}

	public void update(float offset) {
		if (!state.landscape) {
			if (WallpaperState.screenScrolling) {easeOffset(offset, 800);} else {easeOffset(0.5f, 800);}
			state.offsetY = 0;
		}
		if (state.landscape) {state.offsetX = 0; state.offsetY = -200;}
	}
}
