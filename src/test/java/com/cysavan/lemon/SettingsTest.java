package com.cysavan.lemon;

import static com.cysavan.lemon.WelcomeScreenTest.logged;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	Settings open() {
		return Robolectric.setupActivity(Settings.class);
	}

	/**
	 * Bypasses the view, so a key with no preference or no click listener fails the test with a
	 * NullPointerException.
	 */
	static void click(Settings settings, String key) {
		Preference preference = settings.findPreference(key);
		preference.getOnPreferenceClickListener().onPreferenceClick(preference);
	}

	@Test
	public void opensOnThePrefFileAndMarksTheVersionSeen() {
		// Set before opening, so finding 7 in savedVersion shows Settings copied versionCode when
		// it opened.
		WallpaperState.getInstance().versionCode = 7;
		Settings settings = open();
		assertEquals("lemon_settings", settings.getPreferenceManager().getSharedPreferencesName());
		assertNotNull(settings.findPreference("list_bubble_amount"));
		assertNotNull(settings.getListView());
		assertTrue(logged("AdMob stand-in", "ad requested by Settings"));
		assertEquals(7, WallpaperState.savedVersion);
	}

	@Test
	public void eachPreferenceSetsItsOwnField() {
		Settings settings = open();
		((CheckBoxPreference) settings.findPreference("cbp_bubbles")).setChecked(false);
		((ListPreference) settings.findPreference("list_bubble_size")).setValue("4");
		((ListPreference) settings.findPreference("list_bubble_speed")).setValue("200");
		((ListPreference) settings.findPreference("list_bubble_amount")).setValue("20");
		((CheckBoxPreference) settings.findPreference("cbp_screen_scroling")).setChecked(false);
		((ListPreference) settings.findPreference("lp_buttons")).setValue("340");
		((ListPreference) settings.findPreference("lp_fps")).setValue("16");
		// Lets any work the preference changes posted to the main looper run before the static
		// fields are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(WallpaperState.bubblesEnabled);
		assertEquals(4, WallpaperState.bubbleSize);
		assertEquals(200, WallpaperState.bubbleSpeed);
		assertEquals(20, WallpaperState.bubbleAmount);
		assertFalse(WallpaperState.screenScrolling);
		assertEquals(340, WallpaperState.buttonPlacement);
		assertEquals(16, WallpaperState.fps);
	}

	@Test
	public void leavingSavesAllSettings() {
		// setup() runs create, start and resume; the statics set afterwards are what pause() must
		// write, so the save uses current values, not those present at start.
		ActivityController<Settings> controller = Robolectric.buildActivity(Settings.class).setup();
		WallpaperState.bubblesEnabled = false;
		WallpaperState.bubbleSize = 3;
		WallpaperState.bubbleSpeed = 70;
		WallpaperState.bubbleAmount = 30;
		WallpaperState.settingsShortcut = false;
		WallpaperState.screenScrolling = false;
		WallpaperState.savedVersion = 5;
		WallpaperState.buttonPlacement = 200;
		WallpaperState.fps = 16;
		SharedPreferences saved = controller.pause().get().getSharedPreferences("lemon_settings", 0);
		// Each default differs from the value set above, so a key that was never written fails its
		// check.
		assertFalse(saved.getBoolean("sBubbles", true));
		assertEquals(3, saved.getInt("sBubbleSize", 0));
		assertEquals(70, saved.getInt("sBubbleSpeed", 0));
		assertEquals(30, saved.getInt("sBubbleAmount", 0));
		assertFalse(saved.getBoolean("sSettingsShortcut", true));
		assertFalse(saved.getBoolean("sScreenScrolling", true));
		assertEquals(5, saved.getInt("sCurAppVersion", 0));
		assertEquals(200, saved.getInt("sButtonPlacement", 0));
		assertEquals(16, saved.getInt("sFps", 0));
	}

	@Test
	public void shareOpensAChooserWithTheStoreLink() {
		Settings settings = open();
		click(settings, "cbp_share");
		// Robolectric's shadow records started intents instead of launching them.
		Intent chooser = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share via", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("https://play.google.com/store/apps/details?id=com.cysavan.lemon",
				send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void freeAppsOpensTheOfferWall() {
		click(open(), "cbp_free_apps");
		assertTrue(logged("AppBrain stand-in", "offer wall for Settings"));
	}

	@Test
	public void shortcutInfoDialogShowsAndTogglesTheFlag() {
		// Starting from false shows the dialog's box reflects the current flag; the two clicks
		// then show it writes the flag both ways.
		WallpaperState.settingsShortcut = false;
		click(open(), "checkBoxSettingsInfo");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		CheckBox checkBox = dialog.findViewById(R.id.checkbox012);
		assertFalse(checkBox.isChecked());
		checkBox.performClick();
		assertTrue(WallpaperState.settingsShortcut);
		checkBox.performClick();
		assertFalse(WallpaperState.settingsShortcut);
	}

	@Test
	public void backShowsTheInterstitialAndFinishes() {
		Settings settings = open();
		settings.onBackPressed();
		assertTrue(logged("AppBrain stand-in", "interstitial for Settings"));
		assertTrue(settings.isFinishing());
	}
}
