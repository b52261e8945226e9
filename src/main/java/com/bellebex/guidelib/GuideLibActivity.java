/*
 * Shows a paged guide built from resource ids passed in the launching Intent. Each image becomes a
 * full-screen page in MyScrollLayout, a text id puts a message at the top of the matching page,
 * and the last page gets a button that finishes the activity. Each page also adds one indicator
 * ImageView to a LinearLayout, so pages and indicators share indexes. The scroll layout reports
 * page changes through OnViewChange, which moves the disabled state, marking the current page,
 * from one indicator to the next.
 */
package com.bellebex.guidelib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.LinkedList;

public class GuideLibActivity extends Activity implements GuideLibConstValue,
		OnViewChangeListener {

	private MyScrollLayout mScrollLayout;
	private LinkedList<ImageView> mPointViewList = new LinkedList<ImageView>();
	private LinearLayout pointLLayout;

	private int count;
	private int currentItem;
	private float density = 1.0f;
	private float scaledensity = 1.0f;
	private int[] mImageResID = null;
	private int[] mTextResID = null;
	private String mButtonStr = null;
	/**
	 * Bottom margin of the start button in dp; stays 98 unless the Intent supplies BUTTON_YPOS.
	 */
	int mStartButtonYPos = 98;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide_lib);
		Intent i = getIntent();
		mImageResID = i.getIntArrayExtra(IMAGE_RES);
		mTextResID = i.getIntArrayExtra(TEXT_RES);
		mButtonStr = i.getStringExtra(BUTTON_STRING);
		mStartButtonYPos = i.getIntExtra(BUTTON_YPOS, 98);
		// Density has to be read before initView, since every margin and padding below multiplies
		// a dp value by it; at density 2.0 the default button margin becomes 196 px.
		density = getResources().getDisplayMetrics().density;

		initView();
	}

	LayoutParams MP = new LayoutParams(LayoutParams.MATCH_PARENT,
			LayoutParams.MATCH_PARENT);

	LayoutParams WC = new LayoutParams(LayoutParams.WRAP_CONTENT,
			LayoutParams.WRAP_CONTENT);

	private OnClickListener onClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};

	Button createStartButton(OnClickListener ls) {
		Button bt = new Button(this);
		bt.setText(mButtonStr);
		bt.setBackgroundResource(R.drawable.button_bg);
		bt.setTextColor(this.getResources().getColor(R.color.TextColor));
		bt.setTextSize(18 * scaledensity);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(WC);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
				RelativeLayout.TRUE);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		lp.setMargins((int) (8 * density), 0, (int) (8 * density),
				(int) (mStartButtonYPos * density));

		bt.setLayoutParams(lp);

		bt.setOnClickListener(ls);
		return bt;
	}

	TextView createMessageView(int resid) {
		TextView tv = new TextView(this);
		tv.setText(resid);
		tv.setTextColor(this.getResources().getColor(R.color.TextColor));

		tv.setTextSize(18 * scaledensity);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(WC);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP,
				RelativeLayout.TRUE);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		lp.setMargins(0, (int) (96 * density), 0, 0);

		tv.setLayoutParams(lp);
		return tv;
	}

	/**
	 * Adds one page and its indicator; pass INVAILD_RESID as textResID for a page without message
	 * text.
	 */
	void addView(int imgResID, int textResID, boolean hasStartButton) {
		RelativeLayout ll = new RelativeLayout(this);

		ll.setBackgroundResource(imgResID);

		if (textResID != GuideLibConstValue.INVAILD_RESID) {
			ll.addView(createMessageView(textResID));
		}

		if (hasStartButton) {
			ll.addView(createStartButton(onClick));
		}

		mScrollLayout.addView(ll, MP);

		ImageView iv = new ImageView(this);
		iv.setClickable(true);
		int pad = (int) (5 * density);
		iv.setPadding(pad, pad, pad, pad);
		iv.setImageResource(R.drawable.page_indicator_bg);
		iv.setEnabled(true);
		mPointViewList.add(iv);

		WC.gravity = Gravity.CENTER_VERTICAL;
		pointLLayout.addView(iv, WC);
	}

	private void initView() {
		mScrollLayout = (MyScrollLayout) findViewById(R.id.ScrollLayoutFrame);
		pointLLayout = (LinearLayout) findViewById(R.id.llayoutFrame);

		// Text ids are matched to images by index, so with 3 images and 2 text ids the third page
		// gets INVAILD_RESID and shows no message. Only the last image, where i equals length - 1,
		// gets the start button.
		for (int i = 0; i < mImageResID.length; ++i) {
			int txtResID;
			if (i < mTextResID.length) {
				txtResID = mTextResID[i];
			} else {
				txtResID = GuideLibConstValue.INVAILD_RESID;
			}
			addView(mImageResID[i], txtResID, i == mImageResID.length - 1);
		}

		currentItem = 0;

		count = mImageResID.length;

		// At least one image is needed here, because the first indicator is looked up to mark page
		// 0 as current.
		mPointViewList.get(currentItem).setEnabled(false);

		mScrollLayout.SetOnViewChangeListener(this);
	}

	@Override
	public void OnViewChange(int position) {
		setcurrentPoint(position);
	}

	private void setcurrentPoint(int position) {
		// Positions outside 0 to count - 1 and the page already current are ignored, so exactly
		// one indicator stays disabled.
		if (position < 0 || position > count - 1 || currentItem == position) {
			return;
		}
		mPointViewList.get(currentItem).setEnabled(true);
		mPointViewList.get(position).setEnabled(false);
		currentItem = position;
	}

}
