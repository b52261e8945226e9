/*
 * Checks the study screens under Robolectric: grade rows on the publisher tabs, the kindergarten
 * tab, GradeActivity and the character grid, custom lists and history. Helpers select a tab by its
 * label and collect the intent each action starts. Some tests write to or read from MyDbHelper
 * directly. Started activities are checked through their intent extras, such as "char list", "char
 * code" and "char index".
 */
package com.calnoto.writing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TableRow;

import com.calnoto.writing.activity.GradeActivity;
import com.calnoto.writing.activity.PupilTabActivity;
import com.calnoto.writing.activity.StrokeActivity;
import com.calnoto.writing.activity.StudyActivity;
import com.calnoto.writing.activity.StudyTabsActivity;
import com.calnoto.writing.database.MyDbHelper;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Textbook grades, kindergarten, the character grid, custom lists and history.
 */
@RunWith(RobolectricTestRunner.class)
public class StudyTest {

	/**
	 * Runs every pending main-looper task without moving the clock on.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Tabs are found by their label because the tag and indicator are the same string. The idle
	 * lets the tab's fragment be attached.
	 */
	static Activity tab(Class<? extends Activity> screen, int tagId) {
		Activity a = Robolectric.setupActivity(screen);
		((FragmentTabHost) a.findViewById(android.R.id.tabhost)).setCurrentTabByTag(a.getString(tagId));
		idle();
		return a;
	}

	/**
	 * Removes the intent it returns, so the next call sees only later starts.
	 */
	static Intent startedBy(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	/**
	 * Searched inside the tab content, where the grade rows are.
	 */
	static TableRow row(Activity a, int rowId) {
		return a.findViewById(R.id.realTabContent).findViewById(rowId);
	}

	/**
	 * Native graphics gives real measured sizes, so the window-position check below is meaningful.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void gradeWithWriteAndReadOpensItsJoinedCharacters() {
		Activity a = tab(PupilTabActivity.class, R.string.publish_RenJiao);
		TableRow row = row(a, R.id.rowGrade1);
		RadioButton read = row.findViewById(R.id.cbReadTable);
		int[] at = new int[2];
		read.getLocationInWindow(at);
		// the read choice can be tapped: it lies within the window's width
		assertTrue(at[0] + read.getWidth() <= a.getWindow().getDecorView().getWidth());
		row.findViewById(R.id.cbWriteTable).performClick();
		// With both tables chosen, the started list joins the characters of both.
		read.performClick();
		row.findViewById(R.id.btGrade1A).performClick();
		Intent study = startedBy(a);
		assertEquals(StudyActivity.class.getName(), study.getComponent().getClassName());
		assertEquals("一二三上下人口", study.getStringExtra("char list"));

		// another publisher, read table only
		a = tab(PupilTabActivity.class, R.string.publish_SuJiao);
		row = row(a, R.id.rowGrade1);
		row.findViewById(R.id.cbReadTable).performClick();
		row.findViewById(R.id.btGrade1B).performClick();
		// With only the read table chosen, only its characters are sent.
		assertEquals("鸟鱼", startedBy(a).getStringExtra("char list"));
	}

	@Test
	public void gradeWithNeitherTableOrWithoutDataShowsItsToast() {
		Activity a = tab(PupilTabActivity.class, R.string.publish_BeiShiDa);
		row(a, R.id.rowGrade1).findViewById(R.id.btGrade1A).performClick();
		// With neither table chosen, a toast shows and nothing starts.
		assertEquals("亲, 至少要在写字表/认字表选择一项，才能开始练习", ShadowToast.getTextOfLatestToast());
		assertNull(startedBy(a));

		TableRow row = row(a, R.id.rowGrade6);
		row.findViewById(R.id.cbWriteTable).performClick();
		row.findViewById(R.id.btGrade6B).performClick();
		// A grade with no characters shows a toast and starts nothing.
		assertEquals("哈, 本册书没有发现生字", ShadowToast.getTextOfLatestToast());
		assertNull(startedBy(a));
	}

	@Test
	public void kindergartenTabShowsItsCharacters() {
		Activity a = tab(PupilTabActivity.class, R.string.class_youer);
		GridView grid = a.findViewById(R.id.realTabContent).findViewById(R.id.gvChars);
		assertEquals(7, grid.getAdapter().getCount());
		// This adapter returns a Character, while the search grid compares strings.
		assertEquals('一', grid.getAdapter().getItem(0));
	}

	@Test
	public void gradeButtonOpensItsClassCharacters() {
		GradeActivity grades = Robolectric.setupActivity(GradeActivity.class);
		grades.findViewById(R.id.btGrade2A).performClick();
		Intent study = startedBy(grades);
		StudyActivity a = Robolectric.buildActivity(StudyActivity.class, study).setup().get();
		GridView grid = a.findViewById(R.id.gvChars);
		assertEquals(4, grid.getAdapter().getCount());
		assertEquals('山', grid.getAdapter().getItem(0));
	}

	@Test
	public void gridCellOpensStrokePageOnItsCharacter() {
		// grade_id -1 comes with an explicit character list.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudyActivity.class)
				.putExtra("grade_id", -1).putExtra("char list", "天上");
		StudyActivity a = Robolectric.buildActivity(StudyActivity.class, intent).setup().get();
		GridView grid = a.findViewById(R.id.gvChars);
		grid.performItemClick(null, 1, 1);
		Intent stroke = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(StrokeActivity.class.getName(), stroke.getComponent().getClassName());
		assertEquals('上', stroke.getCharExtra("char code", ' '));
		assertEquals("天上", stroke.getStringExtra("char list"));
		// The stroke page gets the tapped character, the whole list and the tapped position.
		assertEquals(1, stroke.getIntExtra("char index", -1));
	}

	static AlertDialog addDialog(Activity a) {
		a.findViewById(R.id.btAdd).performClick();
		idle();
		// The add button opens an AlertDialog, which is taken as the latest dialog.
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	static void fill(AlertDialog d, String title, String content) {
		((EditText) d.findViewById(R.id.edTitle)).setText(title);
		((EditText) d.findViewById(R.id.edContent)).setText(content);
		// The positive button saves the entry, and the idle lets the list refresh.
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	@Test
	public void addingACustomListKeepsOnlyItsChineseCharacters() {
		Activity a = tab(StudyTabsActivity.class, R.string.byCustom);
		ListView list = a.findViewById(android.R.id.list);
		fill(addDialog(a), "我的", "ab天12上!");
		fill(addDialog(a), "", "山水");
		fill(addDialog(a), "数字", "123");
		// Only the first entry is saved: its non-Chinese characters are dropped, while an empty
		// title or a content with no Chinese character saves nothing.
		assertEquals(1, list.getAdapter().getCount());

		MyDbHelper db = MyDbHelper.getInstance(a);
		Cursor c = db.rawQuery("select TITLE, CONTENT from TBL_CUSTOMER", null);
		assertTrue(c.moveToNext());
		assertEquals("我的", c.getString(0));
		assertEquals("天上", c.getString(1));
		// isLast confirms that the table holds just this one row.
		assertTrue(c.isLast());
		c.close();
	}

	@Test
	public void exportThenImportFillsTheFieldsFromTheExportedFile() throws Exception {
		Activity a = tab(StudyTabsActivity.class, R.string.byCustom);
		// The import press reveals the export button checked below.
		AlertDialog d = addDialog(a);
		d.findViewById(R.id.btImport).performClick();
		Button export = d.findViewById(R.id.btExport);
		assertEquals(View.VISIBLE, export.getVisibility());
		export.performClick();
		File sample = new File(a.getExternalFilesDir(null), "custom_sample.txt");
		// Export writes custom_sample.txt to the app's external files directory and names the file
		// in a toast.
		assertTrue(ShadowToast.getTextOfLatestToast().contains("custom_sample.txt"));
		d.findViewById(R.id.btImport).performClick();
		assertEquals("我的生字", ((EditText) d.findViewById(R.id.edTitle)).getText().toString());
		assertEquals("天天向上", ((EditText) d.findViewById(R.id.edContent)).getText().toString());

		// the user's own edits to that file are what import reads next
		FileOutputStream out = new FileOutputStream(sample);
		// Java's UTF-16 encoder writes a byte-order mark and big-endian text, and import reads
		// that file as it is.
		out.write("标题：生字表\n内容：山水".getBytes("UTF-16"));
		out.close();
		d.findViewById(R.id.btImport).performClick();
		assertEquals("生字表", ((EditText) d.findViewById(R.id.edTitle)).getText().toString());
		assertEquals("山水", ((EditText) d.findViewById(R.id.edContent)).getText().toString());
	}

	@Test
	public void historyShowsWrittenDaysOrTheEmptyText() {
		Activity a = tab(StudyTabsActivity.class, R.string.byRereview);
		// With no history rows, the empty view shows.
		assertEquals(View.VISIBLE, a.findViewById(android.R.id.empty).getVisibility());

		MyDbHelper db = MyDbHelper.getInstance(a);
		// The helper's handle is set only by open(), so the insert has to be wrapped in open() and
		// close().
		db.open();
		db.insert("TBL_HISTORY", new String[] { "DATE", "CONTENT" }, new String[] { "2026-12-01", "天上" });
		db.close();
		// A new activity queries the history again and picks up the inserted row.
		a = tab(StudyTabsActivity.class, R.string.byRereview);
		ListView list = a.findViewById(android.R.id.list);
		assertEquals(View.GONE, a.findViewById(android.R.id.empty).getVisibility());
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("2026-12-01", ((android.widget.TextView) row.findViewById(R.id.list_date)).getText().toString());
		GridView chars = row.findViewById(R.id.list_chars);
		chars.performItemClick(null, 0, 0);
		// Tapping a character in a history row starts a screen with that character.
		assertEquals('天', shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getCharExtra("char code", ' '));
	}

	@Test
	public void databaseStaysOpenUntilItsLastUserCloses() {
		MyDbHelper db = MyDbHelper.getInstance(RuntimeEnvironment.getApplication());
		db.open();
		db.open();
		db.close();
		// One close after two opens leaves the database open, so this query works.
		db.rawQuery("select * from TBL_CHARSET", null).close();
		db.close();
		// The second close is the last one and closes the database, so the next query throws.
		assertThrows(IllegalStateException.class, () -> db.rawQuery("select * from TBL_CHARSET", null));
	}
}
