/*
 * Runs the app once under Robolectric and prints what it shows, asserting nothing. It first prints
 * the welcome activity's text. On x86 hosts only, it then brings the wallpaper up through
 * WallpaperHost at 480x800, turns it to the launcher's last page and draws 30 frames about 33 ms
 * apart. Last, it reports the visible bubbles and their y range, the shortcut and icon, and the
 * scroll state.
 */
package com.cysavan.lemon;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs the app on the Robolectric host: the welcome screen, then the live wallpaper on the home
 * screen for a second, and prints what a person would look at.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void run() throws Exception {
		AppRedirection welcome = Robolectric.setupActivity(AppRedirection.class);
		System.out.println("Welcome screen: " + ((TextView) welcome.findViewById(R.id.simpletext)).getText());

		String arch = System.getProperty("os.arch");
		// amd64 has no "86" in it, hence the second test; on other hosts the method returns before
		// a WallpaperHost is built.
		if (!arch.contains("86") && !arch.equals("amd64")) {
			System.out.println("Wallpaper: libGDX 0.9.9 has no native library for " + arch + "; it runs on x86 only.");
			return;
		}
		WallpaperHost host = new WallpaperHost(false);
		host.surfaceChanged(480, 800);
		// An xOffset of 1 with a step of 0.25 is the last of five launcher pages; its effect shows
		// in the printed scroll fraction.
		host.engine.onOffsetsChanged(1f, 0f, 0.25f, 0f, 0, 0);
		int frames = 0;
		for (; frames < 30; frames++) {
			host.frame();
			Thread.sleep(33);
		}
		int shown = 0;
		// Inverted start bounds let the first visible bubble set both; with none visible, they
		// print as int extremes.
		float low = Float.MAX_VALUE, high = -Float.MAX_VALUE;
		for (Bubble bubble : BubbleSystem.bubbles) {
			if (!bubble.sprite.isVisible()) continue;
			shown++;
			low = Math.min(low, bubble.y);
			high = Math.max(high, bubble.y);
		}
		PressableSprite shortcut = BubbleManager.getInstance().bubble;
		VisibleSprite icon = BubbleScene.getInstance().iconSprite;
		System.out.println("Wallpaper: " + frames + " frames drawn; " + shown + " bubbles shown, rising between y "
				+ (int) low + " and " + (int) high);
		System.out.println("Shortcut at " + shortcut.getX() + "," + shortcut.getY() + " shown " + shortcut.isVisible()
				+ "; icon at " + icon.getX() + "," + icon.getY() + " shown " + icon.isVisible());
		System.out.println("Scroll fraction " + host.service.state.scrollFraction + ", background offset x " + host.service.state.offsetX);
	}
}
