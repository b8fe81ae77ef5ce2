package com.alvolor.talkytalk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.alvolor.talkytalk.data.TransData;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 번역기록 DB 테이블 업데이트
 */
public class TransDB {
	/** Table name*/
	public static final String TABLE = "TRANSLATE_HISTORY";

	/** _ID*/
	public static final String _ID = "_id";
	/** 날짜 */
	public static final String DATE = "DATE";
	/** 국가코드 */
	public static final String LOCALE = "LOCALE";
	/** 메시지 */
	public static final String MESSAGE = "MESSAGE";
	/** 구분자 ( T: 날짜 TimeLine 구분 ) */
	public static final String TRANS_TYPE = "TRANS_TYPE";	

	/** TransDB */
	private static TransDB sTransDB;
	/** DB Helper 객체 */
	private DBHelper mDbHelper;
	/** SQLiteDatabase.. Database */
	private SQLiteDatabase database;
	/** Context */
	private Context mContext;

	/**
	 * 싱글톤 TransDB 객체 얻기
	 * @param context
	 * @return TransDB 객체
	 */
	public static TransDB getInstance(Context context) {
		synchronized(TransDB.class) {
			if (sTransDB == null) sTransDB = new TransDB();
			sTransDB.mContext = context;
			sTransDB.open();
			return sTransDB;
		}
	}

	/**
	 * private Constractor
	 */
	private TransDB() {
	}

	/**
	 * DB open
	 * @throws SQLException
	 */
	public void open() throws SQLException {
		if(mDbHelper == null)
			mDbHelper = new DBHelper(mContext);

		database = mDbHelper.getWritableDatabase();
	}

	/**
	 * DB close
	 */
	public void close() {
		if(mDbHelper != null)
			mDbHelper.close();
	}

	/**
	 * 전채 데이터베이스 record list 객체 반환
	 * @return
	 */
	public Cursor selectAll() {
		return database.query(TABLE, null, null, null, null, null, null);
	}

	/**
	 * 새로운 번역 텍스트를 추가
	 * @param recvData TransData
	 */
	public void insertHistory(TransData recvData, String transType) {
		database.beginTransaction();
		try {
			long lastdate = getLastDate();
			if(isDayOver(lastdate)) {
				insertTimeLine();
			}

			// 메시지 저장			
			ContentValues values = new ContentValues();
			values.put(DATE, System.currentTimeMillis());
			values.put(LOCALE, recvData.getLocale());
			values.put(MESSAGE, recvData.getMessage());
			values.put(TRANS_TYPE, transType);
			database.insert(TABLE, null, values);			
			database.setTransactionSuccessful();
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			database.endTransaction();
		}
	}

	/**
	 * 히스토리 리스트 삭제
	 * @param id 삭제할 ID
	 * @return count
	 */
	public int deleteHistory(int id) {
		int result = database.delete(TABLE, _ID + " = ?", new String[]{String.valueOf(id)});
		return result;
	}

	/**
	 * 모든 히스토리 리스트 삭제
	 * @return count
	 */
	public int deleteAll() {
		int result = database.delete(TABLE, null, null);
		return result;
	}

	/**
	 * DB의 가장 마지막 레코드에 TimeLine record를 추가함
	 */
	private long insertTimeLine() {	
		ContentValues values = new ContentValues();
		values.put(TRANS_TYPE, "T");
		values.put(DATE, System.currentTimeMillis());	

		return database.insert(TABLE, null, values);
	}

	/**
	 * DB에 가장 마지막 레코드의 날짜를 반환
	 */
	private long getLastDate() {

		String sortOrder = _ID + " DESC";
		Cursor c = database.query(TABLE, new String[]{DATE}, null, null, null, null, sortOrder, "1");
		long lastdate = -1;

		if (c != null) {
			// 가장 마지막 Date를 가져옴
			if (c.moveToFirst()) {
				do {
					lastdate = c.getLong(c.getColumnIndex(DATE));
				} while(c.moveToNext());
			}
			c.close();
		}

		return lastdate;
	}

	/**
	 * 현재 시간이 지난 날짜인지 비교
	 */
	private boolean isDayOver(long lastdate) {

		SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.US);
		if(lastdate == -1 || !day.format(lastdate).equals(day.format(System.currentTimeMillis()))) {
			return true;
		} else {
			return false;
		}

	}
}
