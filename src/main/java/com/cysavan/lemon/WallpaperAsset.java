/*
 * Lets libGDX read a theme file from the APK's assets. read() opens path() through the Context's
 * AssetManager, so a Texture built on this handle gets the asset's bytes. An IOException, such as
 * one for a missing name, is rethrown unchecked with the path in its message.
 */
package com.cysavan.lemon;

import android.content.Context;

import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.IOException;
import java.io.InputStream;

/**
 * A file of the theme, read from the wallpaper's assets.
 */
public class WallpaperAsset extends FileHandle {
	final Context context;

	public WallpaperAsset(String name, Context context) {
		super(name, FileType.Internal);
		this.context = context;
	}

	@Override
	public InputStream read() {
		try {
			return context.getAssets().open(path());
		} catch (IOException e) {
			throw new GdxRuntimeException("Error reading asset: " + path(), e);
		}
	}
}
