/*
 * Click handler that passes its owning AppRedirection activity to b_2.a().b on every click.
 */
package com.cysavan.lemon;

import android.view.View;

import com.appbrain.b_2;

class AppBrainButtonListener implements View.OnClickListener {

	final AppRedirection activity;

	AppBrainButtonListener(AppRedirection activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		b_2.a().b(activity);
	}
}
