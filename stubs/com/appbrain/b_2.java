// Stand-in for the AppBrain ad SDK, which is not served: it shows and fetches nothing and logs each call.
package com.appbrain;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class b_2 {
	static final String TAG = "AppBrain stand-in";

	/** Starts the SDK for a context. */
	public static void b(Context context) {
		Log.i(TAG, "init " + context.getClass().getSimpleName());
	}

	/** The ad manager. */
	public static Ads a() {
		return new Ads();
	}

	public static class Ads {
		/** Opens the offer wall. */
		public void b(Activity activity) {
			Log.i(TAG, "offer wall for " + activity.getClass().getSimpleName());
		}

		/** Shows an interstitial. */
		public void a(Activity activity) {
			Log.i(TAG, "interstitial for " + activity.getClass().getSimpleName());
		}
	}
}
