/*
 * Preference click handler that passes its settings activity to an external library call and
 * reports the click as handled.
 */
package com.cysavan.lemon;

import android.preference.Preference;

import com.appbrain.b_2;

class OfferWallClickListener implements Preference.OnPreferenceClickListener{
	final Settings settings;
	
	OfferWallClickListener(Settings settings) {
		this.settings = settings;
	}
	
	public boolean onPreferenceClick(Preference preference) {
		b_2.a().b(settings);
		return true;
	}
}
