/*
 * Stand-in for the Umeng update SDK: the update service can't be reached here, so every check
 * answers the listener with the time-out status 3.
 */
package com.umeng.update;

import android.content.Context;
import android.util.Log;

public class UmengUpdateAgent {
	static final int STATUS_TIMEOUT = 3;

	private static UmengUpdateListener sListener;

	public static void setUpdateAutoPopup(boolean autoPopup) {
	}

	public static void setUpdateListener(UmengUpdateListener listener) {
		sListener = listener;
	}

	public static void update(Context context) {
		if (sListener != null)
			sListener.onUpdateReturned(STATUS_TIMEOUT, null);
	}

	public static void showUpdateDialog(Context context, UpdateResponse response) {
		Log.i("UmengUpdateAgent", "update service not available: no update to show");
	}
}
