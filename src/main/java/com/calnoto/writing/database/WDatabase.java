/*
 * Base for a single-table SQLite store whose rows are matched by a date string. A subclass
 * supplies extra columns through fillKeys, called from the constructor, and a DbData subclass that
 * writes and reads those columns. open must be called before any query and close afterwards.
 * Update, delete and getDataByDate all match on the formatted date, so every record from the same
 * day shares one key.
 */
package com.calnoto.writing.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Set;

public abstract class WDatabase {
    // Constants
    public static final String DATE_FORMAT = "yyyy-MM-dd";
    
    public static final int DB_VER = 1;
    
    private static final String KEY_ID = "_id";
    private static final String KEY_DATE = "_date"; //need to keep in step with DbData.getData
    
    private final String CREATESQL_START = "CREATE TABLE";
    private final String CREATESQL_END = ")";
    
    /**
     * Maps column name to SQL type; being a HashMap, the order of extra columns in CREATE TABLE is
     * not fixed.
     */
    protected HashMap<String, String> mKeyMap = new HashMap<String, String>();
    
    /**
     * Built by the constructor and run only by DatabaseHelper.onCreate.
     */
    private String mCreateSql = CREATESQL_START;
    
    private DatabaseHelper mDatabaseHelper = null;
    private SQLiteDatabase mSQLiteDatabase = null;
    private Context mContext = null;
    private String mTableName;
 
    /**
     * Shares date handling and leaves the other columns to subclasses through the two abstract
     * hooks.
     */
    public abstract static class DbData{
        public Date mDate = new Date(); 
        
        public String toDateString(){  
            DateFormat sdf= new SimpleDateFormat(DATE_FORMAT, Locale.US);
            return sdf.format(mDate);  
         }
        
        public void parseDate(String datestr){
            DateFormat sdf= new SimpleDateFormat(DATE_FORMAT, Locale.US);
            try {
                mDate = sdf.parse(datestr);
            } catch (ParseException e) {
                e.printStackTrace();
            }  
        }
        
        public ContentValues makeContentValue()
        {
            ContentValues initVal = new ContentValues();
            initVal.put(KEY_DATE, toDateString());
            // Runs after the date is put, so a subclass value under the same key would replace it.
            fillOtherData(initVal);
            return initVal;
        }

        public void getData(Cursor c){
            // Parsing goes through parseDate, so a malformed stored date leaves mDate as it was
            // before the call.
            String strDate = c.getString(c.getColumnIndex(KEY_DATE));
            parseDate(strDate);
            getOtherData(c);
        }
        
        public abstract void fillOtherData(ContentValues initVal);
        public abstract void getOtherData(Cursor c);
    }
    
    public WDatabase(Context context, String tableName){
        mCreateSql += " " + tableName;
        // For table "t" and keys {chars: TEXT}, the finished statement reads "CREATE TABLE t ( _id
        // INTEGER PRIMARY KEY , _date TEXT , chars TEXT)".
        mCreateSql += " " + "( " + KEY_ID+ " INTEGER PRIMARY KEY";
        mCreateSql += " " + ", " + KEY_DATE+ " TEXT";
        
        // Runs inside the base constructor, before the subclass's own field initializers, so
        // fillKeys can only rely on state that exists at that point.
        fillKeys();

        Set<String> keys = mKeyMap.keySet();
        for(String key : keys){
            mCreateSql += " " +", "+ key + " " + mKeyMap.get(key);
        }
        
        mCreateSql += CREATESQL_END;
        
        mContext = context;
        mTableName = tableName;
    }
    
    public abstract void fillKeys();
    
    class DatabaseHelper extends SQLiteOpenHelper {

        public DatabaseHelper(Context context) {
            // The database file is named after the app package; onCreate runs only when that file
            // is first made, so only the table of the first instance to open it is created there.
            super(context, context.getPackageName(), null, DB_VER);
        }

        @Override
        public void onCreate(SQLiteDatabase _db) {
            // onUpgrade is empty, so raising DB_VER leaves the existing schema as it is.
            _db.execSQL(mCreateSql);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }

    }

    public void open() throws SQLException {
        mDatabaseHelper = new DatabaseHelper(mContext);
        // getWritableDatabase can throw if the file cannot be opened; the other data methods
        // assume this has succeeded.
        mSQLiteDatabase = mDatabaseHelper.getWritableDatabase();
    }

    public void close() {
        // Throws if open was never called, since mDatabaseHelper is still null.
        mDatabaseHelper.close();
    }

    public long insertData(DbData data) {
        return mSQLiteDatabase.insert(mTableName, null, data.makeContentValue());
    }
    
    public boolean deleteData(DbData data) {
        // Removes every row stored under the record's date and reports true if at least one went.
        return mSQLiteDatabase.delete(mTableName, KEY_DATE+"= ?", new String[]{data.toDateString()}) > 0;
    }

    public Cursor fetchAllData() {
        // Returns every row and column; the caller owns the cursor and must close it.
        return mSQLiteDatabase.query(mTableName, null, null, null, null, null, null);
    }

    public void getDataById(long rowid, DbData data) {
        // Only the first row is read into data; if none match, data is left untouched.
        Cursor c = mSQLiteDatabase.query(mTableName, null, KEY_ID+"="+rowid, null, null, null, KEY_DATE+" desc");

        if(c.moveToNext()){
            data.getData(c);
        }
        
        c.close();
    }
    
    public boolean getDataByDate(DbData data)
    {
        boolean hasData = false;
        
        Cursor c = mSQLiteDatabase.query(mTableName, null, KEY_DATE+"= ?", new String[]{data.toDateString()}, null, null, null);

        // Fills data from the first row with that date and returns false, leaving data unchanged,
        // when no row has it.
        if(c.moveToNext()){
            data.getData(c);
            hasData = true;
        }

        c.close();
        
        return hasData;
    }
    
    public boolean updateData(DbData data) {
        // Rewrites every row stored under the record's date; false means no row had it, and
        // nothing is inserted.
        return mSQLiteDatabase.update(mTableName, data.makeContentValue(), KEY_DATE+"= ?", new String[]{data.toDateString()}) > 0;
    }
}
