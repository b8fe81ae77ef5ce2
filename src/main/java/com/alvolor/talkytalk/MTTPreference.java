/*
 * Wraps the app's default SharedPreferences in a lazily created singleton with typed getters and
 * setters, keyed by the string constants below. initSharedPreferences must run first. Until then
 * every setter does nothing and every getter returns its fallback. Each setter commits at once, so
 * each write is synchronous.
 */
package com.alvolor.talkytalk;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class MTTPreference {
	public static final String INIT_APP = "INIT_APP";
	public static final String TRANS_VIEW_TYPE = "TRANS_VIEW_TYPE";
	public static final String TRANS_LOCALE_LEFT = "TRANS_LOCALE_LEFT";
	public static final String TRANS_LOCALE_RIGHT = "TRANS_LOCALE_RIGHT";
    public static final String SOURCE_TEXT = "SOURCE_TEXT";
        
	/**
	 * Created on the first getInstance call; the synchronized getter keeps two threads from
	 * building separate instances.
	 */
	private static MTTPreference sInstance;
	
	private SharedPreferences mPreferences;
	/**
	 * Stays null until initSharedPreferences runs; the setters check it and skip the write before
	 * initialization.
	 */
	private SharedPreferences.Editor mEditor = null;
	
	private MTTPreference() {
	}
	
	public static synchronized MTTPreference getInstance() {
		if (sInstance == null) {
			sInstance = new MTTPreference();
		}
		return sInstance;
	}
	
	public void initSharedPreferences(Context context) {
		mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		// A single editor is kept and reused by all setters for the life of the instance.
		mEditor = mPreferences.edit();
	}
	
	public void setString(String key, String value) {
		if (mEditor != null) {
			mEditor.putString(key, value);
			mEditor.commit();		
		}	
	}
	
	/**
	 * Returns the empty string both when the key is absent and before initialization.
	 */
	public String getString(String key) {
		String value = "";
		if (mPreferences != null) {
			value = mPreferences.getString(key, "");
		}
			
		return value;
	}	
	
	public String getString(String key, String defaultValue) {
		String value = defaultValue;
		if (mPreferences != null) {
			value = mPreferences.getString(key, defaultValue);
		}
			
		return value;
	}	
	
	public void setInt(String key, int value) {
		if (mEditor != null) {
			mEditor.putInt(key, value);
			mEditor.commit();
		}
	}
	
	/**
	 * Integer.MIN_VALUE marks a missing value, so callers can compare against it to tell an absent
	 * key from a stored number.
	 */
	public int getInt(String key) {
		int value = Integer.MIN_VALUE;
		if (mPreferences != null) {
			value = mPreferences.getInt(key, Integer.MIN_VALUE);
		}
		return value;
	}	
	
	public void setBoolean(String key, boolean state) {
		if (mEditor != null) {
			mEditor.putBoolean(key, state);
			mEditor.commit();
		}
	}

	/**
	 * Falls back to false, so a missing key and a stored false read the same.
	 */
	public boolean getBoolean(String key) {
		boolean value = false;
		if (mPreferences != null) {
			value = mPreferences.getBoolean(key, value);
		}
		return value;
	}
	
	public boolean getBoolean(String key, boolean defValue) {
		boolean value = defValue;
		if (mPreferences != null) {
			value = mPreferences.getBoolean(key, defValue);
		}		
		return value;
	}
		
}
