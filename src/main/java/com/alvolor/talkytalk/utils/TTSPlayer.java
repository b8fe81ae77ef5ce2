/*
 * Keeps one process-wide wrapper that plays a speech file, prepared synchronously from a path.
 * Starting a new file releases any current player first, and on completion the player is released
 * before the optional callback hears playDone.
 */
package com.alvolor.talkytalk.utils;

import android.media.MediaPlayer;

/**
 * 번역 음성 파일 재생기 (싱글톤)
 */
public class TTSPlayer implements MediaPlayer.OnCompletionListener {
	public interface CallBack {
		public void playDone();
	}

	private static TTSPlayer sInstance;
	private MediaPlayer mPlayer;
	private CallBack mCallBack;

	public static synchronized TTSPlayer getInstance() {
		if (sInstance == null) sInstance = new TTSPlayer();
		return sInstance;
	}

	public static synchronized TTSPlayer getInstance(CallBack callBack) {
		// The callback is replaced on the shared instance, so only the latest registrant is told
		// when playback ends.
		getInstance().mCallBack = callBack;
		return sInstance;
	}

	public void play(String path) throws Exception {
		stop();
		mPlayer = new MediaPlayer();
		mPlayer.setOnCompletionListener(this);
		mPlayer.setDataSource(path);
		mPlayer.prepare();
		mPlayer.start();
	}

	public void stop() {
		if (mPlayer != null) {
			if (mPlayer.isPlaying()) mPlayer.stop();
			mPlayer.release();
			mPlayer = null;
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		stop();
		if (mCallBack != null) mCallBack.playDone();
	}
}
