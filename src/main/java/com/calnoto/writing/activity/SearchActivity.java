/*
 * Searches Chinese characters in four modes picked from a spinner, each shown as a child of a
 * ViewAnimator: typed characters, pinyin, radical by stroke count, and total stroke count. Every
 * path ends by putting a string of characters into mResultList and passing it to CharsAdapter,
 * which fills the result grid and handles taps on it. The lookup tables are read from asset files
 * only when their mode is first selected, and the adapters for the radical and stroke modes are
 * also built only once. The chosen mode is saved in onPause and restored in onResume through
 * AppUtil.
 */
package com.calnoto.writing.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.Toast;
import android.widget.ViewAnimator;

import com.umeng.analytics.MobclickAgent;
import com.calnoto.writing.AppUtil;
import com.calnoto.writing.DomoAd;
import com.calnoto.writing.R;
import com.calnoto.writing.adapter.CharsAdapter;
import com.calnoto.writing.utility.parsedata.Num2Char;
import com.calnoto.writing.utility.parsedata.Pinyin2Char;
import com.calnoto.writing.utility.parsedata.part2Char;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Set;
import java.util.TreeSet;

public class SearchActivity extends Activity implements View.OnClickListener
{

	EditText							mEdSearchText;
	GridView							mGridView;

	/**
	 * The characters currently shown in the grid; each search path replaces this string before
	 * calling mAdapter.updateData.
	 */
	private String						mResultList	= new String();

	// 存放所有的汉字的整合
	Set<Character>						mGb2312Set	= new TreeSet<Character>();

	CharsAdapter						mAdapter	= null;
	private Spinner						mSearchMode;
	private ViewAnimator				mViewAnimator;
	private AutoCompleteTextView		mActPinyin;
	private Pinyin2Char					mPinyinTable;
	private Spinner						mSpPartNum;
	private Spinner						mSpParter;

	/**
	 * mParterTable gives, for each stroke-count position, a string whose characters fill
	 * mSpParter. mPart2CharTable maps one of those characters to the result characters.
	 */
	private Num2Char					mParterTable;
	private ArrayAdapter<String>		mParterNumAdapter;
	private part2Char					mPart2CharTable;
	private GridView					mGvTotalNum;
	private ArrayAdapter<String>		mTotalNumAdapter;
	private Num2Char					mTotalNumTable;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_activity);
		mEdSearchText = (EditText) findViewById(R.id.edSearchText);
		Button bt = (Button) findViewById(R.id.btSearch);
		bt.setOnClickListener(this);

		mSearchMode = (Spinner) findViewById(R.id.searchmode);
		mViewAnimator = (ViewAnimator) findViewById(R.id.switcher);
		mActPinyin = (AutoCompleteTextView) findViewById(R.id.actPinyin);
		bt = (Button) findViewById(R.id.btSearchPinyin);
		bt.setOnClickListener(this);

		mSearchMode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{
				// The spinner position indexes this array directly, so its order must stay the
				// same as the cases below: 0 typed characters, 1 pinyin, 2 radicals, 3 total
				// strokes.
				String[] eventType = { "wc_search_char", "wc_search_pinyin", "wc_search_bushou", "wc_search_totalstroke" };

				// Spinner positions and animator children differ: pinyin (1) shows child 3,
				// radical (2) shows child 1, stroke count (3) shows child 2, and typed characters
				// show child 0.
				switch (position)
				{

					case 1: // pinyin
					{
						getPinYinData();
						mViewAnimator.setDisplayedChild(3);
					}
						break;
					case 2: // part
					{
						// These two modes are picked from lists instead of typed, so the keyboard
						// is hidden.
						AppUtil.hideSoftKeyboard(view);
						getParterData();
						setParterAdapter();
						mViewAnimator.setDisplayedChild(1);
					}
						break;
					case 3: // total stroke Num
					{
						AppUtil.hideSoftKeyboard(view);
						getTotalNumData();
						setTotalNumAdapter();
						mViewAnimator.setDisplayedChild(2);
					}
						break;
					default: // By Chars
						mViewAnimator.setDisplayedChild(0);
						break;
				}
				MobclickAgent.onEvent(SearchActivity.this, eventType[position]);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0){
			// NOP
			}
		});
		mGridView = (GridView) findViewById(R.id.gvChars);

		// The grid starts with the characters of a string resource before any search runs.
		mResultList = getString(R.string.ggstudy_ddup);

		// The adapter also acts as the grid's click listener, so taps on result characters are
		// handled inside CharsAdapter.
		mAdapter = new CharsAdapter(SearchActivity.this, mResultList, false);
		mGridView.setAdapter(mAdapter);
		mGridView.setOnItemClickListener(mAdapter);

		DomoAd.createBar(this);
		mSpPartNum = (Spinner) findViewById(R.id.partNum);
		mSpParter = (Spinner) findViewById(R.id.parter);
		mGvTotalNum = (GridView) findViewById(R.id.TotalStrokeNum);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Setting the saved mode lets the mode listener load that mode's table and switch the
		// animator, just as a user choice would.
		mSearchMode.setSelection(AppUtil.getSearchType(this));
	}

	@Override
	protected void onPause()
	{
		// Saved before super.onPause so the mode in use when leaving comes back on the next
		// onResume.
		AppUtil.commitSearchData(this, mSearchMode.getSelectedItemPosition());
		super.onPause();
	}

	void demoData()
	{
		String testStr = getString(R.string.test_str1);
		char[] chars = testStr.toCharArray();
		for (char c : chars)
		{
			mGb2312Set.add(c);
		}
		mResultList = testStr;
	}

	void getParterData()
	{
		// Loads only once. If opening num2part throws, the exception is only printed and both
		// tables stay null, so the next selection tries again.
		if (mParterTable == null)
		{
			try
			{
				mParterTable = new Num2Char(getAssets().open("num2part"));
				mPart2CharTable = new part2Char(getAssets().open("part2char"));
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}

	void getTotalNumData()
	{
		if (mTotalNumTable == null)
		{
			try
			{
				mTotalNumTable = new Num2Char(getAssets().open("num2char"));
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}

	void setParterAdapter()
	{
		// Built once. Afterwards, each choice in mSpPartNum rebuilds the adapter of mSpParter, and
		// each choice in mSpParter updates the grid.
		if (mParterNumAdapter == null)
		{
			ArrayList<String> nums = mParterTable.getNums();
			for (int i = 0; i < nums.size(); i++)
			{
				// Each label gets the R.string.hua text appended, so a raw "3" is shown as "3"
				// followed by that text. The position, not the label, is used for lookups.
				nums.set(i, nums.get(i) + getString(R.string.hua));
			}
			mParterNumAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, nums);
			mParterNumAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			mSpPartNum.setAdapter(mParterNumAdapter);

			mSpPartNum.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
			{
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
				{
					// Each character of the string becomes its own spinner item; a three-character
					// string gives three radicals to choose from.
					String parts = mParterTable.getChars(position);
					ArrayList<CharSequence> charsList = new ArrayList<CharSequence>();
					for (int i = 0; i < parts.length(); i++)
					{
						charsList.add(parts.substring(i, i + 1));
					}

					ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(SearchActivity.this, android.R.layout.simple_spinner_item, charsList);
					adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					mSpParter.setAdapter(adapter);
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent){
				}
			});

			mSpParter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
			{
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
				{
					// The first character of the chosen item is the key. A missing or empty entry
					// leaves the grid showing its previous results.
					char ch = parent.getItemAtPosition(position).toString().charAt(0);
					String str = mPart2CharTable.mPart2CharTab.get(ch);
					if (str != null && str.length() > 0)
					{
						mResultList = str;
						mAdapter.updateData(mResultList);
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent)
				{
				}
			});
		}
	}

	private void setTotalNumAdapter()
	{
		if (mTotalNumAdapter == null)
		{
			// Cell positions in the stroke-count grid match positions in mTotalNumTable, so a tap
			// looks up the characters by that same index.
			ArrayList<String> nums = mTotalNumTable.getNums();
			mTotalNumAdapter = new ArrayAdapter<String>(this, R.layout.textview_item, nums);
			mGvTotalNum.setAdapter(mTotalNumAdapter);
			mGvTotalNum.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id)
				{
					String str = mTotalNumTable.getChars(position);
					if (str != null && str.length() > 0)
					{
						mResultList = str;
						mAdapter.updateData(mResultList);
					}
				}
			});
		}

	}

	void getPinYinData()
	{
		if (mPinyinTable == null)
		{
			try
			{
				mPinyinTable = new Pinyin2Char(getAssets().open("py2char"));
				// The pinyin keys become autocomplete suggestions. A threshold of 1 offers matches
				// after the first typed letter.
				String[] arrPinYins = mPinyinTable.getPinYinSet().toArray(new String[0]);
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, arrPinYins);
				mActPinyin.setAdapter(adapter);
				mActPinyin.setThreshold(1);
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}

	void getData()
	{
		getParterData();
	}

	@Override
	public void onClick(View v)
	{
		int id = v.getId();

		// Each button picks its own message for an empty result. It stays null for any other view.
		String searchText, msg = null;

		if (R.id.btSearch == id)
		{
			searchText = mEdSearchText.getText().toString();
			msg = getString(R.string.msg_no_included);
			// The typed text itself becomes the result, so each character typed is shown as a grid
			// cell.
			mResultList = searchText;
		}
		else if (R.id.btSearchPinyin == id)
		{
			searchText = mActPinyin.getText().toString();
			msg = getString(R.string.msg_no_correspond);
			// With empty pinyin text, mResultList keeps its previous value, so earlier results are
			// shown again instead of the message.
			if (searchText != null && searchText.length() > 0)
			{
				mResultList = mPinyinTable.getChars(searchText);
			}
		}
		// For example, an empty character search or a pinyin with no entry reaches the toast with
		// that button's message.
		if (mResultList != null && mResultList.length() > 0)
		{
			mAdapter.updateData(mResultList);
		}
		else
		{
			Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		}
	}

}
