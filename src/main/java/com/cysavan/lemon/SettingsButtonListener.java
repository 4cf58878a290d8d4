/*
 * Click handler for the settings button. It starts Settings in a new task, then finishes the
 * redirect activity so a back press from Settings does not return to it.
 */
package com.cysavan.lemon;

import android.content.Intent;
import android.view.View;

class SettingsButtonListener implements View.OnClickListener {

	final AppRedirection activity;

	SettingsButtonListener(AppRedirection activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		Intent intent = new Intent(activity.getBaseContext(), Settings.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
		activity.finish();
	}

}
