/*
 * libGDX Sprite with a visibility flag checked by both draw overloads, so hidden sprites are
 * skipped. Code that only reads the sprite's size or origin, as BubbleSystem.draw does, still
 * renders it regardless of the flag.
 */
package com.cysavan.lemon;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class VisibleSprite extends Sprite {

	public boolean visible = true;

	public VisibleSprite(TextureRegion texture) {
		super(texture);
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isVisible() {
		return visible;
	}

	@Override
	public void draw(SpriteBatch batch) {
		if (visible)
			super.draw(batch);
	}

	@Override
	public void draw(SpriteBatch batch, float alphaModulation) {
		if (visible)
			super.draw(batch, alphaModulation);
	}
}
