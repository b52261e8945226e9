/*
 * Builds a two-tab screen: the custom lists tab first, then the history tab. Each tab's tag and
 * indicator are the same string resource.
 */
package com.calnoto.writing.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;

import com.calnoto.writing.R;
import com.calnoto.writing.fragment.CustomFragment;
import com.calnoto.writing.fragment.HistoryFragment;

/**
 * The user's own character lists and the study history, one tab each.
 */
public class StudyTabsActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_tabs);
		FragmentTabHost tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		// setup must come before the tabs are added. The fragments go into realTabContent.
		tabHost.setup(this, getSupportFragmentManager(), R.id.realTabContent);

		String custom = getString(R.string.byCustom);
		tabHost.addTab(tabHost.newTabSpec(custom).setIndicator(custom), CustomFragment.class, null);
		String history = getString(R.string.byRereview);
		tabHost.addTab(tabHost.newTabSpec(history).setIndicator(history), HistoryFragment.class, null);
	}
}
