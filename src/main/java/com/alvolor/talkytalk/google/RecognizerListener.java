/*
 * Adapts the platform speech-recognition callbacks to a three-method CallBack. Loudness updates
 * and errors pass straight through. The top recognition result is written into the TransData given
 * at construction, and that same instance is handed back with its message replaced.
 */
package com.alvolor.talkytalk.google;

import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;

import com.alvolor.talkytalk.data.TransData;

import java.util.ArrayList;

/**
 * 음성 인식 결과를 TransData 에 담아 전달함
 */
public class RecognizerListener implements RecognitionListener {
	public interface CallBack {
		public void onSpeechResult(TransData data);
		public void onProgress(float rmsdB);
		public void onError(int error);
	}

	private final CallBack mCallBack;
	private final TransData mData;

	public RecognizerListener(CallBack callBack, TransData data) {
		mCallBack = callBack;
		mData = data;
	}

	@Override
	public void onResults(Bundle results) {
		ArrayList<String> texts = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
		// A result bundle with no candidate is reported as ERROR_NO_MATCH, so the caller handles
		// it on its one error path.
		if (texts == null || texts.isEmpty()) {
			mCallBack.onError(SpeechRecognizer.ERROR_NO_MATCH);
			return;
		}
		mData.setMessage(texts.get(0));
		mCallBack.onSpeechResult(mData);
	}

	@Override
	public void onRmsChanged(float rmsdB) {
		mCallBack.onProgress(rmsdB);
	}

	@Override
	public void onError(int error) {
		mCallBack.onError(error);
	}

	@Override
	public void onReadyForSpeech(Bundle params) {
	}

	@Override
	public void onBeginningOfSpeech() {
	}

	@Override
	public void onBufferReceived(byte[] buffer) {
	}

	@Override
	public void onEndOfSpeech() {
	}

	@Override
	public void onPartialResults(Bundle partialResults) {
	}

	@Override
	public void onEvent(int eventType, Bundle params) {
	}
}
