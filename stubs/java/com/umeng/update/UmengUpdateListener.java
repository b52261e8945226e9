/*
 * Stand-in for the Umeng update SDK's listener interface, as its callers use it.
 */
package com.umeng.update;

public interface UmengUpdateListener {
	void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
