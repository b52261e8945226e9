/*
 * Shows a grid of characters for one fixed publisher and grade, taken from TBL_PUBLISHER rows with
 * LEVEL 0 when the view is built. The database helper is opened in onCreate and closed in
 * onDestroy, and the query in onCreateView depends on that order. The list starts as
 * AppUtil.getFavorData and is replaced only if the query finds a row. CharsAdapter both fills the
 * grid and handles its item clicks.
 */
package com.calnoto.writing.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.calnoto.writing.AppUtil;
import com.calnoto.writing.ConstValue;
import com.calnoto.writing.DomoAd;
import com.calnoto.writing.R;
import com.calnoto.writing.adapter.CharsAdapter;
import com.calnoto.writing.database.MyDbHelper;

public class ChildrenFragment extends Fragment implements ConstValue {

	String mChars = new String();
	MyDbHelper dbHelper;
    CharsAdapter mAdapter = null;
    GridView mGridView;

    static public ChildrenFragment newInstance(int num) {
    	ChildrenFragment f = new ChildrenFragment();
        return f;
    }

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dbHelper = MyDbHelper.getInstance(getActivity());
		dbHelper.open();
    }

    @Override
	public void onDestroy() {
		dbHelper.close();
		super.onDestroy();
    }

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.study_activity, container, false);
		// This value is kept only when the query below returns no row.
		mChars = AppUtil.getFavorData(v.getContext());
		String publisher = "幼儿园";
		String strGrade = "幼儿园";
		String level = " and LEVEL = 0";
		
		// NAME and GRADE are both matched against the fixed strings above, and the level clause
		// adds LEVEL = 0.
		String sql= "select CONTENT from TBL_PUBLISHER where NAME = \"" + 
				publisher + "\" and GRADE = \"" + strGrade + "\" " + level;

		Cursor cursor = dbHelper.rawQuery(sql, null);
		// Only the first matching row is used, and any further rows are ignored.
		if(cursor.moveToNext()) {
			mChars = cursor.getString(0);
		}
		cursor.close();
		
		mAdapter = new CharsAdapter(v.getContext(), mChars, false);
		mGridView = (GridView) v.findViewById(R.id.gvChars);
		mGridView.setAdapter(mAdapter);
		// The same adapter object handles item clicks, so tapping a cell goes back into
		// CharsAdapter.
		mGridView.setOnItemClickListener(mAdapter);
		DomoAd.createBar(v);
		return v;
	}

}
