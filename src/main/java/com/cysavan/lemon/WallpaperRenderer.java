/*
 * Drives the wallpaper through the libGDX lifecycle, sharing state with the singletons through
 * wallpaper.state and the static WallpaperState fields. create builds the camera, batch and theme
 * texture, cuts one TextureRegion per parsed frame, creates the sprites, loads preferences and
 * only then refreshes layout, so the sprites exist before they are placed. resize picks a fixed
 * 480x800 or 800x480 world by orientation. Each render draws first, then updates the scene, bubble
 * and scroller, opens settings when the bubble asks, and resets touchAction to "none". The touch
 * callbacks record positions and actions, and touchUp also turns swipes into scrolling.
 */
package com.cysavan.lemon;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidWallpaperListener;
import com.badlogic.gdx.backends.android.InputProcessorLW;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Live wallpaper listener that draws the scene and the settings bubble, and turns horizontal
 * swipes into a scroll fraction from 0 to 1 in state.scrollFraction.
 */
class WallpaperRenderer implements ApplicationListener, AndroidWallpaperListener, InputProcessorLW {
	final LiveWallpaper wallpaper;
	public BackgroundScroller scroller;
	private BubbleScene bubbleScene;
	private BubbleManager bubbleManager;
		
	WallpaperRenderer(LiveWallpaper wallpaper) {
		this.wallpaper = wallpaper;
		bubbleScene = BubbleScene.getInstance();
		bubbleManager = BubbleManager.getInstance();
		scroller = new BackgroundScroller();
	}

	public void create() {
		// versionCode is stored before the preferences load, so the saved-version comparison
		// further down has a value to compare with.
		wallpaper.state.versionCode = wallpaper.getVersionCode();
		wallpaper.state.prefsName = wallpaper.getString(R.string.pref_file);
		wallpaper.camera = new OrthographicCamera();
		// Sized from whatever screen size state holds at this point; resize sets it again by
		// orientation.
		wallpaper.camera.setToOrtho(false, wallpaper.state.screenWidth, wallpaper.state.screenHeight);
		wallpaper.batch = new SpriteBatch();
		wallpaper.texture = new Texture(new WallpaperAsset(wallpaper.themeName+".png", wallpaper));
		wallpaper.texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		// The regions file shares the theme name with the texture, and frames become
		// TextureRegions in order, so a textures index equals its frame index; index 0 is the
		// bubble's image.
		wallpaper.regions.load(wallpaper, (wallpaper.themeName+".txt"));
		for (int i=0; i < wallpaper.regions.size(); i++) {
			TextureRegionFrame frame = wallpaper.regions.get(i);
			wallpaper.textures.add(new TextureRegion(wallpaper.texture, frame.x, frame.y, frame.width, frame.height));
		}	
		// Sprites are built only after textures is filled, because createBubble reads
		// textures.get(0).
		bubbleScene.createSprites();
		bubbleManager.createBubble();
		Gdx.input.setInputProcessor(this);
		SharedPreferences preferences = wallpaper.getSharedPreferences(wallpaper.state.prefsName, Context.MODE_PRIVATE);
		// Defaults when a key is missing: bubbles on, size 2, speed 100, amount 50, shortcut and
		// scrolling on, saved version 1, button placement 60, fps 0.
		WallpaperState.bubblesEnabled = preferences.getBoolean("sBubbles", true);
		WallpaperState.bubbleSize = preferences.getInt("sBubbleSize", 2);
		WallpaperState.bubbleSpeed = preferences.getInt("sBubbleSpeed", 100);
		WallpaperState.bubbleAmount = preferences.getInt("sBubbleAmount", 50);
		WallpaperState.settingsShortcut = preferences.getBoolean("sSettingsShortcut", true);
		WallpaperState.screenScrolling = preferences.getBoolean("sScreenScrolling", true);
		WallpaperState.savedVersion = preferences.getInt("sCurAppVersion", 1);
		WallpaperState.buttonPlacement = preferences.getInt("sButtonPlacement", 60);
		// render uses this value as a sleep in milliseconds after each frame; 0 means no sleep.
		WallpaperState.fps = preferences.getInt("sFps", 0);
		// A version change forces the shortcut on, and BubbleManager pulses the bubble for as long
		// as the versions differ.
		if (WallpaperState.savedVersion != wallpaper.state.versionCode) {
			WallpaperState.settingsShortcut = true;
		}
		// Refresh runs last so that it uses the settings just loaded.
		bubbleScene.refresh();
		bubbleManager.refreshLayout();
	}

	/**
	 * Frees the batch and texture and empties textures and regions, so a later create rebuilds
	 * them from scratch.
	 */
	public void dispose() {
		wallpaper.batch.dispose();
		wallpaper.texture.dispose();
		wallpaper.textures.clear();
		wallpaper.regions.clear();
		wallpaper.state.paused = false;
	}

	/**
	 * xOffset from the launcher is a fraction from 0 to 1 that the scroller turns into a pixel
	 * offset.
	 */
	public void offsetChange(float xOffset, float yOffset, float xOffsetStep,
			float yOffsetStep, int xPixelOffset, int yPixelOffset) {
		// In preview, touchUp drives scrollFraction, so launcher offsets are ignored.
		if (!wallpaper.state.preview) {wallpaper.state.scrollFraction = xOffset;}
	}

	public void pause() {}

	/**
	 * Recorded so that offsetChange and touchUp can choose which of them writes scrollFraction.
	 */
	public void previewStateChange(boolean isPreview) {
		wallpaper.state.preview = isPreview;
	}

	public void render() {
		Gdx.gl.glClearColor(1, 1, 1, 1);
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		wallpaper.camera.update();
		wallpaper.batch.setProjectionMatrix(wallpaper.camera.combined);
		// Drawing uses the offsets from the previous frame and the updates come after it, so any
		// change shows on the next frame.
		bubbleScene.draw(wallpaper.batch, wallpaper.state.offsetX, wallpaper.state.offsetY);
		bubbleManager.draw(wallpaper.batch);
		bubbleScene.update(Gdx.graphics.getDeltaTime());
		bubbleManager.update(Gdx.graphics.getDeltaTime());
		scroller.update(wallpaper.state.scrollFraction);
		// openSettings is static and is reset at the start of BubbleManager.update, so it reflects
		// only this frame's touch.
		if (bubbleManager.openSettings) {
			wallpaper.openSettings(Settings.class);
		}
		wallpaper.state.touchAction = "none";
		// For example, a value of 20 sleeps 20 ms on every frame, which lowers the frame rate.
		if (WallpaperState.fps != 0) {try {Thread.sleep(WallpaperState.fps);} catch (InterruptedException e) {e.printStackTrace();}}
	}

	public void resize(int width, int height) {		
		// The world size is fixed whatever the real pixel size is; a 1080x1920 screen gives a
		// portrait world of 480x800.
		if (width > height) {
			wallpaper.state.landscape = true;
			wallpaper.state.screenWidth = 800;
			wallpaper.state.screenHeight = 480;
		} else {
			wallpaper.state.landscape = false;
			wallpaper.state.screenWidth = 480;
			wallpaper.state.screenHeight = 800;
		}
		wallpaper.camera.setToOrtho(false, wallpaper.state.screenWidth, wallpaper.state.screenHeight);
		// The bubble and the icon are placed again for the new orientation.
		bubbleManager.layoutBubble();
		bubbleScene.repositionIcon();
	}

	public void resume() {}

	public boolean keyDown(int keycode) {return false;}

	public boolean keyTyped(char character) {return false;}

	public boolean keyUp(int keycode) {return false;}

	public boolean mouseMoved(int screenX, int screenY) {return false;}

	public boolean scrolled(int amount) {return false;}

	/**
	 * Returns false so the event is not consumed; swipeStartX keeps the raw screen x for touchUp
	 * to measure from.
	 */
	public boolean touchDown(int x, int y, int pointer, int button) {
		wallpaper.state.touchX = x;
		wallpaper.state.touchY = y;
		wallpaper.state.unprojectTouch(wallpaper.camera);
		wallpaper.state.touchAction = "down";
		wallpaper.state.swipeStartX = x;
		return false;
	}

	public boolean touchDragged(int x, int y, int pointer) {
		wallpaper.state.touchX = x;
		wallpaper.state.touchY = y;
		wallpaper.state.unprojectTouch(wallpaper.camera);
		wallpaper.state.touchAction = "move";
		return false;
	}

	public void touchDrop(int x, int y) {}

	public boolean touchUp(int x, int y, int pointer, int button) {
		wallpaper.state.touchX = x;
		wallpaper.state.touchY = y;
		wallpaper.state.unprojectTouch(wallpaper.camera);
		wallpaper.state.touchAction = "up";
		// Swipes scroll in preview on every version; outside preview they count only from Ice
		// Cream Sandwich on, where offsetChange also writes scrollFraction.
		if (wallpaper.state.preview || !wallpaper.state.preview && Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			// Swipe distance since touch down, as a fraction of the screen's pixel width, moves the scroll position
			wallpaper.state.swipeEndX = x;
			// A leftward swipe from 400 to 160 on a screen 480 pixels wide gives (400-160)/480/3 ≈ 0.167,
			// added to scrollFraction and clamped to 0..1.
			wallpaper.state.swipeDelta = (wallpaper.state.swipeStartX - wallpaper.state.swipeEndX) / Gdx.graphics.getWidth() / 3.0f;
			// The start moves to the end, so a later touchUp with no new touchDown measures from
			// here.
			wallpaper.state.swipeStartX = wallpaper.state.swipeEndX;
			wallpaper.state.scrollFraction = Math.max(Math.min(wallpaper.state.scrollFraction+wallpaper.state.swipeDelta, 1.0f), 0.0f);
		}
		return false;
	}
}
