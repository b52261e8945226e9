/*
 * Static helpers over Android services: sharing the installed package file, opening the app's
 * market page, keeping favorites text and the search type in private SharedPreferences, hiding the
 * soft keyboard, and building a JSON string of device identifiers. Each getter reads the same
 * preference file and key that its matching commit method writes.
 */
package com.calnoto.writing;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.File;

import org.json.JSONObject;

public class AppUtil implements ConstValue{

	public static void share(Context cxt) {
		try {
			PackageManager manager = cxt.getPackageManager();
			PackageInfo info = manager.getPackageInfo(cxt.getPackageName(), 0);
			// sourceDir is the path of the installed package file, which is attached as the stream
			// of a send intent accepting any MIME type.
			File file = new File(info.applicationInfo.sourceDir);

			Intent i = new Intent();
			i.setAction(Intent.ACTION_SEND);
			i.setType("*/*");
			i.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));

			cxt.startActivity(i);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns 1 once the market intent is started and 0 when any exception is thrown, for example
	 * when no app handles market links. FLAG_ACTIVITY_NEW_TASK lets a non-activity context start
	 * it.
	 */
	public static int commitScore(Context cxt) {
		try {
			Intent i = new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://details?id=" + cxt.getPackageName()));
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			cxt.startActivity(i);

			return 1;
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	public static String getFavorData(Context c) {
		SharedPreferences favor = c.getSharedPreferences(PREF_FAVOR,
				Context.MODE_PRIVATE);
		// Empty string when nothing has been saved yet.
		return favor.getString(FAVOR_CONTENT, "");
	}

	public static void commitFavorData(Context c, String content) {
		SharedPreferences favor = c.getSharedPreferences(PREF_FAVOR,
				Context.MODE_PRIVATE);
		Editor editor = favor.edit();
		editor.putString(FAVOR_CONTENT, content);
		// apply writes to disk asynchronously, but a following getFavorData already sees the new
		// value.
		editor.apply();
	}

	public static int getSearchType(Context c) {
		SharedPreferences searchType = c.getSharedPreferences(PREF_SEARCH,
				Context.MODE_PRIVATE);
		// Defaults to 0, which is neither TYPE_TRADITIONAL_CHINESE nor TYPE_SIMPLE_CHINESE.
		return searchType.getInt(SEARCH_TYPE, 0);
	}

	public static void commitSearchData(Context c, int type) {
		SharedPreferences search = c.getSharedPreferences(PREF_SEARCH,
				Context.MODE_PRIVATE);
		Editor editor = search.edit();
		editor.putInt(SEARCH_TYPE, type);
		editor.apply();
	}

	public static void hideSoftKeyboard(View v) {
		InputMethodManager imm = (InputMethodManager) v.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	public static String getDeviceInfo(Context context) {
		try {
			JSONObject json = new JSONObject();
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			String device_id = tm.getDeviceId();
			WifiManager wifi = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);

			// The MAC is stored under "mac" even when empty.
			String mac = wifi.getConnectionInfo().getMacAddress();
			json.put("mac", mac);

			// Fall back to the MAC address, then to ANDROID_ID
			if (TextUtils.isEmpty(device_id)) {
				device_id = mac;
			}

			if (TextUtils.isEmpty(device_id)) {
				device_id = Settings.Secure.getString(
						context.getContentResolver(),
						Settings.Secure.ANDROID_ID);
			}

			json.put("device_id", device_id);

			return json.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}
}
