/*
 * Stand-in for the Domob ad SDK's update check: the service can't be reached here, so there is
 * never an update.
 */
package cn.domob.android.ads;

import android.content.Context;
import android.util.Log;

public class Updater {
	public static void checkUpdate(Context context, String publisherId) {
		Log.i("Updater", "update service not available: no update");
	}
}
