package com.calnoto.writing.activity;

import android.app.Activity;
import android.os.Bundle;

import com.calnoto.writing.R;

/**
 * The app's name, version, company and copyright.
 */
public class AboutActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
	}
}
