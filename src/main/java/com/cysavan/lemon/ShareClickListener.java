/*
 * Routes a click on the share preference to the Settings activity it was built with, and that
 * activity does the sharing.
 */
package com.cysavan.lemon;

import android.preference.Preference;

class ShareClickListener implements Preference.OnPreferenceClickListener{
	final Settings settings;
	
	ShareClickListener(Settings settings) {
		this.settings = settings;
	}
	
	/**
	 * Shares the app; true marks the click as handled.
	 */
	public boolean onPreferenceClick(Preference preference) {
		settings.shareApp();
		return true;
	}
}
