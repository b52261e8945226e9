/*
 * Shows one Chinese character at a time for stroke-writing practice, stepping through a character
 * string passed in the launching Intent, or a single character when none is passed. onCreate wires
 * the views and waits for the first layout pass to size the character and call setChar, which
 * loads the stroke view, the phrase from TBL_CHARSET, the stroke count, the pinyin buttons and the
 * stroke-sequence grid. nextChar and prevChar move mCharIndex and refresh navigation and favorite
 * state. finishedWriting, the StrokeView callback, records the character in mSaveCharSet and
 * advances; onPause flushes that set to TBL_HISTORY and saves the favorites string.
 */
package com.calnoto.writing.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.domob.android.ads.InterstitialAd;

import com.calnoto.writing.AppUtil;
import com.calnoto.writing.ConstValue;
import com.calnoto.writing.DomoAd;
import com.calnoto.writing.R;
import com.calnoto.writing.ZipUtils;
import com.calnoto.writing.adapter.StrokeSeqAdapter;
import com.calnoto.writing.database.MyDbHelper;
import com.calnoto.writing.database.StrokeDBData;
import com.calnoto.writing.utility.PinyinUtil;
import com.calnoto.writing.utility.StrokeView;
import com.calnoto.writing.utility.parsedata.TxtIndexer;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;
import java.util.TreeSet;

/**
 * Acts as its own click listener for the buttons and as the StrokeView listener, so
 * finishedWriting arrives here when the user completes a character.
 */
public class StrokeActivity extends Activity implements View.OnClickListener,
		ConstValue, StrokeView.Listener {

	/**
	 * Side length in pixels passed to StrokeView; 300 until the layout listener replaces it with
	 * the smaller view dimension minus 20.
	 */
	int mFontSize = 300;
	GridView mGridView;
	StrokeSeqAdapter mAdapter = null;
	private TextView mTVPhrase;
	private TextView mTVStrokeNum;
	private LinearLayout mPinyinPanel;
	private StrokeView mStrokeView;
	Dialog mSettingDialog = null;
	/**
	 * mStrChars and mCharIndex together name the current character; navigation, favorite and
	 * detail methods all read mStrChars.charAt(mCharIndex), so the index must stay within
	 * 0..length-1.
	 */
	private String mStrChars;
	private int mCharIndex;
	/**
	 * Favorite characters, one char each, loaded through AppUtil in onCreate, edited by
	 * switchFavor and written back in onPause.
	 */
	StringBuffer mFavorContent = null;
	private AlertDialog mDialog;
	private ImageButton mFavorButton;
	private MyDbHelper myDbHelper;
	private InterstitialAd mInterstitialAd;

	/**
	 * These strings are the keys under which settings are stored, so renaming one makes saved
	 * values fall back to their defaults.
	 */
	final String prefDemoSpeed = "preference demo speed";
	final String prefWritingSensitivity = "preference writing sensivity";
	final String prefPlaySoundWhenFinished = "WritingFinishSoundIsOn";
	final String prefNextStrokeHint = "NextStrokeHint";
	Menu mMainMenu = null;
	/**
	 * mCountPrevChar limits the interstitial ad in prevChar to every fifth backward move.
	 */
	int mCountNextChar = 0;
	int mCountPrevChar = 0;

	/**
	 * Characters completed since the activity started; the TreeSet keeps them unique and in char
	 * order, so saveToDatabase appends each at most once.
	 */
	TreeSet<Character> mSaveCharSet = new TreeSet<Character>();
	boolean mIsPlayFinishedVoice = true;
	private Random mRandom;
	private TextView mTVCharName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);
		// Built before any setChar call, since setChar shows mDialog when the stroke view rejects
		// a character.
		createDialog();

		mStrokeView = (StrokeView) findViewById(R.id.viewStroke);
		Log.i("version", Build.VERSION.SDK_INT + " ");

		// Falls back to the first character of R.string.yong when the Intent carries no character.
		char c = getIntent().getCharExtra(INTENT_NAME_CHAR_CODE, getString(R.string.yong).charAt(0));
		mStrChars = getIntent().getStringExtra(INTENT_NAME_CHAR_LIST);
		if (mStrChars != null) {
			mCharIndex = getIntent().getIntExtra(INTENT_NAME_CHAR_INDEX, 0 /* default */);
			// Has no effect yet because the options menu is created later and mMainMenu is still
			// null.
			checkNavStates();
		} else {
			// A one-char string keeps the index logic uniform, so next and previous both do
			// nothing.
			mStrChars = Character.toString(c);
			mCharIndex = 0;
		}

		ViewTreeObserver vto = mStrokeView.getViewTreeObserver();

		// The view has no size until laid out, so computing the font size and the first setChar
		// waits for the first global layout.
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						// Removed at once so later layout passes do not reset the character the
						// user has moved to.
						mStrokeView.getViewTreeObserver()
								.removeGlobalOnLayoutListener(this);
						// Example: a 720x600 view gives 600, minus 20 leaves mFontSize 580.
						mFontSize = mStrokeView.getWidth() < mStrokeView.getHeight() ? mStrokeView
								.getWidth() : mStrokeView.getHeight();
						mFontSize -= 20;

						// Shows c as a move to it does, phrase included.
						setChar(c);
					}
				});

		mTVStrokeNum = (TextView) findViewById(R.id.tvStrokeNum);
		mTVPhrase = (TextView) findViewById(R.id.tvPhrase);
		mGridView = (GridView) findViewById(R.id.gvStroke);
		mPinyinPanel = (LinearLayout) findViewById(R.id.pinyinPanel);

		String strItem = getResources().getString(R.string.chineseItem);
		String.format(strItem, c);
		// Fills the pinyin panel and stroke grid before layout; setChar later rebuilds both for
		// the same char.
		setPinyinPanel(c);
		mAdapter = new StrokeSeqAdapter(this, c);
		mGridView.setAdapter(mAdapter);
		mStrokeView.setListener(this);

		// Must follow the lookup of mStrokeView, because it pushes saved settings into it.
		createSettingDialog();
		myDbHelper = MyDbHelper.getInstance(this);
		// Opened here and closed in onDestroy; setChar and saveToDatabase query it in between.
		myDbHelper.open();

		mInterstitialAd = DomoAd.createInterstitialAd(this);
		mRandom = new Random();

		ImageButton ib = (ImageButton) findViewById(R.id.btDetailInfo);
		ib.setOnClickListener(this);

		mFavorButton = (ImageButton) findViewById(R.id.btFavor);
		mFavorButton.setOnClickListener(this);

		View v = findViewById(R.id.btDemo);
		v.setOnClickListener(this);
		v = findViewById(R.id.btSetting);
		v.setOnClickListener(this);
		// checkFavorStates reads mStrChars and mCharIndex, so it runs only after both are set
		// above.
		mFavorContent = new StringBuffer(AppUtil.getFavorData(this));
		checkFavorStates();

	}

	/**
	 * Lays readings out two buttons per row: a new row starts at each even index and the previous
	 * row is added then, so the last row is added after the loop. Example: three readings give
	 * rows [0,1] and [2]. isHasVoice returns true for any input, so each button is tagged with the
	 * toned spelling and plays it through playLocalPinyin.
	 */
	void setPinyinPanel(char c){
		mPinyinPanel.removeAllViews();
		
		View.OnClickListener ls = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String pinyin = (String) v.getTag();
				playLocalPinyin(pinyin);				
			}
		};
		String[] pyArray = getPinYin(c);
		// Returns with the panel emptied when no reading is found.
		if(pyArray==null || pyArray.length<=0)
			return;
		LinearLayout layout =null;
		LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		tvParams.gravity = Gravity.CENTER_VERTICAL;
		LinearLayout.LayoutParams tvParams1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		tvParams1.gravity = Gravity.CENTER_VERTICAL;
		tvParams1.rightMargin = 10;
		for (int i = 0; i < pyArray.length; i++) {
			if(i%2==0){
				if(layout!=null){
					mPinyinPanel.addView(layout);
				}
				layout = new LinearLayout(this);
			}
			String py = pyArray[i];
			Button tv = new Button(this);
			tv.setText(py);
			tv.setTextSize(24f);
			tv.setTextColor(getResources().getColorStateList(R.drawable.selector_pinyin_text));
			layout.addView(tv, tvParams);
			String pyHasTone = PinyinUtil.toPinYinHasTone(py);
			if(isHasVoice(pyHasTone)){
				tv.setTag(pyHasTone);
				tv.setOnClickListener(ls);
			}
		}
		mPinyinPanel.addView(layout);
	}
	/**
	 * Looks up the character in the pinyin2312 asset with its index file through TxtIndexer,
	 * expecting an entry of the form key:reading or key:reading1,reading2. Returns the readings,
	 * or null when the entry is missing, has no colon, splits into other than two parts, or
	 * reading fails.
	 */
	private String[] getPinYin(char c) {
		String py2312 = "pinyin2312";
		String py2312idx = "pinyin2312.idx";
		String[] pyinfo = null;
		try {
			InputStream inSrc = getAssets().open(py2312,
					AssetManager.ACCESS_RANDOM);
			InputStream inIdx = getAssets().open(py2312idx,
					AssetManager.ACCESS_RANDOM);
			String item = TxtIndexer.getPinyinFromAsset(inSrc, inIdx, c);
			if(item!=null && item.contains(":")){
				String[] info = item.split(":");
				if(info.length==2){
					if(info[1].contains(","))
						pyinfo = info[1].split(",");
					else{
						pyinfo = new String[1];
						pyinfo[0] = info[1];
					}
				}
				
			}
			inSrc.close();
			inIdx.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return pyinfo;
	}

	@Override
	protected void onPause() {
		// Writes only when something was completed, so no empty history row is inserted.
		if (mSaveCharSet.size() > 0)
			saveToDatabase();
		// Favorites are saved on every pause, changed or not.
		AppUtil.commitFavorData(this, mFavorContent.toString());
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		myDbHelper.close();
		super.onDestroy();
	}

	/**
	 * Builds the settings dialog once and applies the saved values to the stroke view right away,
	 * so they take effect even if the dialog is never opened. Demo speed and sensitivity range
	 * 0..5 (the seek bar max) with default 3; both toggles default to on.
	 */
	private void createSettingDialog() {
		mSettingDialog = new Dialog(this, 0);
		mSettingDialog.setContentView(R.layout.setting);
		mSettingDialog.setTitle(R.string.Setting);

		final SharedPreferences preference = getPreferences(0);
		int demoSpeed = preference.getInt(prefDemoSpeed, 3);
		int writingSensitivity = preference.getInt(prefWritingSensitivity, 3);
		mIsPlayFinishedVoice = preference.getBoolean(prefPlaySoundWhenFinished,
				true);
		boolean bNextStrokeHint = preference.getBoolean(prefNextStrokeHint,
				true);
		mStrokeView.showNextStrokeHint(bNextStrokeHint);
		mStrokeView.setDemoSpeed(demoSpeed);
		mStrokeView.setWrtingSensivity(writingSensitivity);

		final SeekBar sbDemo = (SeekBar) mSettingDialog
				.findViewById(R.id.seekbar_Demo);
		sbDemo.setMax(5);
		sbDemo.setProgress(demoSpeed);
		final SeekBar sbWriting = (SeekBar) mSettingDialog
				.findViewById(R.id.seekbar_writing);
		sbWriting.setMax(5);
		sbWriting.setProgress(writingSensitivity);
		final ToggleButton tbWritingFinished = (ToggleButton) mSettingDialog
				.findViewById(R.id.tbFinishedCharHint);
		tbWritingFinished.setChecked(mIsPlayFinishedVoice);
		final ToggleButton tbNextHintButton = (ToggleButton) mSettingDialog
				.findViewById(R.id.tbNextStrokeHint);
		tbNextHintButton.setChecked(bNextStrokeHint);

		View bt = mSettingDialog.findViewById(R.id.btSure);
		bt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int demoProgress = sbDemo.getProgress();
				// Only this button persists; Cancel dismisses without touching preferences or the
				// stroke view.
				SharedPreferences.Editor editor = preference.edit();

				editor.putInt(prefDemoSpeed, demoProgress);
				int writingProgress = sbWriting.getProgress();
				editor.putInt(prefWritingSensitivity, writingProgress);

				boolean finishedSoundOn = tbWritingFinished.isChecked();
				editor.putBoolean(prefPlaySoundWhenFinished, finishedSoundOn);
				mIsPlayFinishedVoice = finishedSoundOn;

				boolean nextHintOn = tbNextHintButton.isChecked();
				editor.putBoolean(prefNextStrokeHint, nextHintOn);
				mStrokeView.showNextStrokeHint(nextHintOn);

				editor.commit();

				mStrokeView.setDemoSpeed(demoProgress);
				mStrokeView.setWrtingSensivity(writingProgress);

				mSettingDialog.dismiss();
			}
		});

		bt = mSettingDialog.findViewById(R.id.btCancel);
		bt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mSettingDialog.dismiss();
			}
		});
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Refreshes the first two menu items each time before the menu shows, since the state set
		// in onCreate could not reach a menu that did not exist yet.
		checkNavStates();
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);
		// Kept so checkNavStates can enable or disable items later; null until this runs.
		mMainMenu = menu;
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.btDetailInfo:
			detailInfo();
			break;
		case R.id.btSetting:
			mSettingDialog.show();
			break;
		case R.id.btAbout:
			startActivity(new Intent().setClass(this, AboutActivity.class));
			break;
		case R.id.btPrevChar:
			prevChar();
			break;
		case R.id.btNextChar:
			nextChar();
			break;
		case R.id.btHelp:
			SplashActivity.showIntro(this, false);
			break;
		case R.id.btShare:
			AppUtil.share(this);
			break;
		case R.id.btCommit_Score:
			AppUtil.commitScore(this);
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Builds, once, the alert shown when the stroke view has no data for a character; confirming
	 * and cancelling both finish the activity.
	 */
	void createDialog() {
		if (mDialog == null) {

			AlertDialog.Builder b = new AlertDialog.Builder(this);
			b.setMessage(getString(R.string.msgNotStroke));
			b.setPositiveButton(getString(R.string.btSure),
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							mDialog.dismiss();
							finish();
						}
					});

			b.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					finish();
				}
			});

			mDialog = b.create();
		}
	}

	/**
	 * Handles the on-screen buttons; the ids match the menu item ids, so both paths reach the same
	 * methods.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btFavor:
			switchFavor(v);
			break;
		case R.id.btDetailInfo:
			detailInfo();
			break;
		case R.id.btDemo:
			mStrokeView.demoChar();
			break;
		case R.id.btSetting:
			mSettingDialog.show();
			break;
		case R.id.btPrevChar:
			prevChar();
			break;
		case R.id.btNextChar:
			nextChar();
			break;
		}
	}

	void setFavorButtonStates(View v, boolean bFavor) {
		v.setBackgroundResource(bFavor ? R.drawable.favor_enable
				: R.drawable.favor_disable);
	}

	/**
	 * Opens DetailActivity with a dictionary lookup for the current character as the Intent data;
	 * a failed launch is ignored.
	 */
	private void detailInfo() {
		char c = mStrChars.charAt(mCharIndex);
		Intent intent = new Intent();
		intent.setData(Uri.parse("http://dict.baidu.com/s?wd=" + c));
		intent.setClass(this, DetailActivity.class);
		try {
			startActivity(intent);
		} catch (Exception e) {
		}
	}

	/**
	 * Loads c into the stroke view, showing the no-stroke dialog if it is rejected, then refreshes
	 * the phrase, stroke count, pinyin panel and a new stroke-sequence adapter. The phrase text is
	 * replaced only when TBL_CHARSET has a row for c; otherwise the previous text stays.
	 */
	private void setChar(char c) {

		if (!mStrokeView.setChar(c, mFontSize)) {
			mDialog.show();
		} else {
			mStrokeView.showChar(null, c, mFontSize);
			mStrokeView.invalidate();
		}

		String sql = "select * from TBL_CHARSET where char = ?";
		Cursor cursor = myDbHelper.rawQuery(sql,
				new String[] { Character.toString(c) });
		if (cursor.moveToNext()) {
			String phrase = cursor.getString(cursor
					.getColumnIndex("PHRASE"));
			String format = getResources().getString(R.string.phrase);
			String strPhrase = String.format(format, phrase);
			mTVPhrase.setText(strPhrase);
		}
		cursor.close();
		String strItem = getResources().getString(R.string.chineseItem);
		String.format(strItem, c);
		
		strItem = getResources().getString(R.string.strokeNumItem);
		// Read after mStrokeView.setChar so the count belongs to c.
		String strokeNum = String.format(strItem, mStrokeView.getStrokeNum());
		mTVStrokeNum.setText(strokeNum);
		
		setPinyinPanel(c);
		mAdapter = new StrokeSeqAdapter(this, c);
		mGridView.setAdapter(mAdapter);
	}

	/**
	 * The current character is a favorite when it appears anywhere in mFavorContent.
	 */
	void checkFavorStates(){
		boolean bFavor = mFavorContent.indexOf(mStrChars.substring(mCharIndex,
				mCharIndex + 1)) != -1;
		setFavorButtonStates(mFavorButton, bFavor);

	}
	/**
	 * Relies on menu item 0 being previous and item 1 being next: previous is disabled at index 0,
	 * next at the last index, and a one-char list disables both.
	 */
	void checkNavStates() {
		if (mMainMenu != null) {
			mMainMenu.getItem(0).setEnabled(mCharIndex == 0 ? false : true);
			mMainMenu.getItem(1).setEnabled(
				mCharIndex == mStrChars.length() - 1 ? false : true);
		}
	}

	/**
	 * Stops at the last character. Every forward move requests an interstitial ad, while prevChar
	 * requests one only when mCountPrevChar reaches a multiple of five, e.g. on the fifth backward
	 * step 5 % 5 == 0.
	 */
	private void nextChar() {
		if (mStrChars == null || mCharIndex == mStrChars.length() - 1) {
			return;
		}
		mCharIndex++;
		setChar(mStrChars.charAt(mCharIndex));
		mCountNextChar++;
		checkNavStates();
		checkFavorStates();
		DomoAd.showInterstitialAd(this, mInterstitialAd);
	}

	private void prevChar() {
		if (mStrChars == null || mCharIndex == 0) {
			return;
		}
		mCharIndex--;
		setChar(mStrChars.charAt(mCharIndex));
		mCountPrevChar++;
		checkNavStates();
		checkFavorStates();
		if (mCountPrevChar % 5 == 0)
			DomoAd.showInterstitialAd(this, mInterstitialAd);
	}

	@Override
	public void finishedWriting() {

		if (mIsPlayFinishedVoice) {
			// the player keeps its own copy of the descriptor, so this one is closed at once
			try (AssetFileDescriptor afd = getAssets().openFd("cheer" + mRandom.nextInt(4) + ".mp3")) {
				playVoice(afd);
			} catch (Exception e) {
			}
		}

		mSaveCharSet.add(mStrChars.charAt(mCharIndex));

		if (mStrChars != null && mCharIndex != mStrChars.length() - 1) {
			nextChar();
		}
	}

	/**
	 * Merges mSaveCharSet into today's TBL_HISTORY row, keyed by StrokeDBData.toDateString(). If
	 * the row exists, only characters missing from CONTENT are appended after it, and no update
	 * runs when none are new; otherwise a new row holds the whole set. Example: CONTENT "ab" with
	 * set {b,c} becomes "abc".
	 */
	void saveToDatabase() {
		StrokeDBData dbData = new StrokeDBData();

		String sql = "select * from TBL_HISTORY where DATE = \""
				+ dbData.toDateString() + "\"";
		Cursor cursor = myDbHelper.rawQuery(sql, null);
		StringBuilder builder = new StringBuilder();
		if (cursor.moveToNext()) {
			String chars = cursor.getString(cursor
					.getColumnIndex("CONTENT"));
			for (Character c : mSaveCharSet) {
				if (!chars.contains(c.toString()))
					builder.append(c);
			}
			if (builder.length() != 0) {
				builder.insert(0, chars);
				String[] fields = { "CONTENT" };
				String[] values = { builder.toString() };
				myDbHelper.update("TBL_HISTORY", fields, values,
						"DATE = ?",
						new String[] { dbData.toDateString() });
			}

		} else {
			for (char c : mSaveCharSet) {
				builder.append(c);
			}

			String[] fields = { "DATE", "CONTENT" };
			String[] values = { dbData.toDateString(), builder.toString() };
			myDbHelper.insert("TBL_HISTORY", fields, values);
		}

		cursor.close();
	}

	boolean isHasVoice(String pinyin) {
		final String baiduFilePath = "http://bs.baidu.com/handian/" + pinyin
				+ ".mp3";
		return true;
	}
	/**
	 * Streams the reading's sound from a remote address through playVoice(String).
	 */
	void playPinYinVoice(String pinyin) {
		final String baiduFilePath = "http://bs.baidu.com/handian/" + pinyin
				+ ".mp3";
		playVoice(baiduFilePath);
	}

	/**
	 * prepare() blocks the calling thread until the source is ready, then start begins playback.
	 */
	void playVoice(String url) {
		MediaPlayer player = new MediaPlayer();
		try {
			player.setDataSource(url);
			player.prepare();
			player.start();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Plays a slice of an asset file by offset and length; the player is released when playback
	 * completes or when any setup step throws.
	 */
	void playVoice(AssetFileDescriptor afd) {
		MediaPlayer player = new MediaPlayer();
		try {
			player.setDataSource(afd.getFileDescriptor(),
					afd.getStartOffset(), afd.getLength());
			player.prepare();
			player.start();
			// release the player once playback ends
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {
					mp.release();
				}
			});
		} catch (Exception e) {
			player.release();
			e.printStackTrace();
		}
	}

	/**
	 * Tries up to five times to open the address: an exception counts a retry, while any response
	 * ends the loop. Returns the final URL string when the response code is 200, otherwise null;
	 * also null for a null or empty address.
	 */
	private synchronized String isConnect(String address) {
		int counts = 0;
		String success = null;
		if (address == null || address.length() <= 0) {
			return null;
		}
		while (counts < 5) {
			try {

				URL url = new URL(address);
				HttpURLConnection con = (HttpURLConnection) url
						.openConnection();
				if (con.getResponseCode() == 200) {
					success = con.getURL().toString();
				}

			} catch (Exception e) {
				counts++;
				continue;
			}
			break;
		}
		return success;
	}

	/**
	 * Toggles the current character in the favorites string, deleting its first occurrence or
	 * inserting it at the front, then flips the button image to match.
	 */
	void switchFavor(View v) {
		int index = mFavorContent.indexOf(mStrChars.substring(mCharIndex,
				mCharIndex + 1));
		boolean bFavor = index != -1;
		if (bFavor) {
			mFavorContent.deleteCharAt(index);
		} else {
			mFavorContent.insert(0, mStrChars.charAt(mCharIndex));
		}
		setFavorButtonStates(v, !bFavor);
	}

	/**
	 * Plays the toned reading from the cache directory, extracting pinyin.mp3 from the zipped
	 * pydata asset the first time it is needed; later calls reuse the cached file. Nothing plays
	 * when ZipUtils.unzip returns null.
	 */
	void playLocalPinyin(String pinyin) {
		try {
			String outName = pinyin+".mp3";
			String outPath = getCacheDir().getPath() + File.separator
					+ outName;
			if(!(new File(outPath)).exists()){
				AssetManager assetManager = getAssets();
				InputStream dataSource = new BufferedInputStream(assetManager.open("pydata"));
				outPath = ZipUtils.unzip(dataSource, getCacheDir().getPath(),outName);
				dataSource.close();				
			}
			
			if(outPath!=null){
				final MediaPlayer player = new MediaPlayer();
				// The stream stays open while the player reads from its descriptor and is closed
				// in the completion listener.
				final FileInputStream in = new FileInputStream(outPath);
				player.setDataSource(in.getFD());
				player.prepare();
				player.start();
				// release the player and close the file once playback ends
				player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					
					@Override
					public void onCompletion(MediaPlayer mp) {
						player.release();
						try {
							in.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
						
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
