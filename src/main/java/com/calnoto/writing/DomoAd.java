/*
 * Wraps the Domob ad SDK: inline banners added to a LinearLayout with id adContainer, interstitial
 * ads loaded on creation and shown once ready, a full-screen splash followed by a callback, update
 * checks and short toasts. Every ad object is built from the publisher id plus the placement id
 * for its kind.
 */
package com.calnoto.writing;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.domob.android.ads.AdView;
import cn.domob.android.ads.InterstitialAd;
import cn.domob.android.ads.SplashAd;
import cn.domob.android.ads.SplashAdListener;
import cn.domob.android.ads.Updater;

public class DomoAd {
	final static String DOMOB_PUBLISHER_ID = "YOUR_DOMOB_PUBLISHER_ID";

	final static String DOMOB_PPID_INSTS = "YOUR_DOMOB_INTERSTITIAL_PPID";
	final static String DOMOB_PPID_SPLASH = "YOUR_DOMOB_SPLASH_PPID";
	final static String DOMOB_PPID_INLINE = "YOUR_DOMOB_INLINE_PPID";
	final static String ADVIEW_SDK_KEY = "YOUR_ADVIEW_SDK_KEY";

	/**
	 * Picks the banner size from the screen width in pixels: a 720-pixel-wide screen gets
	 * "600x94", a 480-pixel one "320x50". Nothing happens when the activity has no adContainer.
	 */
	public static void createBar(Activity a) {
		LinearLayout layout = (LinearLayout) a.findViewById(R.id.adContainer);
		if (layout != null) {
			DisplayMetrics m = a.getResources().getDisplayMetrics();
			String adSize = (m.widthPixels >= 600) ? "600x94" : "320x50";
			createBar(a, adSize);
		}
	}

	/**
	 * Expects adContainer in the activity's layout; only the one-argument form checks for it.
	 */
	public static void createBar(Activity a, String adSize) {
		LinearLayout layout = (LinearLayout) a.findViewById(R.id.adContainer);
		AdView adView = new AdView(a, DOMOB_PUBLISHER_ID, DOMOB_PPID_INLINE, adSize);

		layout.addView(adView);
	}

	/**
	 * Takes the view's context as the Activity for the banner, so the view has to belong to an
	 * activity.
	 */
	public static void createBar(View v) {
		LinearLayout layout = (LinearLayout) v.findViewById(R.id.adContainer);
		if (layout != null) {
			DisplayMetrics m = v.getResources().getDisplayMetrics();
			int adSize = (m.widthPixels >= 600) ? 600 : 320;
			Activity a = (Activity) v.getContext();
			AdView adView = new AdView(a, DOMOB_PUBLISHER_ID, DOMOB_PPID_INLINE);
			layout.addView(adView);
		}
	}

	public static void checkUpdate(Context c) {
		Updater.checkUpdate(c, DOMOB_PUBLISHER_ID);
	}

	public static InterstitialAd createInterstitialAd(Context c) {
		return createInterstitialAd(c, InterstitialAd.INTERSITIAL_SIZE_FULL_SCREEN);
					
	}

	public static InterstitialAd createInterstitialAd(Context c, String adSize) {
		InterstitialAd mInterstitialAd = new InterstitialAd((Activity) c,
				DOMOB_PUBLISHER_ID, DOMOB_PPID_INSTS);
		mInterstitialAd.loadInterstitialAd();
		return mInterstitialAd;
	}

	/**
	 * When the ad is not ready yet, another load is started so a later call can show it.
	 */
	public static void showInterstitialAd(Context c, InterstitialAd ad) {
		if (ad.isInterstitialAdReady())
			ad.showInterstitialAd(c);
		else
			ad.loadInterstitialAd();
	}

	/**
	 * Shows a splash ad and then runs runable. After one second the splash is shown if ready;
	 * otherwise runable runs one second later. When a shown splash is dismissed, runable runs one
	 * second after that. The Handlers bind to the calling thread's Looper, so this needs a thread
	 * with one, such as the UI thread.
	 */
	public static void createSplashAd(final Context context, final Runnable runable) {
		final SplashAd splashAd = new SplashAd((Activity) context,
                DOMOB_PUBLISHER_ID,
                DOMOB_PPID_SPLASH,
                SplashAd.SplashMode.SplashModeFullScreen);
		splashAd.setSplashAdListener(new SplashAdListener(){

			@Override
			public void onSplashPresent() {
				Log.i("DomobSDKDemo", "onSplashStart");
			}

			@Override
			public void onSplashDismiss() {
				Log.i("DomobSDKDemo", "onSplashClosed");

				new Handler().postDelayed(runable, 1000);
			}

			@Override
			public void onSplashLoadFailed() {
				Log.i("DomobSDKDemo", "onSplashLoadFailed");
			}
			
		});

		// Show the splash if it is ready after a second, otherwise continue with the runnable
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (splashAd.isSplashAdReady()) {
					splashAd.splash(context, null);
				} else {
					new Handler().postDelayed(runable, 1000);
				}
			}
		}, 1000);
	}

	public static void showToastText(Activity a, String text) {
		Toast.makeText(a, text, Toast.LENGTH_SHORT).show();
	}
}
