// Stand-in for the AdMob banner view, which is not served: an empty view that logs each ad request.
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Asks for an ad. */
	public void a(d_2 request) {
		Log.i("AdMob stand-in", "ad requested by " + getContext().getClass().getSimpleName());
	}
}
