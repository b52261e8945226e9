/*
 * Shows writing records read from TBL_HISTORY as a list, each built from the DATE and CONTENT
 * columns into a StrokeDBData. The data loads in onCreate. onResume then clears, reloads and hands
 * the list to the adapter through dataChange. If the list was empty when the view was built, only
 * the empty TextView is shown and no adapter exists. In that case onResume skips the refresh, and
 * the empty view stays until the view is created again.
 */
package com.calnoto.writing.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.calnoto.writing.ConstValue;
import com.calnoto.writing.DomoAd;
import com.calnoto.writing.R;
import com.calnoto.writing.adapter.WriteRecordAdapter;
import com.calnoto.writing.database.MyDbHelper;
import com.calnoto.writing.database.StrokeDBData;

import java.util.ArrayList;

public class HistoryFragment extends Fragment implements ConstValue {
	
	static public HistoryFragment newInstance(int num) {
		HistoryFragment f = new HistoryFragment();

		Bundle args = new Bundle();
		f.setArguments(args);
		return f;
	}
	
	private ArrayList<StrokeDBData> mDataList = new ArrayList<StrokeDBData>();
	private WriteRecordAdapter mAdapter;
	private MyDbHelper myDbHelper=null;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myDbHelper=MyDbHelper.getInstance(getActivity());
		myDbHelper.open();
		loadData();
	}

	@Override
	public void onResume() {
		// A null adapter means the view was built with no records, so there is nothing to refresh.
		if(null != mAdapter) {
			// loadData only appends, so clearing first keeps rows from doubling on each resume.
			if(null != mDataList)
				mDataList.clear();
			loadData();
			mAdapter.dataChange(mDataList);
		}
		super.onResume();
	}

	/**
	 * Appends one StrokeDBData per row without clearing mDataList first. Callers must clear it
	 * beforehand to avoid duplicates.
	 */
	private void loadData() {
		String sql = "select * from TBL_HISTORY";
		Cursor c = myDbHelper.rawQuery(sql, null);

		while (c.moveToNext()) {
			int charsIndex = c.getColumnIndex("CONTENT");
			int dateIndex = c.getColumnIndex("DATE");

			String chars = c.getString(charsIndex);
			String date = c.getString(dateIndex);
			
			// The constructor takes the date first and then the characters.
			StrokeDBData data = new StrokeDBData(date, chars);
			mDataList.add(data);
		}
		c.close();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.list, container, false);

		ListView lv = (ListView) v.findViewById(android.R.id.list);

		TextView tv = (TextView) v.findViewById(android.R.id.empty);

		if (mDataList.isEmpty()) {
			lv.setVisibility(View.GONE);
			tv.setVisibility(View.VISIBLE);

		} else {

			// The fragment is passed in along with the activity and the list it shows.
			mAdapter = new WriteRecordAdapter(this, getActivity(), mDataList);

			lv.setAdapter(mAdapter);

		}
		DomoAd.createBar(v);
		return v;
	}

	@Override
	public void onDestroy() {
		myDbHelper.close();
		super.onDestroy();
	}

}
