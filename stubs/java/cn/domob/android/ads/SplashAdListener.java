/*
 * Stand-in for the Domob ad SDK's splash listener interface, as its callers use it.
 */
package cn.domob.android.ads;

public interface SplashAdListener {
	void onSplashPresent();

	void onSplashDismiss();

	void onSplashLoadFailed();
}
