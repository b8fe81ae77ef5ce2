/*
 * Sets up process-wide singletons when the app starts: the preference wrapper gets the application
 * context first, then the database instance is created.
 */
package com.alvolor.talkytalk;

import android.app.Application;

import com.alvolor.talkytalk.db.TransDB;

public class MTTApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		// Init MTTPreference
		MTTPreference.getInstance().initSharedPreferences(getApplicationContext());
		// Init DB
		TransDB.getInstance(getApplicationContext());
	}
}
