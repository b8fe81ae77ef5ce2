/*
 * Writes debug log lines under the shared tag only in debug builds; release builds drop them.
 */
package com.alvolor.talkytalk.utils;

import android.util.Log;

import com.alvolor.talkytalk.BuildConfig;
import com.alvolor.talkytalk.data.CommonData;

public class Logger {
	public static void debug(String message) {
		if (BuildConfig.DEBUG) {
			Log.d(CommonData.LOGGER_TAG, message);
		}
	}
}
