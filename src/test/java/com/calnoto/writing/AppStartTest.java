/*
 * Runs the app start under Robolectric and prints what each screen shows. A first run goes from
 * the splash to the three-page intro and then to the main menu. A run after the intro pref is set
 * goes from the splash straight to the menu. The drag test moves the intro pager by touch events
 * and checks the page indicator dots. The menu test presses each button and checks what each one
 * starts or shows.
 */
package com.calnoto.writing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.bellebex.guidelib.GuideLibActivity;
import com.calnoto.writing.activity.AboutActivity;
import com.calnoto.writing.activity.MainMenuActivity;
import com.calnoto.writing.activity.PupilTabActivity;
import com.calnoto.writing.activity.SearchActivity;
import com.calnoto.writing.activity.SplashActivity;
import com.calnoto.writing.activity.StudyTabsActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The start as a user sees it: splash, intro on the first run, main menu. The first test prints
 * what each screen shows, so that it is also the way to start the app here.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	/**
	 * Advances the main looper clock, so delayed posts due within millis run.
	 */
	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/**
	 * Collects the text of each TextView depth-first, each in brackets. A TextView such as a
	 * Button gives its own text and is not searched further.
	 */
	static String texts(View v) {
		if (v instanceof TextView) {
			return "[" + ((TextView) v).getText() + "]";
		}
		StringBuilder sb = new StringBuilder();
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				sb.append(texts(((ViewGroup) v).getChildAt(i)));
			}
		}
		return sb.toString();
	}

	@Test
	public void firstRunShowsIntroThenMainMenu() {
		Activity splash = Robolectric.setupActivity(SplashActivity.class);
		String shown = texts(splash.getWindow().getDecorView());
		System.out.println("splash: " + shown);
		assertTrue(shown.contains("[V1.0]"));

		// Gives the splash's delayed start time to run.
		idle(1000);
		Intent intro = shadowOf(splash).getNextStartedActivity();
		assertEquals(GuideLibActivity.class.getName(), intro.getComponent().getClassName());
		// Built from the started intent, so the intro gets the extras the splash passed.
		GuideLibActivity guide = Robolectric.buildActivity(GuideLibActivity.class, intro).setup().get();
		ViewGroup pages = guide.findViewById(R.id.ScrollLayoutFrame);
		System.out.println("intro: " + pages.getChildCount() + " pages, last page " + texts(pages.getChildAt(2)));
		assertEquals(3, pages.getChildCount());

		// the start button on the last page closes the intro, and the splash goes on to the menu
		Button start = (Button) ((ViewGroup) pages.getChildAt(2)).getChildAt(0);
		assertEquals(splash.getString(R.string.start_ap), start.getText());
		start.performClick();
		assertTrue(guide.isFinishing());
		// Robolectric does not pass results on by itself, so the test hands the intro's result to
		// the splash.
		shadowOf(splash).receiveResult(intro, Activity.RESULT_OK, null);
		Intent menu = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainMenuActivity.class.getName(), menu.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		Activity main = Robolectric.buildActivity(MainMenuActivity.class, menu).setup().get();
		System.out.println("main menu: " + texts(main.getWindow().getDecorView()));
	}

	@Test
	public void laterRunGoesToMainMenuAtOnce() {
		// A count of 1 in intro_pref marks the intro as seen.
		RuntimeEnvironment.getApplication().getSharedPreferences("intro_pref", 0).edit()
				.putInt("count", 1).commit();
		Activity splash = Robolectric.setupActivity(SplashActivity.class);
		idle(1000);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainMenuActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void dragOnIntroMovesToNextPageAndDot() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuideLibActivity.class)
				.putExtra("image resource", new int[] { R.drawable.intro1, R.drawable.intro2, R.drawable.intro3 })
				.putExtra("text resource", new int[] { -1 });
		GuideLibActivity guide = Robolectric.buildActivity(GuideLibActivity.class, intent).setup().get();
		View pager = guide.findViewById(R.id.ScrollLayoutFrame);
		ViewGroup dots = guide.findViewById(R.id.llayoutFrame);
		// A disabled dot marks the current page, so page 0 is current here.
		assertFalse(dots.getChildAt(0).isEnabled());

		int w = pager.getWidth();
		long t = SystemClock.uptimeMillis();
		// The finger goes from 90% to 10% of the width in eight steps, which is well past the
		// touch slop.
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.9f, 100, 0));
		for (int i = 1; i <= 8; i++) {
			pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, w * (0.9f - i * 0.1f), 100, 0));
		}
		// Scrolling ends near 0.8w. A leftward fling picks page 1, and rounding gives (0.8w +
		// 0.5w) / w = 1 as well, so either path lands on page 1.
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 450, MotionEvent.ACTION_UP, w * 0.1f, 100, 0));
		idle(2000);
		// the snap runs as the pager is drawn
		View screen = guide.getWindow().getDecorView();
		// Drawing calls computeScroll, which applies the Scroller's position.
		screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));

		// Page 1 lies at scrollX w, and its dot is now the disabled one.
		assertEquals(w, pager.getScrollX());
		assertTrue(dots.getChildAt(0).isEnabled());
		assertFalse(dots.getChildAt(1).isEnabled());
	}

	@Test
	public void mainMenuButtonsOpenTheirScreens() {
		MainMenuActivity main = Robolectric.setupActivity(MainMenuActivity.class);
		Application app = RuntimeEnvironment.getApplication();
		int[] ids = { R.id.btPupil, R.id.btStudy, R.id.btSearch, R.id.btAbout };
		Class<?>[] screens = { PupilTabActivity.class, StudyTabsActivity.class, SearchActivity.class, AboutActivity.class };
		for (int i = 0; i < ids.length; i++) {
			main.findViewById(ids[i]).performClick();
			// getNextStartedActivity removes the intent it returns, so each check sees only the
			// start from that button.
			assertEquals(screens[i].getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		}
		// the update service can't be reached: the time-out answer shows
		main.findViewById(R.id.btCheckUpdate).performClick();
		assertEquals(main.getString(R.string.timeout), ShadowToast.getTextOfLatestToast());
		// the feedback service is not here: nothing opens
		main.findViewById(R.id.btFeekback).performClick();
		// After the earlier checks have consumed their intents, an empty queue means this button
		// started nothing.
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
