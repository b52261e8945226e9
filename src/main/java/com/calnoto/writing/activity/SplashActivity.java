/*
 * Splash screen: shows the app version, then after one second either opens the picture intro on
 * the first launch or goes straight to the main menu. The first launch is tracked by a counter in
 * the "intro_pref" preferences. On the first launch the intro is started for a result, and its
 * return in onActivityResult opens the main menu and closes the splash. The static showIntro can
 * also be called from other screens to show the intro with a close button, and onDestroy cancels
 * the delayed start.
 */
package com.calnoto.writing.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.TextView;

import com.bellebex.guidelib.GuideLibActivity;
import com.bellebex.guidelib.GuideLibConstValue;
import com.calnoto.writing.R;

import nj.oioy.xt.ah;

public class SplashActivity extends Activity implements GuideLibConstValue
{
	static int[]	mImgRes	= new int[] { R.drawable.intro1, R.drawable.intro2, R.drawable.intro3 };
	static int[]	mTxtRes	= new int[] { INVAILD_RESID };

	static int		REQUEST_CODE_INTRO = 1;

	Handler mHandler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		ah.u(this);
	    setContentView(R.layout.splash);
	    TextView tv = (TextView) findViewById(R.id.versionInfo);
	    // The version name gets a "V" prefix; if the lookup fails, the text is just "V".
	    String version = "V" + getAppVersionName(this);
		tv.setText(version);
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				showIntro();
			}
		}; 
		// Runs showIntro on the main thread after a delay of 1000 ms.
		mHandler.postDelayed(runnable, 1000);
	}

	/**
	 * Leaving the splash before the delay ends drops the pending start of the intro or main menu.
	 */
	@Override
	protected void onDestroy() {
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
    /**
     * 
     * @param activity  start intro screen from this activity
     * @param isFirst if true, start main activity on end of home screen, else simple close intro
     */
    public static void showIntro(Activity activity, boolean isFirst) {
    	Intent intent = new Intent();
        intent.setClass(activity, GuideLibActivity.class);
        intent.putExtra(IMAGE_RES, mImgRes);
        intent.putExtra(TEXT_RES, mTxtRes);
        intent.putExtra(BUTTON_YPOS, 40);
        
        // Only the first-run intro is started for a result, so that its return brings this
        // activity to the main menu. Otherwise the calling screen stays as it was when the intro
        // closes.
        if (isFirst)
        {
        	intent.putExtra(BUTTON_STRING, activity.getString(R.string.start_ap));
        	activity.startActivityForResult(intent, REQUEST_CODE_INTRO);
        }
        else 
        {
        	intent.putExtra(BUTTON_STRING, activity.getString(R.string.close_window));
        	activity.startActivity(intent);
        }
    }
    
    void showIntro()
    {
    	SharedPreferences prefer = getSharedPreferences("intro_pref", MODE_PRIVATE);
    	int count = prefer.getInt("count", 0);
    	// The count is 0 only until the first run writes 1, so the intro is shown once and later
    	// launches go directly to the main menu.
    	if (count == 0)
    	{
	    	showIntro(this, true);
	    	SharedPreferences.Editor edit = prefer.edit();
	    	count++;
	    	edit.putInt("count", count);
	    	edit.commit();
    	} else 
    	{
    		startActivity(new Intent(this, MainMenuActivity.class));
    		finish();
    	}
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// Any result code, including a back press out of the intro, continues to the main menu.
    	if (requestCode == REQUEST_CODE_INTRO) {
    		startActivity(new Intent(getApplication(), MainMenuActivity.class));
    		finish();
    	} 
    }
    
	public static String getAppVersionName(Context context) {  
	     String versionName = "";  
	     try {  
	         // ---get the package info---  
	         PackageManager pm = context.getPackageManager();  
	         PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);  
	         versionName = pi.versionName;
	         // A null or empty version name gives "", and so does an exception, because
	         // versionName is still "" when the catch runs.
	         if (versionName == null || versionName.length() <= 0) {  
	             return "";  
	         }  
	     } catch (Exception e) {  
	         Log.e("VersionInfo", "Exception", e);  
	     }  
	     return versionName;  
	 } 
}
