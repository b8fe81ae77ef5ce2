/*
 * Banner backed by the Google Mobile Ads AdView, using the same shared-instance pattern as
 * AdamBanner. newInstance returns one object and overwrites its ad unit id, and init clears the
 * closed flag. createBanner sizes a standard BANNER AdView, centres it in a FrameLayout, requests
 * an ad and attaches an AdListener. That listener calls showBanner when an ad loads and reports
 * ADMOB through the BannerAttachListener when loading fails. For that reason,
 * setOnAttachCompleteListener has to be called before the request can fail.
 */
package com.alvolor.talkytalk.ads;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdmobBanner extends AbstractBanner {
    private static AdmobBanner instance;
    private BannerAttachListener callback;

    private AdmobBanner() {
    }

    /**
     * Always returns the same object and changes only the ad unit id, so every caller shares its
     * view, flag and listener.
     */
    public static AdmobBanner newInstance(String clientId) {
        if (instance == null) {
            instance = new AdmobBanner();
        }
        instance.clientId = clientId;
        return instance;
    }

    public AdmobBanner init() {
        closed = false;
        return instance;
    }

    private String clientId;
    /**
     * Reset by init and checked by showBanner before the container is revealed.
     */
    private boolean closed = false;
    private AdView adView;

    @Override
    protected View createBanner(Activity activity) {
        FrameLayout bannerLayout = new FrameLayout(activity);
        FrameLayout.LayoutParams bannerLayParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        bannerLayout.setLayoutParams(bannerLayParams);
        adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        // The client id passed to newInstance is used here as the ad unit id.
        adView.setAdUnitId(clientId);
        adView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Passes the reveal to showBanner, which acts only while the container is hidden.
                showBanner();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // The controller reacts by attaching the AdamBanner in the same container.
                callback.onAttachFail(BannerType.ADMOB);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }
        });
        bannerLayout.addView(
                adView,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return bannerLayout;
    }

    @Override
    protected View createClosedButton(Activity activity) {
        return null;
    }

    @Override
    protected void showBanner() {
        // Shows a hidden container once; a showAnimResId of 0 skips the animation but still makes
        // the container visible.
        if (parent.getVisibility() != View.VISIBLE && !closed) {
            if (showAnimResId != 0) {
                Animation showAnim = AnimationUtils.loadAnimation(activity, showAnimResId);
                parent.startAnimation(showAnim);
            }
            parent.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void destroyBanner() {
        if (adView != null) {
            adView.destroy();
            // Clearing the field stops repeated destroyBanner calls from touching a destroyed
            // view.
            adView = null;
        }
    }

    public void setOnAttachCompleteListener(BannerAttachListener callback) {
        this.callback = callback;
    }
}
