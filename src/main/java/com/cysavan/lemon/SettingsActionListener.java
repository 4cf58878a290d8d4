package com.cysavan.lemon;

import android.preference.Preference;

class SettingsActionListener implements Preference.OnPreferenceClickListener{
	final Settings settings;
	
	SettingsActionListener(Settings settings) {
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
