/*
 * Opens the TALKYTALK SQLite database and defines its single history table, whose columns come
 * from the TransDB constants.
 */
package com.alvolor.talkytalk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {
	/** 데이터베이스 이름 */
	public static final String DATABASE_NAME = "TALKYTALK";
	/** 데이터베이스 버전 */
	public static final int DATABASE_VERSION = 100000;

	/** 테이블 생성 쿼리 */
	private final String DATABASE_CREATE  = "CREATE TABLE " + TransDB.TABLE + " ("
											+ TransDB._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
											+ TransDB.DATE + " INTEGER NOT NULL, "
											+ TransDB.LOCALE + " VARCHAR(6) , "
											+ TransDB.TRANS_TYPE + " VARCHAR(1) NOT NULL, "
											+ TransDB.MESSAGE + " TEXT );";

	/**
	 * 생성자
	 * @param context Context
	 */
	public DBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs only when no database file exists yet; LOCALE and MESSAGE are nullable so timeline
		// rows can omit them.
		db.execSQL(DATABASE_CREATE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change drops the table and recreates it empty, so all stored history is lost
		// on upgrade.
		db.execSQL("DROP TABLE IF EXISTS " + TransDB.TABLE);
		onCreate(db);
	}
}
