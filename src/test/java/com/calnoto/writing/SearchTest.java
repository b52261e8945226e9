/*
 * Drives SearchActivity through its four search modes and checks the characters in the result
 * grid. The mode spinner switches a ViewAnimator, and positions 1, 2 and 3 show children 3, 1 and
 * 2. Spinner selections are handled through the looper, so each one is followed by an idle. The
 * last test shows that the chosen mode is still set when the activity is opened again.
 */
package com.calnoto.writing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.ViewAnimator;

import com.calnoto.writing.activity.SearchActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Search by typed characters, pinyin, radical and total stroke count.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	/**
	 * Runs looper work due within 100 ms, such as spinner selection callbacks.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/**
	 * Joins the grid's items in order, so the result can be compared with one string.
	 */
	static String grid(SearchActivity a) {
		Adapter adapter = ((GridView) a.findViewById(R.id.gvChars)).getAdapter();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < adapter.getCount(); i++) {
			sb.append(adapter.getItem(i));
		}
		return sb.toString();
	}

	static void select(SearchActivity a, int spinnerId, int position) {
		((Spinner) a.findViewById(spinnerId)).setSelection(position);
		idle();
	}

	static SearchActivity open() {
		SearchActivity a = Robolectric.setupActivity(SearchActivity.class);
		idle();
		return a;
	}

	@Test
	public void typedCharactersBecomeTheGrid() {
		SearchActivity a = open();
		// The grid has content before any search.
		assertEquals("好好学习天天向上", grid(a));
		((EditText) a.findViewById(R.id.edSearchText)).setText("山水");
		a.findViewById(R.id.btSearch).performClick();
		assertEquals("山水", grid(a));

		((EditText) a.findViewById(R.id.edSearchText)).setText("");
		a.findViewById(R.id.btSearch).performClick();
		// Searching with no text shows a toast instead.
		assertEquals(a.getString(R.string.msg_no_included), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pinyinGivesItsCharactersAndAnUnknownOneTheToast() {
		SearchActivity a = open();
		select(a, R.id.searchmode, 1);
		assertEquals(3, ((ViewAnimator) a.findViewById(R.id.switcher)).getDisplayedChild());
		((EditText) a.findViewById(R.id.actPinyin)).setText("er");
		a.findViewById(R.id.btSearchPinyin).performClick();
		assertEquals("二耳", grid(a));

		((EditText) a.findViewById(R.id.actPinyin)).setText("zzz");
		a.findViewById(R.id.btSearchPinyin).performClick();
		assertEquals(a.getString(R.string.msg_no_correspond), ShadowToast.getTextOfLatestToast());
		// A failed pinyin search leaves the earlier result in the grid.
		assertEquals("二耳", grid(a));
	}

	@Test
	public void radicalStrokeCountThenRadicalGivesItsCharacters() {
		SearchActivity a = open();
		select(a, R.id.searchmode, 2);
		assertEquals(1, ((ViewAnimator) a.findViewById(R.id.switcher)).getDisplayedChild());
		Spinner nums = a.findViewById(R.id.partNum);
		// Item 2 of the radical stroke-count spinner is labelled 3画, and choosing it fills the
		// radical spinner below.
		assertEquals("3画", nums.getAdapter().getItem(2));
		select(a, R.id.partNum, 2);
		Spinner parts = a.findViewById(R.id.parter);
		assertEquals("女", parts.getAdapter().getItem(4).toString());
		select(a, R.id.parter, 4);
		assertEquals("好", grid(a));
	}

	@Test
	public void totalStrokeCountGivesItsCharacters() {
		SearchActivity a = open();
		select(a, R.id.searchmode, 3);
		GridView counts = a.findViewById(R.id.TotalStrokeNum);
		assertEquals("5", counts.getAdapter().getItem(4));
		// Position 4 is the count "5".
		counts.performItemClick(null, 4, 4);
		assertEquals("永鸟他目", grid(a));
	}

	@Test
	public void modeIsBackAfterPauseAndResume() {
		ActivityController<SearchActivity> c = Robolectric.buildActivity(SearchActivity.class).setup();
		idle();
		select(c.get(), R.id.searchmode, 3);
		// Destroying the activity after choosing mode 3 must keep that mode.
		c.pause().stop().destroy();

		SearchActivity a = open();
		assertEquals(3, ((Spinner) a.findViewById(R.id.searchmode)).getSelectedItemPosition());
		// Position 3 shows switcher child 2, matching the mapping above.
		assertEquals(2, ((ViewAnimator) a.findViewById(R.id.switcher)).getDisplayedChild());
	}
}
