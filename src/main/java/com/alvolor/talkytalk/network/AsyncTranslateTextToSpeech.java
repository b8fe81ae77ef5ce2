/*
 * Translates and then synthesizes speech in one background task, with params[0] holding the source
 * text and language and params[1] the target.
 */
package com.alvolor.talkytalk.network;

import android.content.Context;

import com.alvolor.talkytalk.base.AsyncRequest;
import com.alvolor.talkytalk.data.TransData;
import com.alvolor.talkytalk.translator.BingTextToSpeech;
import com.alvolor.talkytalk.translator.BingTranslate;

public class AsyncTranslateTextToSpeech extends AsyncRequest {

	public AsyncTranslateTextToSpeech(Context context, CallBack callBack) {
		super(context, callBack);
	}

	@Override
	protected TransData doInBackground(TransData... params) {

		TransData fromData = params[0];
		// Callers must pass two TransData values; with only one, this line throws
		// ArrayIndexOutOfBoundsException.
		TransData toData = params[1];
		BingTranslate transRequest = new BingTranslate();
		// If translation fails, the target keeps its earlier message, and speech is made from that
		// text instead.
		toData = transRequest.getTransData(fromData, toData);

		BingTextToSpeech ttsRequest = new BingTextToSpeech(mContext);
		return ttsRequest.getTransData(toData);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(TransData result) {
		super.onPostExecute(result);
	}
}
