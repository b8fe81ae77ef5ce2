/*
 * Runs the callback on the main thread once delay milliseconds pass without another reschedule
 * call. Each reschedule removes the pending post first, so only one run is ever queued.
 */
package com.alvolor.talkytalk.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 일정 시간 입력이 없으면 작업을 실행하는 타이머
 */
public class ScheduleTimer implements Runnable {
	public interface CallBack {
		public void runScheduleTask();
	}

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final CallBack mCallBack;
	private final int mDelay;

	public ScheduleTimer(CallBack callBack, int delay) {
		mCallBack = callBack;
		mDelay = delay;
	}

	/** 타이머를 처음부터 다시 시작 */
	public void reschedule() {
		stop();
		mHandler.postDelayed(this, mDelay);
	}

	public void stop() {
		mHandler.removeCallbacks(this);
	}

	@Override
	public void run() {
		mCallBack.runScheduleTask();
	}
}
