/*
 * Chooses which banner network fills the ad container and switches to the other network when one
 * fails. showBanner prepares both shared banner instances, registers itself as their failure
 * listener and attaches the requested type. onAttachFail then attaches the other type in the same
 * container, so failures on both sides keep alternating between the two networks.
 */
package com.alvolor.talkytalk.ads;

import android.app.Activity;
import android.view.ViewGroup;

import com.alvolor.talkytalk.R;

public class BannerController implements BannerAttachListener {
    private AdmobBanner admobBanner;
    private AdamBanner adamBanner;

    private Activity activity;
    private ViewGroup adContainer;
    /**
     * Animation ids passed to each attach, where 0 means no animation; setAnimationResources must
     * be called before showBanner for them to apply.
     */
    private int showAnim = 0;
    private int hideAnim = 0;

    public BannerController(final Activity _activity, final ViewGroup _adContainer) {
        activity = _activity;
        adContainer = _adContainer;
    }

    public void setAnimationResources(int _showAnim, int _hideAnim) {
        showAnim = _showAnim;
        hideAnim = _hideAnim;
    }

    public void showBanner(final int bannerType) {
        admobBanner = AdmobBanner.newInstance(activity.getString(R.string.admob)).init();
        adamBanner = AdamBanner.newInstance(activity.getString(R.string.adam)).init();
        admobBanner.setOnAttachCompleteListener(this);
        adamBanner.setOnAttachCompleteListener(this);
        // A type other than ADMOB or ADAM attaches nothing.
        switch (bannerType) {
            case BannerType.ADMOB:
                admobBanner.attachBanner(activity, adContainer, showAnim, hideAnim);
                break;
            case BannerType.ADAM:
                adamBanner.attachBanner(activity, adContainer, showAnim, hideAnim);
                break;
        }
    }

    @Override
    public void onAttachFail(final int type) {
        // Each failure re-inits the other banner, so a closed flag left over from an earlier show
        // does not keep the fallback hidden.
        switch (type) {
            case BannerType.ADMOB:
                adamBanner.init();
                adamBanner.attachBanner(activity, adContainer, showAnim, hideAnim);
                break;
            case BannerType.ADAM:
                admobBanner.init();
                admobBanner.attachBanner(activity, adContainer, showAnim, hideAnim);
                break;
        }
    }
}
