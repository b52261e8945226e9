/*
 * Stand-in for the Domob ad SDK's banner view: the ad service can't be reached here, so this is
 * an empty view that takes no room and never shows an ad.
 */
package cn.domob.android.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {
	public AdView(Activity activity, String publisherId, String placementId) {
		super(activity);
		setVisibility(GONE);
	}

	public AdView(Activity activity, String publisherId, String placementId, String adSize) {
		this(activity, publisherId, placementId);
	}
}
