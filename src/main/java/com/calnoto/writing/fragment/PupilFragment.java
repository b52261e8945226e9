/*
 * Opens StudyActivity with the characters of one grade from the publisher named in the "publish"
 * argument. Each grade button is matched with the write and read radio buttons in its own table
 * row. A click queries TBL_PUBLISHER by publisher, by the button's label as GRADE and by a LEVEL
 * filter chosen from those radio buttons, then joins all CONTENT rows into one string. The
 * fragment must be created with arguments holding "publish", or onCreate fails. The helper is
 * opened in onCreate and closed in onDestroy.
 */
package com.calnoto.writing.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TableRow;
import android.widget.Toast;

import com.calnoto.writing.ConstValue;
import com.calnoto.writing.R;
import com.calnoto.writing.activity.StudyActivity;
import com.calnoto.writing.database.MyDbHelper;

public class PupilFragment extends Fragment implements View.OnClickListener, ConstValue {

	/**
	 * Twelve buttons, two for each of the six grades, and each one gets this fragment as its click
	 * listener.
	 */
	int[] btIDs = {R.id.btGrade1A, R.id.btGrade1B,
		R.id.btGrade2A, R.id.btGrade2B,
		R.id.btGrade3A, R.id.btGrade3B,
		R.id.btGrade4A, R.id.btGrade4B,
		R.id.btGrade5A, R.id.btGrade5B,
		R.id.btGrade6A, R.id.btGrade6B,};

	String eventType[] = {"wc_class_one", "wc_class_two", "wc_class_three",
		"wc_class_four", "wc_class_five", "wc_class_six",
	};
	
	int[] rowIDs = {R.id.rowGrade1, R.id.rowGrade2, R.id.rowGrade3,
			R.id.rowGrade4, R.id.rowGrade5, R.id.rowGrade6};
	
	String publisher = null;
	
	MyDbHelper dbHelper;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		publisher = getArguments().getString("publish");
		dbHelper = MyDbHelper.getInstance(getActivity());
		dbHelper.open();
	}

	@Override
	public void onDestroy() {
		dbHelper.close();
		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.grade_activity, container, false);
		for(int i = 0; i < btIDs.length; i++) {
			Button bt = (Button) v.findViewById(btIDs[i]);
			bt.setOnClickListener(this);
			// The tag holds the button's index in btIDs, from 0 to 11.
			bt.setTag(i);
		}
		return v;
	}

	@Override
	public void onClick(View v) {
		if(v instanceof Button) {
			// The button label is used as the GRADE value, so labels must match the GRADE column
			// exactly.
			String strGrade = ((Button)v).getText().toString();
			// The clicked button's parent must be a TableRow that contains both radio buttons, so
			// the choice is read from that row only.
			TableRow tr = (TableRow) v.getParent();
			RadioButton cbWrite = (RadioButton) tr.findViewById(R.id.cbWriteTable);
			RadioButton cbRead = (RadioButton) tr.findViewById(R.id.cbReadTable);
			String level;
			// Both checked means no LEVEL filter, write alone means LEVEL 0, read alone means
			// LEVEL 1, and neither shows a toast and returns without querying.
			if(cbWrite.isChecked() && cbRead.isChecked()) {
				level = "";
			} else if(cbWrite.isChecked()) {
				level = " and LEVEL = 0";
			} else if(cbRead.isChecked()) {
				level = "and LEVEL = 1";
			} else {

				Toast.makeText(getActivity(), "亲, 至少要在写字表/认字表选择一项，才能开始练习", Toast.LENGTH_SHORT)
				.show();
				return;
			}
			
			String sql= "select CONTENT from TBL_PUBLISHER where NAME = \"" + 
					publisher + "\" and GRADE = \"" + strGrade + "\" " + level;
			
			Cursor cursor = dbHelper.rawQuery(sql, null);
			StringBuilder builder = new StringBuilder();
			// All matching rows are joined in cursor order. For example, rows "AB" and "CD" give
			// "ABCD".
			while(cursor.moveToNext()) {
				String data = cursor.getString(0);
				builder.append(data);
				Log.i("MyDBTest", data);
			}
			cursor.close();
			// An empty result shows a toast instead of starting the activity.
			if(builder.length() > 0) {
				
				Intent intent = new Intent();
				intent.setClass(getActivity(), StudyActivity.class);
				intent.putExtra(GRADE_ID, GRADE_USER_DEFINED);
				intent.putExtra(INTENT_NAME_CHAR_LIST, builder.toString());
				
				startActivity(intent);
			} else {
				Toast.makeText(getActivity(), "哈, 本册书没有发现生字", Toast.LENGTH_SHORT)
				.show();
			}
		}
	}
}
