/*
 * Sprite that behaves as a button, driven by the shared WallpaperState touch fields. A "down"
 * touch inside its bounds moves it 2 right and 2 down from home. A later "up" moves it back and
 * reports a release. checkRelease calls checkPress itself, so one checkRelease call per frame
 * tracks both phases.
 */
package com.cysavan.lemon;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class PressableSprite extends VisibleSprite {

	WallpaperState state = WallpaperState.getInstance();
	private boolean wasReleased;
	private boolean wasPressed;
	private boolean isPressed;
	private float homeX;
	private float homeY;
	private boolean isTouched;

	/**
	 * Uses strict bounds, so a touch exactly on an edge misses. An invisible sprite never counts
	 * as touched.
	 */
	private boolean isTouchInside() {
		isTouched = false;
		if (this.isVisible()) {
			float touchX = state.touchX;
			float touchY = state.touchY;

			if (touchX > this.getX() && touchX < this.getX() + this.getWidth()) {
				if (touchY > this.getY() && touchY < this.getY() + this.getHeight())
					isTouched = true;
			}
		}

		return isTouched;
	}

	public PressableSprite(float x, float y, TextureRegion texture) {
		super(texture);
		super.setPosition(x, y);
		homeX = x;
		homeY = y;
	}

	/**
	 * Use this rather than setPosition, so the press offset and the return position are measured
	 * from the new spot.
	 */
	public void moveHome(float x, float y) {
		this.setPosition(x, y);
		homeX = x;
		homeY = y;
	}

	public boolean checkPress() {
		wasPressed = false;
		if (state.touchAction.equals("down")) {
			if (isTouchInside()) {
				isPressed = true;
				this.setPosition(homeX + 2, homeY - 2);
				wasPressed = true;
			}
		}
		return wasPressed;
	}

	public boolean checkRelease() {
		this.checkPress();
		wasReleased = false;
		if (state.touchAction.equals("up")) {
			// The release counts even if the up touch lands outside the bounds, as long as a press
			// was recorded.
			if (isPressed) {
				isPressed = false;
				this.setPosition(homeX, homeY);
				wasReleased = true;
			}
		}
		return wasReleased;
	}

}
