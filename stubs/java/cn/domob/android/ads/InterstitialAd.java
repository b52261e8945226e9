/*
 * Stand-in for the Domob ad SDK's interstitial ad: the ad service can't be reached here, so no
 * ad is ever ready and nothing is shown.
 */
package cn.domob.android.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class InterstitialAd {
	public static final String INTERSITIAL_SIZE_FULL_SCREEN = "full screen";

	public InterstitialAd(Activity activity, String publisherId, String placementId) {
	}

	public void loadInterstitialAd() {
		Log.i("InterstitialAd", "ad service not available: no ad loaded");
	}

	public boolean isInterstitialAdReady() {
		return false;
	}

	public void showInterstitialAd(Context context) {
		Log.i("InterstitialAd", "ad service not available: nothing to show");
	}
}
