/*
 * Live wallpaper service that configures the libGDX backend and hands all rendering to a
 * WallpaperRenderer built with this service. The static textures array is shared with BubbleScene
 * and BubbleSystem, which read regions from it by fixed index. Those regions must be present
 * before any of their sprites are created.
 */
package com.cysavan.lemon;

import android.content.Intent;
import android.content.pm.PackageManager;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

public class LiveWallpaper extends AndroidLiveWallpaperService {

	final String themeName = "lemon";
	public RegionLoader regions = new RegionLoader();
	SpriteBatch batch;
	OrthographicCamera camera;
	Texture texture;
	WallpaperState state = WallpaperState.getInstance();
	static Array<TextureRegion> textures = new Array<TextureRegion>();

	/**
	 * Returns 0 if the package lookup throws NameNotFoundException.
	 */
	final int getVersionCode() {
		int v = 0;
		try
		{
			v = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {}
		return v;
	}

	public void openSettings(Class activity) {
		Intent intent = new Intent(getBaseContext(), Settings.class);
		// The flag is needed because the intent is started from a service context rather than an
		// activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	@Override
	public void onCreateApplication() {
		super.onCreateApplication();
		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		// GL 1.x must stay selected, because BubbleScene.draw uses Gdx.gl10.
		cfg.useGL20 = false;
		cfg.useAccelerometer = false;
		cfg.useCompass = false;
		// Without this flag the wallpaper would receive no touch input for buttons or bubble
		// pushes.
		cfg.getTouchEventsForLiveWallpaper = true;
		WallpaperRenderer renderer = new WallpaperRenderer(this);
		initialize(renderer, cfg);

	}

}
