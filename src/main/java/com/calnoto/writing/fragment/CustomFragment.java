/*
 * Lists the user's own character sets stored in TBL_CUSTOMER, lets the user add one through an
 * AddCustomDialogFragment, and opens StudyActivity for a tapped entry. The helper is opened in
 * onCreate, just before getData fills mData, and is closed in onDestroy. mData is the same list
 * that CustomAdapter shows. commitData writes a row to the table and appends it to mData, and the
 * caller then notifies the adapter, so the list updates without being reloaded.
 */
package com.calnoto.writing.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.calnoto.writing.ConstValue;
import com.calnoto.writing.R;
import com.calnoto.writing.activity.StudyActivity;
import com.calnoto.writing.adapter.CustomAdapter;
import com.calnoto.writing.adapter.CustomAdapter.CustomItem;
import com.calnoto.writing.database.MyDbHelper;

import java.util.ArrayList;

public class CustomFragment extends Fragment implements OnClickListener, ConstValue {
	
	public static CustomFragment newInstance(int num) {
		CustomFragment f = new CustomFragment();

		Bundle args = new Bundle();
		f.setArguments(args);
		return f;
	}

	MyDbHelper dbHelper;
	ArrayList<CustomItem> mData = new ArrayList<CustomItem>();
	private CustomAdapter mAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dbHelper = MyDbHelper.getInstance(getActivity());
		dbHelper.open();
		getData();
	}

	@Override
	public void onDestroy() {
		dbHelper.close();
		super.onDestroy();
	}
	
	/**
	 * The list is cleared first so that a repeated call does not duplicate entries. Each row's
	 * TITLE and CONTENT are then read by column name.
	 */
	void getData() {
		mData.clear();
		String sql = "select * from TBL_CUSTOMER";
		Cursor cursor = dbHelper.rawQuery(sql, null);
		while(cursor.moveToNext()) {
			int contentIndex = cursor.getColumnIndex("CONTENT");
			int titleIndex = cursor.getColumnIndex("TITLE");
			
			String title = cursor.getString(titleIndex);
			String content = cursor.getString(contentIndex);
			mData.add(new CustomItem(title, content));
		}
		cursor.close();
	}

	/**
	 * Inserts the row and appends the same pair to mData. Callers must call notifyDataSetChanged
	 * themselves for the list to redraw.
	 */
	void commitData(String title, String content) {
		String[] fields = {"TITLE", "CONTENT"};
		String[] values = {title, content};
		dbHelper.insert("TBL_CUSTOMER", fields, values);
		mData.add(new CustomItem(title, content));
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.mylist_button, container, false);
		Button btAdd = (Button) v.findViewById(R.id.btAdd);
		btAdd.setOnClickListener(this);
		
		ListView mList = (ListView) v.findViewById(android.R.id.list);
		
		mAdapter = new CustomAdapter(getActivity(), mData);
		mList.setTextFilterEnabled(true);
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			   @Override
			   public void onItemClick(AdapterView<?> parent, View v, int position,
			     long id) {
			    
			    Intent intent = new Intent();
			    intent.setClass(getActivity(), StudyActivity.class);
			    intent.putExtra(GRADE_ID, GRADE_USER_DEFINED);
			    // The text of the clicked row view is passed as the character list, so the row
			    // views must be TextViews or the cast fails.
			    intent.putExtra(INTENT_NAME_CHAR_LIST, ((TextView)v).getText());
				startActivity(intent);
			   }
			});
		mList.setAdapter(mAdapter);
		return v;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.btAdd: {
			// The dialog only calls add when both title and content are non-empty. This override
			// filters the content further before saving.
			AddCustomDialogFragment newFragment = new AddCustomDialogFragment() {

				@Override
				void add(String title, String content) {
					// Keep only CJK unified ideographs from the entered text
					StringBuilder sb = new StringBuilder();
					if (null != content && !content.isEmpty()) {
						for (int i = 0; i < content.length(); i++) {
							char c = content.charAt(i);
							// Only chars from 0x4E00 to 0x9FA5 are kept. For example, the content
							// "a写1字!" becomes "写字", and Latin letters, digits and punctuation are
							// dropped.
							if (c >= 0x4e00 && c <= 0X9fa5)
								sb.append(c);
						}
					}
					// If no char in that range is left, nothing is saved and the list stays
					// unchanged, with no message to the user.
					if(sb.length() > 0) {
						String item = sb.toString();
						commitData(title, item);
						mAdapter.notifyDataSetChanged();
					}

				}

			};
			newFragment.show(getFragmentManager(), "dialog");
		} break;
		}
	}
}
