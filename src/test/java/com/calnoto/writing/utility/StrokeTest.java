/*
 * Robolectric tests that check the stroke data from BSJavaApi and StrokeSeqAdapter, then drive
 * StrokeActivity through intents, clicks, menu items and synthetic touches. The helpers work
 * together: open builds and settles the activity, trace replays one stroke of a character as a
 * touch gesture on its StrokeView, and idle advances the main looper so delayed work runs. Several
 * tests read state kept beyond the screen, such as the history table, the favourites data and the
 * activity's preferences. The media player hooks are static, so the tracing test installs them
 * before opening the activity.
 */
package com.calnoto.writing.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.calnoto.writing.AppUtil;
import com.calnoto.writing.R;
import com.calnoto.writing.activity.StrokeActivity;
import com.calnoto.writing.adapter.StrokeSeqAdapter;
import com.calnoto.writing.database.MyDbHelper;
import com.calnoto.writing.database.StrokeDBData;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Stroke data through the native stand-in, and the stroke page.
 */
@RunWith(RobolectricTestRunner.class)
public class StrokeTest {

	/**
	 * Robolectric's application context, used to build the API, the adapter and the database
	 * helper, and to read the favourites.
	 */
	Context app = RuntimeEnvironment.getApplication();

	/**
	 * Moves the main looper's clock forward and runs every message that falls due, so delayed
	 * handler work such as demo steps and the cheer's completion happens inside the test.
	 */
	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void yongHasFiveStrokesWithPairedSides() {
		BSJavaApi api = new BSJavaApi(app, 1, 3);
		assertTrue(api.prepareData('永'));
		// The argument 300 is the drawing size, which is why every point is checked against the 0
		// to 300 range below.
		List<StrokeData> strokes = api.getCharData(300);
		assertEquals(5, strokes.size());
		for (StrokeData s : strokes) {
			assertEquals(s.m_posList.size(), s.m_negList.size());
			assertTrue(s.m_posList.size() >= 3);
			// Both sides of a stroke begin at one shared point, from which they spread apart.
			assertEquals(s.m_posList.get(0), s.m_negList.get(0));
			// the two sides of a stroke run beside each other, a stroke's width apart
			for (int i = 0; i < s.m_posList.size(); i++) {
				Point a = s.m_posList.get(i), b = s.m_negList.get(i);
				assertTrue(Math.hypot(a.x - b.x, a.y - b.y) < 60);
				assertTrue(a.x >= 0 && a.x <= 300 && a.y >= 0 && a.y <= 300);
			}
		}
		// 永 starts with its dot at the top
		assertTrue(strokes.get(0).m_posList.get(0).y < 100);
		// a second pass gives the same strokes again, in order
		assertEquals(strokes.get(0).m_posList, api.getCharData(300).get(0).m_posList);
	}

	@Test
	public void characterOutsideTheDataIsRefused() {
		assertFalse(new BSJavaApi(app, 1, 3).prepareData('龍'));
	}

	@Test
	public void strokeSequenceHasOneItemPerStroke() {
		assertEquals(5, new StrokeSeqAdapter(app, '永').getCount());
	}

	/**
	 * The extra keys must match the ones the activity reads. setup() runs create, start and resume
	 * in order, and idle(100) lets work posted during startup finish before any assertion.
	 */
	static ActivityController<StrokeActivity> open(String chars, int index) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), StrokeActivity.class)
				.putExtra("char code", chars.charAt(index)).putExtra("char list", chars)
				.putExtra("char index", index);
		ActivityController<StrokeActivity> c = Robolectric.buildActivity(StrokeActivity.class, intent).setup();
		idle(100);
		return c;
	}

	static String text(StrokeActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void characterOpensWithStrokeCountPhraseAndPinyin() {
		StrokeActivity a = open("大", 0).get();
		assertEquals("笔画数：3", text(a, R.id.tvStrokeNum));
		assertEquals("组词：大小", text(a, R.id.tvPhrase));
		LinearLayout row = (LinearLayout) ((LinearLayout) a.findViewById(R.id.pinyinPanel)).getChildAt(0);
		assertEquals("dà", ((Button) row.getChildAt(0)).getText().toString());
		assertEquals("dài", ((Button) row.getChildAt(1)).getText().toString());
		// the text takes the selector's colours, not the resource id's bits
		assertEquals(a.getResources().getColorStateList(R.drawable.selector_pinyin_text),
				((Button) row.getChildAt(0)).getTextColors());
	}

	/** Sends a touch along the stroke's guide line; offset moves every point but the first. */
	static void trace(StrokeView view, char c, int stroke, int offset) {
		// The stroke square is the view's shorter side less a 20-pixel margin, centred by left and
		// top. For example, a 480×400 view gives size 380, left 50 and top 10.
		int size = Math.min(view.getWidth(), view.getHeight()) - 20;
		BSJavaApi api = new BSJavaApi(view.getContext(), 1, 3);
		api.prepareData(c);
		StrokeData data = api.getCharData(size).get(stroke);
		// The guide line is built from both sides of the stroke, giving one path for the finger to
		// follow.
		ArrayList<Point> guide = Util.createGuideLine(data.m_posList, data.m_negList);
		int left = (view.getWidth() - size) / 2, top = (view.getHeight() - size) / 2;
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i < guide.size(); i++) {
			// The first point presses, the last point lifts and every point between moves. A guide
			// of two points therefore gives no move events.
			int action = i == 0 ? MotionEvent.ACTION_DOWN
					: i == guide.size() - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			// The first point always lands on the stroke. Only the later points are shifted down,
			// so a nonzero offset leaves the path after a valid start.
			int dy = i == 0 ? 0 : offset;
			// Events are stamped 20 ms apart, counted from a single down time.
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action,
					guide.get(i).x + left, guide.get(i).y + top + dy, 0));
		}
	}

	@Test
	public void tracingEachStrokeFinishesTheCharacterAndKeepsItInHistory() {
		List<ShadowMediaPlayer> players = new ArrayList<>();
		// Every media source reports a 100 ms duration, so after idle(200) the player has played
		// through to its end.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		ActivityController<StrokeActivity> c = open("大小", 0);
		StrokeView view = c.get().findViewById(R.id.viewStroke);
		for (int i = 0; i < 3; i++) {
			trace(view, '大', i, 0);
			// mWritten counts traced strokes. After the third stroke of 大 it reads 0, because the
			// page has moved on to 小.
			assertEquals(i == 2 ? 0 : i + 1, view.mWritten);
		}
		// finished: on to the next character
		assertEquals("组词：小鸟", text(c.get(), R.id.tvPhrase));
		// the cheer plays once, and its player is released when it ends
		idle(200);
		assertEquals(1, players.size());
		assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
		// The history row is looked up only after pause, under today's date string from
		// StrokeDBData.
		c.pause();
		MyDbHelper db = MyDbHelper.getInstance(app);
		db.open();
		Cursor cursor = db.rawQuery("select CONTENT from TBL_HISTORY where DATE = ?",
				new String[] { new StrokeDBData().toDateString() });
		assertTrue(cursor.moveToNext());
		assertEquals("大", cursor.getString(0));
		cursor.close();
		db.close();
	}

	@Test
	public void strokeTracedOffItsPathIsNotCounted() {
		StrokeView view = open("大", 0).get().findViewById(R.id.viewStroke);
		// An offset of 80 puts every move 80 pixels below the stroke.
		trace(view, '大', 0, 80);
		assertEquals(0, view.mWritten);
		// nor is the second stroke taken for the first
		trace(view, '大', 1, 0);
		assertEquals(0, view.mWritten);
	}

	@Test
	public void demoReachesTheLastStroke() {
		StrokeActivity a = open("永", 0).get();
		StrokeView view = a.findViewById(R.id.viewStroke);
		a.findViewById(R.id.btDemo).performClick();
		int last = -1;
		// The loop waits at most 500 steps of 10 ms and records the last stroke index seen while
		// mDemoStroke is non-negative. A value of -1 means the demo has stopped.
		for (int i = 0; i < 500 && view.mDemoStroke >= 0; i++) {
			last = view.mDemoStroke;
			idle(10);
		}
		assertEquals(4, last);
		assertEquals(-1, view.mDemoStroke);
	}

	@Test
	public void characterWithoutStrokeDataShowsTheDialogAndCloses() {
		StrokeActivity a = open("龍", 0).get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// nor has it a pinyin entry, so no reading is shown
		assertEquals(0, ((LinearLayout) a.findViewById(R.id.pinyinPanel)).getChildCount());
		// After the positive button is clicked, idle(0) runs the queued messages without moving
		// the clock.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(0);
		assertTrue(a.isFinishing());
	}

	@Test
	public void favouriteTogglesAndIsKept() {
		// Index 1 opens 小, so 小 is the character that gets favourited.
		ActivityController<StrokeActivity> c = open("大小", 1);
		c.get().findViewById(R.id.btFavor).performClick();
		c.pause();
		assertEquals("小", AppUtil.getFavorData(app));
		assertEquals(R.drawable.favor_enable,
				shadowOf(c.get().findViewById(R.id.btFavor).getBackground()).getCreatedFromResId());
		c.resume();
		c.get().findViewById(R.id.btFavor).performClick();
		c.pause();
		// A second click on the button removes the character, which leaves the favourites empty.
		assertEquals("", AppUtil.getFavorData(app));
	}

	@Test
	public void settingsOkKeepsItsValuesAndCancelDoesNot() {
		StrokeActivity a = open("大", 0).get();
		a.findViewById(R.id.btSetting).performClick();
		// The second settings click reuses d, which assumes the activity shows the same dialog
		// object again.
		android.app.Dialog d = ShadowDialog.getLatestDialog();
		((SeekBar) d.findViewById(R.id.seekbar_Demo)).setProgress(5);
		((SeekBar) d.findViewById(R.id.seekbar_writing)).setProgress(1);
		((ToggleButton) d.findViewById(R.id.tbFinishedCharHint)).setChecked(false);
		d.findViewById(R.id.btSure).performClick();
		// The mode 0 passed to getPreferences is MODE_PRIVATE. The saved values come from the
		// activity's own preferences, under these exact keys.
		assertEquals(5, a.getPreferences(0).getInt("preference demo speed", -1));
		assertEquals(1, a.getPreferences(0).getInt("preference writing sensivity", -1));
		assertFalse(a.getPreferences(0).getBoolean("WritingFinishSoundIsOn", true));

		a.findViewById(R.id.btSetting).performClick();
		((SeekBar) d.findViewById(R.id.seekbar_Demo)).setProgress(0);
		d.findViewById(R.id.btCancel).performClick();
		assertFalse(d.isShowing());
		assertEquals(5, a.getPreferences(0).getInt("preference demo speed", -1));
	}

	@Test
	public void pinyinButtonExtractsItsClip() {
		StrokeActivity a = open("永", 0).get();
		LinearLayout row = (LinearLayout) ((LinearLayout) a.findViewById(R.id.pinyinPanel)).getChildAt(0);
		row.getChildAt(0).performClick();
		// The clip for the first reading of 永 is written into the cache directory as yong3.mp3.
		assertTrue(new File(a.getCacheDir(), "yong3.mp3").length() > 0);
	}

	@Test
	public void previousAndNextStopAtTheListEnds() {
		StrokeActivity a = open("大小", 0).get();
		// At index 0 the previous item leaves the page unchanged. Likewise, next at the last index
		// keeps 小.
		shadowOf(a).clickMenuItem(R.id.btPrevChar);
		assertEquals("组词：大小", text(a, R.id.tvPhrase));
		shadowOf(a).clickMenuItem(R.id.btNextChar);
		assertEquals("组词：小鸟", text(a, R.id.tvPhrase));
		shadowOf(a).clickMenuItem(R.id.btNextChar);
		assertEquals("组词：小鸟", text(a, R.id.tvPhrase));
		shadowOf(a).clickMenuItem(R.id.btPrevChar);
		assertEquals("组词：大小", text(a, R.id.tvPhrase));
	}

	@Test
	public void helpReopensTheIntroAndShareAndRateSendTheirIntents() {
		StrokeActivity a = open("大", 0).get();
		shadowOf(a).clickMenuItem(R.id.btHelp);
		assertEquals("com.bellebex.guidelib.GuideLibActivity",
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		shadowOf(a).clickMenuItem(R.id.btShare);
		assertEquals(Intent.ACTION_SEND, shadowOf(a).getNextStartedActivity().getAction());
		shadowOf(a).clickMenuItem(R.id.btCommit_Score);
		// The rate item must start an activity whose intent carries a data URI.
		assertNotEquals(null, shadowOf(a).getNextStartedActivity().getData());
	}
}
