/*
 * Shows a grid of characters to study: for a grade, the characters read from the chinese_by_class
 * asset through CharByClass; for GRADE_USER_DEFINED, the list passed in the Intent. CharsAdapter
 * fills the grid and handles item taps.
 */
package com.calnoto.writing.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.GridView;

import com.calnoto.writing.ConstValue;
import com.calnoto.writing.DomoAd;
import com.calnoto.writing.R;
import com.calnoto.writing.adapter.CharsAdapter;
import com.calnoto.writing.utility.parsedata.CharByClass;

import java.io.IOException;

public class StudyActivity extends Activity implements ConstValue {

	GridView mGridView;
	private String mCharsList = new String();
	CharsAdapter mAdapter = null;
	private CharByClass mCharsByClass;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.study_activity);
		int gradeId = getIntent().getIntExtra(GRADE_ID, 0/*default*/);
		if(gradeId!=GRADE_USER_DEFINED){
			getData();
			mCharsList = mCharsByClass.getChars(gradeId);
		}else {
			mCharsList = getIntent().getStringExtra(INTENT_NAME_CHAR_LIST);
		}
		mAdapter = new CharsAdapter(this, mCharsList,false);
		mGridView = (GridView) findViewById(R.id.gvChars);
		mGridView.setAdapter(mAdapter);
		mGridView.setOnItemClickListener(mAdapter);
		DomoAd.createBar(this);
	}
	/**
	 * Leaves mCharsByClass null when the asset cannot be opened.
	 */
	void getData(){
		try {
			mCharsByClass = new CharByClass(getAssets().open("chinese_by_class"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
