/*
 * Shows twelve grade buttons, two per grade, and on a tap logs an analytics event for that grade
 * and opens StudyActivity with the button's index as the grade id.
 */
package com.calnoto.writing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.umeng.analytics.MobclickAgent;
import com.calnoto.writing.ConstValue;
import com.calnoto.writing.R;

public class GradeActivity extends Activity implements View.OnClickListener, ConstValue
{

	int btIDs[] = {
	R.id.btGrade1A, R.id.btGrade1B,
			R.id.btGrade2A, R.id.btGrade2B,
			R.id.btGrade3A, R.id.btGrade3B,
			R.id.btGrade4A, R.id.btGrade4B,
			R.id.btGrade5A, R.id.btGrade5B,
			R.id.btGrade6A, R.id.btGrade6B
	};

	String	eventType[]	= { "wc_class_one", "wc_class_two", "wc_class_three", "wc_class_four", "wc_class_five",
			"wc_class_six"									};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.grade_activity);

		for (int i = 0; i < btIDs.length; i++)
		{
			Button bt = (Button) findViewById(btIDs[i]);
			bt.setOnClickListener(this);
			// The tag stores the button's position in btIDs, so onClick can recover the index
			// without comparing view ids.
			bt.setTag(i);
		}
	}

	@Override
	public void onClick(View v)
	{
		// The tag is the index from 0 to 11. For example, Grade3B has index 5, which picks event 5
		// / 2 = 2, "wc_class_three", and StudyActivity receives 5 as GRADE_ID.
		int id = (Integer) v.getTag();
		// two buttons (A/B) per grade
		MobclickAgent.onEvent(this, eventType[id / 2]);
		Intent intent = new Intent();
		intent.setClass(this, StudyActivity.class);
		intent.putExtra(GRADE_ID, id);
		startActivity(intent);
	}

}
