/*
 * Lazily created shared scene that advances and draws the bubble background from the static
 * WallpaperState settings. update steps BubbleSystem, draw renders background, bubbles and then
 * the icon, and refresh reapplies settings after they change. createSprites must run before the
 * other methods, because backgroundSprite and iconSprite start null.
 */
package com.cysavan.lemon;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class BubbleScene {
	private static BubbleScene instance;
	private WallpaperState state = WallpaperState.getInstance();
	private BubbleManager bubbleManager = BubbleManager.getInstance();
	private BubbleSystem bubbleSystem = BubbleSystem.getInstance();
	public VisibleSprite backgroundSprite, iconSprite;
	public float speedFactor = 0.1f;
	private float damping = 0.99f;
	private int sliceCount = 1;
	private int lastIndex = -1;

	public static synchronized BubbleScene getInstance() {
		if (instance == null)
			instance = new BubbleScene();
		return instance;
	}

	private BubbleScene() {

	}

	public void update(float delta) {
		bubbleSystem.update(delta, WallpaperState.bubblesEnabled, WallpaperState.bubbleAmount, WallpaperState.bubbleSpeed, WallpaperState.bubbleSize, false, false);
		// Settings copies versionCode into savedVersion when it opens, so the icon is hidden once
		// the settings screen has been visited. Nothing in this class makes it visible again.
		if(WallpaperState.savedVersion == state.versionCode) {
			iconSprite.setVisible(false);
		}
	}

	public void draw(SpriteBatch batch, float x, float y) {
		batch.begin();
		// Translates the GL 1.x matrix so the whole scene is offset by (x, y). This needs the GL10
		// context, which LiveWallpaper selects with useGL20 = false.
		Gdx.gl10.glTranslatef(x, y, 0.0f);
		// The background is drawn without blending. Blending is switched back on for the
		// translucent bubbles.
		batch.disableBlending();
		backgroundSprite.draw(batch);

		batch.enableBlending();

		bubbleSystem.draw(batch, WallpaperState.bubblesEnabled, WallpaperState.bubbleAmount, false, false);

		batch.end();
		// The icon is drawn in its own begin/end pair, after the bubbles have been flushed.
		batch.begin();
		iconSprite.draw(batch);

		batch.end();
	}

	public void createSprites() {
		backgroundSprite = new VisibleSprite(LiveWallpaper.textures.get(2));
		// Fixed 800 by 800 backdrop, which matches the 800-unit width BubbleSystem uses for
		// spawning.
		backgroundSprite.setSize(800, 800);

		bubbleSystem.initBubbles();

		iconSprite = new VisibleSprite(LiveWallpaper.textures.get(1));
		// Starting spot only. refresh and repositionIcon later move the icon relative to the
		// shortcut bubble.
		iconSprite.setPosition(5, 644);

	}

	public void refresh() {
		bubbleSystem.reset(WallpaperState.bubblesEnabled, WallpaperState.bubbleAmount, WallpaperState.bubbleSize);
		// The icon sits 30 units below the shortcut bubble's position.
		iconSprite.setPosition(bubbleManager.bubble.getX(), bubbleManager.bubble.getY() -30);
	}

	public void repositionIcon() {
		iconSprite.setPosition(bubbleManager.bubble.getX(), bubbleManager.bubble.getY() -30);
	}

}
