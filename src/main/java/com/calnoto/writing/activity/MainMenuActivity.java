/*
 * Main menu: one click handler routes six buttons. They open the pupil tabs, study tabs, search
 * and about screens, show the feedback screen through the Umeng feedback agent, or run a manual
 * update check. The feedback agent is created and synced in onCreate and then kept for the
 * feedback click. Analytics session tracking is paired in onResume and onPause. The update check
 * registers its result listener before it starts the check.
 */
package com.calnoto.writing.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.calnoto.writing.R;

public class MainMenuActivity extends Activity implements View.OnClickListener
{
	FeedbackAgent	agent;
	Context			mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainmenu);
		// Kept so the anonymous update listener can show the dialog and toasts against this
		// activity.
		mContext = this;
		int[] btIDs = { R.id.btPupil, // pupils
				R.id.btStudy, // study
				R.id.btSearch, // search
				R.id.btFeekback, // feedback
				R.id.btCheckUpdate, // check update
				R.id.btAbout, // about
		};

		for (int id : btIDs)
		{
			Button bt = (Button) findViewById(id);
			bt.setOnClickListener(this);
		}
		// Held as a field because the feedback case in onClick reuses this same agent instead of
		// creating a new one.
		agent = new FeedbackAgent(this);
		agent.sync(); // 可以在合适的时机调用一次数据同步操作。
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		Intent intent = new Intent();
		// Each case matches one id from the btIDs array in onCreate. A view without one of these
		// ids still gets an Intent built, but nothing is started.
		switch (id)
		{
			case R.id.btPupil:
			{
				intent.setClass(this, PupilTabActivity.class);
				startActivity(intent);
			}
				break;
			case R.id.btStudy:
			{
				intent.setClass(this, StudyTabsActivity.class);
				startActivity(intent);
			}
				break;

			case R.id.btSearch:
				intent.setClass(this, SearchActivity.class);
				startActivity(intent);
				break;

			case R.id.btFeekback:
				MobclickAgent.onEvent(this, "wc_feedback");
				agent.startFeedbackActivity();
				break;

			case R.id.btCheckUpdate:
				update();
				break;

			case R.id.btAbout:
				startActivity(new Intent().setClass(this, AboutActivity.class));
				break;
		}
	}

	void update()
	{
		// The automatic dialog is turned off so that the listener below decides what to show for
		// every status, including the no-update case.
		UmengUpdateAgent.setUpdateAutoPopup(false);
		UmengUpdateAgent.setUpdateListener(new UmengUpdateListener()
		{
			@Override
			public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo)
			{
				// A status outside 0 to 3 falls through the switch, so the user sees nothing.
				switch (updateStatus)
				{
					case 0: // has update
						UmengUpdateAgent.showUpdateDialog(mContext, updateInfo);
						break;
					case 1: // has no update
						Toast.makeText(mContext, getString(R.string.msg_no_update), Toast.LENGTH_SHORT).show();
						break;
					case 2: // none wifi
						Toast.makeText(mContext, getString(R.string.no_wifi), Toast.LENGTH_SHORT).show();
						break;
					case 3: // time out
						Toast.makeText(mContext, getString(R.string.timeout), Toast.LENGTH_SHORT).show();
						break;
				}
			}
		});

		// This starts the check that reports back through the listener set above, so the popup
		// setting and the listener have to be in place before this call.
		UmengUpdateAgent.update(this);
	}
}
