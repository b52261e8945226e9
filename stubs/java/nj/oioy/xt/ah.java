/*
 * Stand-in for a third-party SDK's start call: the SDK is not here, so starting it only logs.
 */
package nj.oioy.xt;

import android.content.Context;
import android.util.Log;

public class ah {
	public static void u(Context context) {
		Log.i("ah", "third-party SDK not available: not started");
	}
}
