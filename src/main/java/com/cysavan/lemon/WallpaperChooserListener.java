/*
 * Click handler for the set-wallpaper button. It opens the system live wallpaper chooser, shows a
 * toast naming the app from AppRedirection.appName, and finishes the redirect activity.
 */
package com.cysavan.lemon;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class WallpaperChooserListener implements View.OnClickListener {

	final AppRedirection activity;

	WallpaperChooserListener(AppRedirection activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setAction("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER");
		activity.startActivity(intent);
		Toast.makeText(activity.getApplicationContext(), "Please select '"+ activity.appName +"'!", 10).show();
		activity.finish();
	}

}
