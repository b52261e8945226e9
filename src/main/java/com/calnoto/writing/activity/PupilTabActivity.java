/*
 * Builds a tab screen with four tabs: kindergarten characters first, then one tab per publisher.
 * Each tab's tag and its indicator are the same string resource, so a tab can be selected by that
 * label. The publisher tabs share PupilFragment and differ only in the "publish" argument.
 */
package com.calnoto.writing.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;

import com.calnoto.writing.ConstValue;
import com.calnoto.writing.R;
import com.calnoto.writing.fragment.ChildrenFragment;
import com.calnoto.writing.fragment.PupilFragment;

/**
 * Kindergarten characters and the textbook grades of each publisher, one tab each.
 */
public class PupilTabActivity extends FragmentActivity implements ConstValue {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_tabs);
		FragmentTabHost tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		// setup must come before addTab, and it names realTabContent as the container the tab
		// fragments go in.
		tabHost.setup(this, getSupportFragmentManager(), R.id.realTabContent);

		String tag = getString(R.string.class_youer);
		tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(tag), ChildrenFragment.class, null);
		addPublisherTab(tabHost, R.string.publish_RenJiao, PUBLISH_REN_JIAO);
		addPublisherTab(tabHost, R.string.publish_SuJiao, PUBLISH_SU_JIAO);
		addPublisherTab(tabHost, R.string.publish_BeiShiDa, PUBLISH_BEI_SHI_DA);
	}

	/**
	 * labelId gives the tab's tag and label, and publisher is handed to PupilFragment under
	 * "publish".
	 */
	private void addPublisherTab(FragmentTabHost tabHost, int labelId, String publisher) {
		String tag = getString(labelId);
		Bundle args = new Bundle();
		args.putString("publish", publisher);
		tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(tag), PupilFragment.class, args);
	}
}
