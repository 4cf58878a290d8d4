/*
 * Exercises LiveWallpaper end to end through WallpaperHost. Each test draws frames and feeds in
 * touches or launcher offsets on the test thread. It then inspects WallpaperState, the static
 * bubble pool, the shortcut and icon sprites, the mocked camera, batch and texture, and any
 * started intents. setUp must disable native loading and register the construction mocks before
 * any wallpaper code runs. Static state such as LiveWallpaper.textures outlives a test.
 */
package com.cysavan.lemon;

import static org.junit.Assert.*;
import static org.mockito.ArgumentMatchers.*;
import static org.mockito.Mockito.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.view.MotionEvent;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.GdxNativesLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedConstruction;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * The wallpaper as libGDX's backend drives it. No native library is loaded: only the camera, the
 * batch and the texture, which need it, are replaced.
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
	MockedConstruction<OrthographicCamera> cameras;
	MockedConstruction<SpriteBatch> batches;
	MockedConstruction<Texture> textures;
	FileHandle textureFile;
	WallpaperState state = WallpaperState.getInstance();

	@Before
	public void setUp() {
		// Must come before any libGDX use; the construction mocks below then stand in for the
		// classes that would call native code.
		GdxNativesLoader.disableNativesLoading = true;
		cameras = mockConstruction(OrthographicCamera.class);
		batches = mockConstruction(SpriteBatch.class);
		// Every Texture built reports 256x256, which the region checks depend on, and the file it
		// was built from is kept for the byte comparison.
		textures = mockConstruction(Texture.class, (texture, context) -> {
			when(texture.getWidth()).thenReturn(256);
			when(texture.getHeight()).thenReturn(256);
			textureFile = (FileHandle) context.arguments().get(0);
		});
		// A static list left over from earlier tests; cleared so the counts start at zero.
		LiveWallpaper.textures.clear();
	}

	@After
	public void tearDown() {
		// Construction mocks stay registered on this thread until closed, and an open one would
		// make the next setUp fail.
		cameras.close();
		batches.close();
		textures.close();
	}

	WallpaperHost start(boolean preview, int width, int height) throws Exception {
		WallpaperHost host = new WallpaperHost(preview);
		host.surfaceChanged(width, height);
		host.frame();
		return host;
	}

	static void assertRegion(int x, int y, int width, int height, TextureRegion region) {
		assertArrayEquals(new int[] {x, y, width, height}, new int[] {region.getRegionX(), region.getRegionY(),
				region.getRegionWidth(), region.getRegionHeight()});
	}

	/**
	 * libGDX's Android input queues touch events and hands them on during the next frame, so each
	 * touch is followed by one.
	 */
	void tap(WallpaperHost host, int action, float x, float y) {
		host.touch(action, x, y);
		host.frame();
	}

	void swipe(WallpaperHost host, float fromX, float toX) {
		tap(host, MotionEvent.ACTION_DOWN, fromX, 400);
		tap(host, MotionEvent.ACTION_UP, toX, 400);
	}

	int bubblesShown() {
		int shown = 0;
		for (Bubble bubble : BubbleSystem.bubbles) if (bubble.sprite.isVisible()) shown++;
		return shown;
	}

	@Test
	public void startLoadsTheThemeAndTheSavedSettings() throws Exception {
		Robolectric.setupService(LiveWallpaper.class).getSharedPreferences("lemon_settings", 0).edit()
				.putInt("sBubbleAmount", 30).putBoolean("sSettingsShortcut", false).putInt("sCurAppVersion", 1).commit();
		WallpaperHost host = start(false, 480, 800);
		assertEquals(1, textures.constructed().size());
		assertArrayEquals(host.service.getAssets().open("lemon.png").readAllBytes(), textureFile.readBytes());
		assertEquals(4, LiveWallpaper.textures.size);
		assertRegion(0, 0, 64, 64, LiveWallpaper.textures.get(0));
		assertRegion(64, 0, 64, 32, LiveWallpaper.textures.get(1));
		assertRegion(128, 0, 128, 128, LiveWallpaper.textures.get(2));
		assertRegion(0, 64, 64, 64, LiveWallpaper.textures.get(3));
		// 30 comes from the saved sBubbleAmount; unsaved, the default is the 50 the draw test
		// counts.
		assertEquals(30, bubblesShown());
		// The saved version 1 is older than the manifest's versionCode 2: the shortcut shows again.
		assertEquals(2, state.versionCode);
		assertTrue(WallpaperState.settingsShortcut);
		assertTrue(BubbleManager.getInstance().bubble.isVisible());
	}

	@Test
	public void aSeenVersionKeepsTheShortcutAsSaved() throws Exception {
		Robolectric.setupService(LiveWallpaper.class).getSharedPreferences("lemon_settings", 0).edit()
				.putBoolean("sSettingsShortcut", false).putInt("sCurAppVersion", 2).commit();
		start(false, 480, 800);
		assertFalse(BubbleManager.getInstance().bubble.isVisible());
	}

	@Test
	public void eachFrameDrawsTheBackgroundBubblesShortcutAndIcon() throws Exception {
		WallpaperHost host = start(false, 480, 800);
		SpriteBatch batch = batches.constructed().get(0);
		// Background, shortcut and icon are sprites; the 50 bubbles are drawn from region 3.
		verify(batch, times(3)).draw(any(Texture.class), any(float[].class), eq(0), eq(20));
		verify(batch, times(50)).draw(eq(LiveWallpaper.textures.get(3)), anyFloat(), anyFloat(), anyFloat(),
				anyFloat(), anyFloat(), anyFloat(), anyFloat(), anyFloat(), eq(0f));
		Bubble bubble = BubbleSystem.bubbles[0];
		// After 20 ms of real time, the next frame has moved the bubble up from this y.
		bubble.y = 100;
		Thread.sleep(20);
		host.frame();
		assertTrue(bubble.y > 100);
	}

	@Test
	public void aBubblePastTheTopRespawnsBelowTheBottom() throws Exception {
		WallpaperHost host = start(false, 480, 800);
		Bubble bubble = BubbleSystem.bubbles[0];
		// At y 500, the next frame respawns the bubble: y becomes offsetY minus its size, the
		// sprite width takes that size, and x lands between 10 and 790.
		bubble.y = 500;
		host.frame();
		assertEquals(state.offsetY - bubble.size, bubble.y, 0.001f);
		assertEquals(bubble.size, bubble.sprite.getWidth(), 0.001f);
		assertTrue(bubble.x >= 10 && bubble.x <= 790);
	}

	@Test
	public void theShortcutPulsesAndTheIconShowsUntilTheVersionIsSeen() throws Exception {
		WallpaperHost host = start(false, 480, 800);
		PressableSprite shortcut = BubbleManager.getInstance().bubble;
		VisibleSprite icon = BubbleScene.getInstance().iconSprite;
		// While savedVersion trails versionCode, the shortcut's scale changes each frame and the
		// icon shows; once they match, two frames give the same scale and the icon hides.
		assertNotEquals(1f, shortcut.getScaleX());
		assertTrue(icon.isVisible());
		WallpaperState.savedVersion = state.versionCode;
		host.frame();
		float scale = shortcut.getScaleX();
		host.frame();
		assertEquals(scale, shortcut.getScaleX(), 0f);
		assertFalse(icon.isVisible());
	}

	@Test
	public void tappingTheShortcutOpensSettings() throws Exception {
		WallpaperHost host = start(false, 480, 800);
		// Coordinates are screen pixels on the 480x800 surface, where this point hits the
		// shortcut.
		tap(host, MotionEvent.ACTION_DOWN, 30, 700);
		tap(host, MotionEvent.ACTION_UP, 30, 700);
		Intent started = shadowOf(host.service).getNextStartedActivity();
		assertEquals(Settings.class.getName(), started.getComponent().getClassName());
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@Test
	public void theShortcutOpensOnReleaseAfterAPressFromApi14AndOnPressBelow() throws Exception {
		WallpaperHost host = start(false, 480, 800);
		// A release with no press before it opens nothing; a press alone moves the shortcut to x 7
		// and also opens nothing.
		tap(host, MotionEvent.ACTION_UP, 30, 700);
		assertNull(shadowOf(host.service).getNextStartedActivity());
		tap(host, MotionEvent.ACTION_DOWN, 30, 700);
		assertEquals(7, BubbleManager.getInstance().bubble.getX(), 0f);
		assertNull(shadowOf(host.service).getNextStartedActivity());

		String sdk = Build.VERSION.SDK;
		// With SDK set to 10, the press opens Settings at once; the finally block restores the
		// real value even if the tap throws.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK", "10");
		try {
			tap(host, MotionEvent.ACTION_DOWN, 30, 700);
		} finally {
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK", sdk);
		}
		assertNotNull(shadowOf(host.service).getNextStartedActivity());
	}

	@Test
	public void launcherOffsetsAndSwipesScrollTheBackground() throws Exception {
		WallpaperHost host = start(false, 480, 800);
		host.engine.onOffsetsChanged(0.5f, 0, 0.25f, 0, 0, 0);
		host.frame();
		assertEquals(0.5f, state.scrollFraction, 0f);
		swipe(host, 400, 160);
		// A 240-pixel swipe leftwards on a 480-wide screen adds 240 / 480 / 3, about 0.1667,
		// making about 0.6667.
		assertEquals(0.5f + 240f / 480 / 3, state.scrollFraction, 0.0001f);
		float offset = state.offsetX;
		// offsetX follows the new fraction over real time, so after 20 ms it lies left of its
		// earlier value.
		Thread.sleep(20);
		host.frame();
		assertTrue(state.offsetX < offset);
		// On a screen 1080 pixels wide, a swipe over half of it scrolls as far as on a 480-pixel one.
		host.surfaceChanged(1080, 1920);
		// Reset to 0.5 so the second swipe's gain is measured alone.
		state.scrollFraction = 0.5f;
		swipe(host, 810, 270);
		assertEquals(0.5f + 0.5f / 3, state.scrollFraction, 0.0001f);
	}

	@Test
	public void inPreviewOnlySwipesScrollAndWithScrollingOffItStaysCentred() throws Exception {
		WallpaperHost host = start(true, 480, 800);
		state.scrollFraction = 0.5f;
		// In preview, the launcher's xOffset of 1 is ignored and the fraction stays at 0.5. A
		// rightward swipe of 240 pixels then subtracts 240 / 480 / 3, giving about 0.3333.
		host.engine.onOffsetsChanged(1f, 0, 0.25f, 0, 0, 0);
		host.frame();
		assertEquals(0.5f, state.scrollFraction, 0f);
		swipe(host, 160, 400);
		assertEquals(0.5f - 240f / 480 / 3, state.scrollFraction, 0.0001f);

		// With screenScrolling off, the frame leaves offsetX at the -160 put here instead of
		// following the fraction.
		WallpaperState.screenScrolling = false;
		state.offsetX = -160;
		Thread.sleep(20);
		host.frame();
		assertEquals(-160, state.offsetX, 0f);
	}

	@Test
	public void turningTheScreenLaysOutLandscapeAndPortrait() throws Exception {
		WallpaperHost host = start(false, 480, 800);
		PressableSprite shortcut = BubbleManager.getInstance().bubble;
		VisibleSprite icon = BubbleScene.getInstance().iconSprite;
		// At 1280x720, the camera is reset to an 800x480 view, the shortcut goes to y 360 with the
		// icon 30 below it, and the offsets become 0 and -200. The portrait turn that follows
		// moves them to 680 and 650 with no frame in between.
		host.surfaceChanged(1280, 720);
		host.frame();
		assertTrue(state.landscape);
		verify(cameras.constructed().get(0)).setToOrtho(false, 800, 480);
		assertEquals(360, shortcut.getY(), 0f);
		assertEquals(330, icon.getY(), 0f);
		assertEquals(0, state.offsetX, 0f);
		assertEquals(-200, state.offsetY, 0f);
		host.surfaceChanged(720, 1280);
		assertFalse(state.landscape);
		assertEquals(680, shortcut.getY(), 0f);
		assertEquals(650, icon.getY(), 0f);
	}

	@Test
	public void settingsLeftWhileItRunsTakeEffect() throws Exception {
		start(false, 480, 800);
		ActivityController<Settings> settings = Robolectric.buildActivity(Settings.class).setup();
		// Settings keeps list values as strings; pausing it applies them to the running wallpaper:
		// 20 bubbles, and a hidden shortcut that placement 200 puts at y 540.
		settings.get().getPreferenceManager().getSharedPreferences().edit()
				.putString("list_bubble_amount", "20").putString("lp_buttons", "200").commit();
		WallpaperState.settingsShortcut = false;
		settings.pause();
		assertEquals(20, bubblesShown());
		PressableSprite shortcut = BubbleManager.getInstance().bubble;
		assertFalse(shortcut.isVisible());
		assertEquals(540, shortcut.getY(), 0f);
	}

	@Test
	public void disposeReleasesTheBatchTextureAndFrames() throws Exception {
		WallpaperHost host = start(false, 480, 800);
		// The destroy request is handled during the frame destroy() draws, which disposes the
		// mocked batch and texture and empties both region lists.
		host.destroy();
		verify(batches.constructed().get(0)).dispose();
		verify(textures.constructed().get(0)).dispose();
		assertEquals(0, LiveWallpaper.textures.size);
		assertEquals(0, host.service.regions.size());
	}
}
