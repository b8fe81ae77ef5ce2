/*
 * Base for AsyncTask jobs that turn a TransData into a TransData result; subclasses supply
 * doInBackground, and onPostExecute hands the result to the CallBack on the UI thread.
 */
package com.alvolor.talkytalk.base;

import android.content.Context;
import android.os.AsyncTask;

import com.alvolor.talkytalk.data.TransData;

/**
 * 번역 및 음성기호 가져오는 비동기 쓰레드
 */
public abstract class AsyncRequest extends AsyncTask<TransData, Integer, TransData> {

	public interface CallBack {
		public void onResult(TransData result);
	}

	protected Context mContext = null;
	protected CallBack callBack = null;

	/**
	 * 생성자
	 * @param context Context
	 * @param callBack CallBack
	 */
	public AsyncRequest(Context context, CallBack callBack) {
		this.mContext = context;
		this.callBack = callBack;
	}

	@Override
	protected void onPostExecute(TransData result) {
		super.onPostExecute(result);
		// Null results never reach the callback.
		if (result != null) {
			callBack.onResult(result);
		}
	}
}
