/*
 * Activity shown after install. It inflates layout_app_redirect and loads an ad into its AdView.
 * It fills the text view with a message built from the app name. It then wires three buttons to
 * listeners that each keep a reference to this activity.
 */
package com.cysavan.lemon;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.appbrain.b_2;
import com.google.ads.AdView;
import com.google.ads.d_2;

public class AppRedirection extends Activity {

	/**
	 * Set in onCreate before any listener exists. WallpaperChooserListener reads it later for its
	 * toast text.
	 */
	String appName;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		b_2.b(this);

		setContentView(R.layout.layout_app_redirect);
		appName = getString(R.string.app_name);

		AdView ad = (AdView)findViewById(R.id.adView);
		ad.a(new d_2());

		TextView helloTxt = (TextView) findViewById(R.id.simpletext);
		helloTxt.setText("Thank you for installing '"+ appName +"' live wallpaper! \n\n"
				+ "Tap 'Set Wallpaper' and select it from the following screen to use it or"
				+ " tap 'Settings' to customize your wallpaper.");
		Button button1 = (Button) findViewById(R.id.button1);
		// Each listener holds this activity so it can start intents from it and finish it after
		// the click.
		button1.setOnClickListener(new WallpaperChooserListener(this));

		Button button2 = (Button) findViewById(R.id.button2);
		button2.setOnClickListener(new SettingsButtonListener(this));

		Button button3 = (Button) findViewById(R.id.button3);
		button3.setOnClickListener(new AppBrainButtonListener(this));

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
