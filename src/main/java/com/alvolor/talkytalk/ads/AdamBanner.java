/*
 * Banner backed by the net.daum.adam AdView, kept as one shared instance whose client id is
 * replaced on every newInstance call. createBanner registers this object as the AdView's listener.
 * A loaded ad then calls showBanner, and a failure reports ADAM to the registered
 * BannerAttachListener. When the ad closes, a flag is set that blocks later reveals until init
 * resets it. setOnAttachCompleteListener must run before any failure arrives, because OnAdFailed
 * calls the listener directly.
 */
package com.alvolor.talkytalk.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import net.daum.adam.publisher.AdView;
import net.daum.adam.publisher.impl.AdError;

/**
 * 다음배너광고를 담당한다.
 */
public class AdamBanner extends AbstractBanner implements AdView.OnAdClickedListener
        , AdView.OnAdFailedListener, AdView.OnAdLoadedListener, AdView.OnAdWillLoadListener
        , AdView.OnAdClosedListener {
    private String clientId;
    /**
     * Set by OnAdClosed and cleared by init; while it is true, showBanner does nothing.
     */
    private boolean closed = false;
    private AdView adView;
    private BannerAttachListener callback;

    private static AdamBanner instance;
    private AdamBanner() {}
    /**
     * Returns the same object each time and changes only the client id, so every caller shares its
     * state and listener.
     */
    public static AdamBanner newInstance(String clientId) {
        if (instance == null) {
            instance = new AdamBanner();
        }
        instance.clientId = clientId;
        return instance;
    }

    public AdamBanner init() {
        closed = false;
        return instance;
    }

    @Override
    protected View createBanner(final Activity activity) {
        LinearLayout bannerLayout = new LinearLayout(activity);
        ViewGroup.LayoutParams bannerLayParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        bannerLayout.setLayoutParams(bannerLayParams);
        bannerLayout.setOrientation(LinearLayout.HORIZONTAL);

        adView = new AdView(activity);
        adView.setAnimationType(AdView.AnimationType.FLIP_HORIZONTAL);
        adView.setRequestInterval(12);
        adView.setClientId(clientId);
        adView.setAdCache(false);
        adView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        adView.setOnAdClickedListener(this);
        adView.setOnAdFailedListener(this);
        adView.setOnAdLoadedListener(this);
        adView.setOnAdWillLoadListener(this);
        adView.setOnAdClosedListener(this);

        bannerLayout.addView(adView);
        return bannerLayout;
    }

    @Override
    protected View createClosedButton(Activity activity) {
        return null;
    }

    @Override
    public void OnAdClicked() {

    }

    @Override
    public void OnAdClosed() {
        closed = true;
    }

    @Override
    public void OnAdFailed(AdError error, String errMsg) {
        // Hands the failure to the controller, which then attaches the AdmobBanner in the same
        // container.
        callback.onAttachFail(BannerType.ADAM);
    }

    @Override
    public void OnAdLoaded() {
        showBanner();
    }

    @Override
    public void OnAdWillLoad(String url) {

    }

    @Override
    protected void showBanner() {
        // Acts only on a hidden container, so repeated OnAdLoaded calls do not restart the
        // animation, and a closed banner stays hidden.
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
            // Nulling the reference makes a second destroyBanner call do nothing.
            adView.destroy();
            adView = null;
        }
    }

    public void setOnAttachCompleteListener(BannerAttachListener callback) {
        this.callback = callback;
    }
}
