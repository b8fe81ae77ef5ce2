package com.alvolor.talkytalk.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.alvolor.talkytalk.R;
import com.alvolor.talkytalk.ads.BannerController;
import com.alvolor.talkytalk.ads.BannerType;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.Locale;

/**
 * 모든 Activity 의 기본 클래스
 */
public class BaseActivity extends Activity {
	protected Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
	}

	/**
	 * 이름으로 drawable 리소스 ID 를 찾음 (리소스 이름은 소문자)
	 */
	public int getResourcesID(String name) {
		return getResources().getIdentifier(name.toLowerCase(Locale.US), "drawable", getPackageName());
	}

	/**
	 * 화면의 광고 영역에 배너를 보여줌
	 */
	public void showAdView() {
		showAdView(getWindow().getDecorView());
	}

	/**
	 * 주어진 레이아웃 안의 광고 영역에 배너를 보여줌
	 */
	public void showAdView(View layout) {
		ViewGroup adContainer = (ViewGroup) layout.findViewById(R.id.adContainer);
		if (adContainer != null) {
			new BannerController(this, adContainer).showBanner(BannerType.ADMOB);
		}
	}

	/**
	 * 전면 광고를 불러와 보여줌
	 */
	public void showInterstitialAd() {
		final InterstitialAd interstitialAd = new InterstitialAd(getApplicationContext());
		interstitialAd.setAdUnitId(getString(R.string.admob));
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				interstitialAd.show();
			}
		});
		interstitialAd.loadAd(new AdRequest.Builder().build());
	}

	/**
	 * 캐시 폴더의 파일(음성 파일 등)을 삭제함
	 */
	public void clearApplicationCache() {
		File[] files = getCacheDir().listFiles();
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
	}
}
