/*
 * Preference screen that copies each changed preference into the static WallpaperState fields as
 * soon as it changes. On pause it writes those fields under separate s-prefixed keys to the same
 * file and refreshes the running scene. Opening it sets savedVersion, which makes BubbleScene hide
 * its icon. It also shows an ad and wires the share, offer and shortcut-info entries to listeners
 * that receive this activity.
 */
package com.cysavan.lemon;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.appbrain.b_2;
import com.google.ads.AdView;
import com.google.ads.d_2;

public class Settings extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener  {

	private BubbleScene bubbleScene = BubbleScene.getInstance();
	private BubbleManager bubbleManager = BubbleManager.getInstance();
	private WallpaperState state = WallpaperState.getInstance();

	/**
	 * Sends a plain-text store link built from the app_package string through the system chooser.
	 */
	final void shareApp() {
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id="+getString(R.string.app_package));
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Check out my new live wallpaper <3");
		startActivity(Intent.createChooser(sendIntent, "Share via"));
	}

	public void onBackPressed() {
		b_2.a().a(this);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the theme applies to the window being created.
		setTheme(android.R.style.Theme_Black);
		super.onCreate(savedInstanceState);
		b_2.b(this);

		// The file name must be set before the XML is loaded. Otherwise the screen binds to the
		// default file instead of the one the wallpaper reads.
		getPreferenceManager().setSharedPreferencesName(getString(R.string.pref_file));

		addPreferencesFromResource(R.xml.wallpaper_settings);

		setContentView(R.layout.main);
		// Registered on the same named file the screen edits, so each change reaches
		// onSharedPreferenceChanged. onDestroy unregisters it.
		getPreferenceManager().getSharedPreferences()
		.registerOnSharedPreferenceChangeListener(this);

		// Marks the current version as seen. onPause persists it as sCurAppVersion.
		WallpaperState.savedVersion = state.versionCode;

		AdView ad = (AdView)findViewById(R.id.adView);
		ad.a(new d_2());

		// findPreference returns null for a key missing from wallpaper_settings, so these keys
		// must match the XML.
		Preference shareButton = findPreference("cbp_share");
		shareButton.setOnPreferenceClickListener(new ShareClickListener(this));

		Preference appBrainButton = findPreference("cbp_free_apps");
		appBrainButton.setOnPreferenceClickListener(new OfferWallClickListener(this));

		Preference shortcutInfoButton = findPreference("checkBoxSettingsInfo");
		shortcutInfoButton.setOnPreferenceClickListener(new ShortcutDialogListener(this));

	}

	@Override
	protected void onDestroy() {
		getPreferenceManager().getSharedPreferences()
		.unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Opens the same named file the preference screen uses. commit writes synchronously before
		// the scene is refreshed.
		SharedPreferences prefs =
				getSharedPreferences(getString(R.string.pref_file), MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("sBubbles", WallpaperState.bubblesEnabled);
		editor.putInt("sBubbleSize", WallpaperState.bubbleSize);
		editor.putInt("sBubbleSpeed", WallpaperState.bubbleSpeed);
		editor.putInt("sBubbleAmount", WallpaperState.bubbleAmount);
		editor.putBoolean("sSettingsShortcut", WallpaperState.settingsShortcut);
		editor.putBoolean("sScreenScrolling", WallpaperState.screenScrolling);
		editor.putInt("sCurAppVersion", WallpaperState.savedVersion);
		editor.putInt("sButtonPlacement", WallpaperState.buttonPlacement);
		editor.putInt("sFps", WallpaperState.fps);
		editor.commit();

		// backgroundSprite stays null until BubbleScene.createSprites has run, so no refresh
		// happens before the wallpaper has set up its sprites.
		if (bubbleScene.backgroundSprite != null)
		{
			bubbleScene.refresh();
			bubbleManager.refreshLayout();
		}

	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		// List preferences hold strings, so size, speed, amount, placement and fps are parsed, and
		// a non-numeric value throws NumberFormatException. Each default applies only when its key
		// is absent.
		if (key.equals("cbp_bubbles"))
			WallpaperState.bubblesEnabled = sharedPreferences.getBoolean("cbp_bubbles", true);
		if (key.equals("list_bubble_size"))
			WallpaperState.bubbleSize = Integer.parseInt(sharedPreferences.getString("list_bubble_size", "20"));
		if (key.equals("list_bubble_speed"))
			WallpaperState.bubbleSpeed = Integer.parseInt(sharedPreferences.getString("list_bubble_speed", "20"));
		if (key.equals("list_bubble_amount"))
			WallpaperState.bubbleAmount = Integer.parseInt(sharedPreferences.getString("list_bubble_amount", "50"));
		if (key.equals("cbp_screen_scroling"))
			WallpaperState.screenScrolling = sharedPreferences.getBoolean("cbp_screen_scroling", true);
		if (key.equals("lp_buttons"))
			WallpaperState.buttonPlacement = Integer.parseInt(sharedPreferences.getString("lp_buttons", "50"));
		if (key.equals("lp_fps"))
			WallpaperState.fps = Integer.parseInt(sharedPreferences.getString("lp_fps", "29"));

	}

}
