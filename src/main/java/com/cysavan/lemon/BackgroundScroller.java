package com.cysavan.lemon;

import com.badlogic.gdx.Gdx;

public class BackgroundScroller {
	private WallpaperState settings = WallpaperState.getInstance();

	// Eases the horizontal offset towards the position for the given scroll fraction
	private void easeOffset(float target, float forScreenSize) {
		// For a 480-wide portrait screen, fraction 0.5 gives -(800-480)*0.5 = -160.
		target = (0 - target) * (forScreenSize - settings.screenWidth);
		if (settings.offsetX > target + 0.1) {settings.offsetX = settings.offsetX - ((settings.offsetX - target) * Gdx.graphics.getDeltaTime() * 3.0f);};
		if (settings.offsetX < target - 0.1) {settings.offsetX = settings.offsetX + ((target - settings.offsetX) * Gdx.graphics.getDeltaTime() * 3.0f);};
	}

	public void update(float offset) {
		if (!settings.flipped) {
			// With scrolling off, the view stays centred at fraction 0.5.
			if (WallpaperState.screenScrolling) {easeOffset(offset, 800);} else {easeOffset(0.5f, 800);}
			settings.offsetY = 0;
		}
		// Landscape uses fixed offsets and ignores scrolling.
		if (settings.flipped) {settings.offsetX = 0; settings.offsetY = -200;}
	}
}
