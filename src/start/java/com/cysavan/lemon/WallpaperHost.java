package com.cysavan.lemon;

import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import com.badlogic.gdx.backends.android.AndroidGraphicsLiveWallpaper;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService.AndroidWallpaperEngine;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;

import javax.microedition.khronos.opengles.GL10;

/**
 * The part of the Android wallpaper host and GL thread that Robolectric lacks: it creates the
 * service and its engine as the wallpaper manager does, then hands libGDX's backend a GPU
 * stand-in and asks it for frames.
 */
public class WallpaperHost {
	/**
	 * Field initialisers run in order before the constructor body, so the engine comes from this
	 * service and both are ready there.
	 */
	public final LiveWallpaper service = Robolectric.setupService(LiveWallpaper.class);
	public final AndroidWallpaperEngine engine = (AndroidWallpaperEngine) service.onCreateEngine();
	final GL10 gl = GpuStandIn.create();
	AndroidGraphicsLiveWallpaper graphics;

	/** The engine's surface comes up, in preview (the chooser) or on the home screen. */
	public WallpaperHost(boolean preview) throws Exception {
		// The wrapper is allocated without running its constructor, which needs a real wallpaper
		// connection; only mIsPreview is set, the field the engine's isPreview() reads.
		Field unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
		unsafe.setAccessible(true);
		Object wrapper = ((sun.misc.Unsafe) unsafe.get(null)).allocateInstance(
				Class.forName(WallpaperService.class.getName() + "$IWallpaperEngineWrapper"));
		ReflectionHelpers.setField(wrapper, "mIsPreview", preview);
		ReflectionHelpers.setField(WallpaperService.Engine.class, engine, "mIWallpaperEngine", wrapper);
		engine.onSurfaceCreated(engine.getSurfaceHolder());
		graphics = ReflectionHelpers.getField(service.getLiveWallpaper(), "graphics");
		ReflectionHelpers.callInstanceMethod(graphics, "setupGL",
				ReflectionHelpers.ClassParameter.from(GL10.class, gl));
	}

	/** The surface gets its size: create on the first call, then resize. */
	public void surfaceChanged(int width, int height) {
		graphics.onSurfaceChanged(gl, width, height);
	}

	public void frame() {
		graphics.onDrawFrame(gl);
	}

	public void touch(int action, float x, float y) {
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
		engine.onTouchEvent(event);
		event.recycle();
	}

	/** The backend's own way to the listener's dispose: a destroy request seen by the next frame. */
	public void destroy() {
		ReflectionHelpers.setField(graphics, "destroy", true);
		frame();
	}
}
