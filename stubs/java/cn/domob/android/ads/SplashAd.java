/*
 * Stand-in for the Domob ad SDK's splash ad: the ad service can't be reached here, so the splash
 * is never ready and never shown.
 */
package cn.domob.android.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

public class SplashAd {
	public enum SplashMode {
		SplashModeFullScreen
	}

	private SplashAdListener mListener;

	public SplashAd(Activity activity, String publisherId, String placementId, SplashMode mode) {
	}

	public void setSplashAdListener(SplashAdListener listener) {
		mListener = listener;
	}

	public boolean isSplashAdReady() {
		return false;
	}

	public void splash(Context context, View parent) {
		Log.i("SplashAd", "ad service not available: no splash");
		if (mListener != null)
			mListener.onSplashLoadFailed();
	}
}
