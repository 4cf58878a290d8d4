/*
 * Checks the AppRedirection welcome activity: its text and ad request on opening, and what each of
 * its three buttons starts, shows or logs, and whether the activity then finishes. One test
 * carries the started Settings intent into a Settings run to check the defaults it saves.
 */
package com.cysavan.lemon;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WelcomeScreenTest {
	/**
	 * JUnit makes a new test object per test, so each test gets its own created, started and
	 * resumed activity.
	 */
	AppRedirection activity = Robolectric.setupActivity(AppRedirection.class);

	static boolean logged(String tag, String message) {
		return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.equals(message));
	}

	@Test
	public void opensWithTheThankYouTextAndAsksForAnAd() {
		String text = ((TextView) activity.findViewById(R.id.simpletext)).getText().toString();
		assertTrue(text.startsWith("Thank you for installing 'Lemon Bubbles' live wallpaper!"));
		assertTrue(logged("AdMob stand-in", "ad requested by AppRedirection"));
	}

	@Test
	public void setWallpaperOpensTheChooserAndFinishes() {
		activity.findViewById(R.id.button1).performClick();
		assertEquals("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER",
				shadowOf(activity).getNextStartedActivity().getAction());
		assertEquals("Please select 'Lemon Bubbles'!", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void settingsStartsAsNewTaskAndKeepsTheWallpaperDefaults() {
		activity.findViewById(R.id.button2).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Settings.class.getName(), started.getComponent().getClassName());
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		assertTrue(activity.isFinishing());

		// Opened before the wallpaper ever ran and left unchanged, it saves what the wallpaper uses.
		Settings settings = Robolectric.buildActivity(Settings.class, started).setup().pause().get();
		SharedPreferences saved = settings.getSharedPreferences(settings.getString(R.string.pref_file), 0);
		assertEquals(2, saved.getInt("sBubbleSize", 0));
		assertEquals(100, saved.getInt("sBubbleSpeed", 0));
		assertEquals(50, saved.getInt("sBubbleAmount", 0));
	}

	@Test
	public void freeAppsOpensTheOfferWallAndStays() {
		// This button only logs the offer wall; unlike the other two buttons, it leaves the
		// activity running.
		activity.findViewById(R.id.button3).performClick();
		assertTrue(logged("AppBrain stand-in", "offer wall for AppRedirection"));
		assertFalse(activity.isFinishing());
	}
}
