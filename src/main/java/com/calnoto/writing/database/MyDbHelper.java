/*
 * Provides the app's single database through a per-application-context singleton. open() and
 * close() keep a count, and only the first open and the last close actually open or close the
 * database. On creation the schema and data come from an SQL asset that is split into statements.
 * rawQuery, insert and update all work on the database handle that open() keeps.
 */
package com.calnoto.writing.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The app's one database, shared by every screen. open() and close() are counted, so the
 * database stays open while any screen still has it open. On first open the tables are created
 * and filled from the asset writing.sql.
 */
public class MyDbHelper extends SQLiteOpenHelper {

	static final String DB_NAME = "writing.db";
	static final String SQL_ASSET = "writing.sql";
	static final int DB_VERSION = 1;

	private static MyDbHelper sInstance;

	private final Context mContext;
	private SQLiteDatabase mDb;
	private int mOpenCount;

	private MyDbHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		mContext = context;
	}

	public static synchronized MyDbHelper getInstance(Context context) {
		Context app = context.getApplicationContext();
		// A call with a different application context replaces the helper, and the new helper
		// starts with an open count of 0.
		if (sInstance == null || sInstance.mContext != app) {
			sInstance = new MyDbHelper(app);
		}
		return sInstance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		try {
			// Statements are split where a semicolon is followed by optional whitespace and then a
			// newline. A semicolon inside a line stays part of its statement, and blank pieces are
			// skipped below.
			for (String statement : readAsset(SQL_ASSET).split(";\\s*\n")) {
				if (statement.trim().length() > 0) {
					db.execSQL(statement);
				}
			}
		} catch (IOException e) {
			// An unreadable asset fails the database creation with an unchecked exception.
			throw new IllegalStateException("can't read " + SQL_ASSET, e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	private String readAsset(String name) throws IOException {
		InputStream in = mContext.getAssets().open(name);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		in.close();
		// The asset is decoded as UTF-8.
		return out.toString("UTF-8");
	}

	public synchronized void open() {
		// Only the first open fetches the database; later opens just count.
		if (mOpenCount++ == 0) {
			mDb = getWritableDatabase();
		}
	}

	@Override
	public synchronized void close() {
		// A close without a matching open does nothing. The last close closes the database, and
		// after that queries on mDb throw IllegalStateException.
		if (mOpenCount > 0 && --mOpenCount == 0) {
			super.close();
		}
	}

	/**
	 * open() must have been called first, because mDb is set only there.
	 */
	public Cursor rawQuery(String sql, String[] selectionArgs) {
		return mDb.rawQuery(sql, selectionArgs);
	}

	public long insert(String table, String[] fields, String[] values) {
		return mDb.insert(table, null, toContentValues(fields, values));
	}

	public int update(String table, String[] fields, String[] values, String whereClause,
			String[] whereArgs) {
		return mDb.update(table, toContentValues(fields, values), whereClause, whereArgs);
	}

	/**
	 * fields and values are paired by index, so values needs at least as many entries as fields.
	 */
	private static ContentValues toContentValues(String[] fields, String[] values) {
		ContentValues cv = new ContentValues();
		for (int i = 0; i < fields.length; i++) {
			cv.put(fields[i], values[i]);
		}
		return cv;
	}
}
