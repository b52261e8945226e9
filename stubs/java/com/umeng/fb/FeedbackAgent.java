/*
 * Stand-in for the Umeng feedback SDK: the feedback service is not here, so there is nothing to
 * sync and no conversation screen to open.
 */
package com.umeng.fb;

import android.content.Context;
import android.util.Log;

public class FeedbackAgent {
	static final String TAG = "FeedbackAgent";

	public FeedbackAgent(Context context) {
	}

	public void sync() {
		Log.i(TAG, "feedback service not available: nothing to sync");
	}

	public void startFeedbackActivity() {
		Log.i(TAG, "feedback service not available: no feedback screen");
	}
}
