/*
 * Base for banner ads that share one flow. attachBanner records the activity, container and
 * animation ids, empties the container and inserts the view built by the subclass's createBanner.
 * Subclasses reveal the container in showBanner once an ad arrives, while closeBanner plays the
 * close animation and clears the container when it ends. Only attachBanner sets the stored
 * activity and parent, so closeBanner and dipToPixel depend on it having run first.
 */
package com.alvolor.talkytalk.ads;

import android.app.Activity;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

/**
 * 배너광고관련 기능 추상기초클라스.
 */
public abstract class AbstractBanner {
    /**
     * Set by attachBanner and null until then, which closeBanner checks for.
     */
    protected Activity activity;
    protected ViewGroup parent;
    /**
     * Animation resource ids, where subclasses treat a show id of 0 as no animation.
     */
    protected int showAnimResId;
    protected int closeAnimResId;

    /**
     * banner광고 Add.
     *
     * @param _showAnimResId 매호기애니메션
     * @param _closeAnimResId 매몰기애니메션
     */
    public void attachBanner(final Activity _activity, final ViewGroup _parent
            , final int _showAnimResId, final int _closeAnimResId) {
        activity = _activity;
        parent = _parent;
        showAnimResId = _showAnimResId;
        closeAnimResId = _closeAnimResId;
        // Clears any earlier banner so that a reattach, such as a failover to the other network,
        // leaves only one ad view in the container.
        parent.removeAllViews();
        View bannerView = createBanner(_activity);
        FrameLayout.LayoutParams lpAdView = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lpAdView.gravity = Gravity.CENTER;
        _parent.addView(bannerView, lpAdView);
    }

    /**
     * Banner광고를 닫는다.
     */
    public void closeBanner() {
        if (activity != null && parent != null) {
            Animation closeAnim = AnimationUtils.loadAnimation(activity, closeAnimResId);
            closeAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }
                @Override
                public void onAnimationRepeat(Animation animation) {
                }
                @Override
                public void onAnimationEnd(Animation animation) {
                    // Hiding and clearing wait for the animation to end, so the close animation is
                    // seen before the views disappear.
                    parent.setVisibility(View.INVISIBLE);
                    parent.removeAllViews();
                    parent.invalidate();
                }
            });
            parent.startAnimation(closeAnim);
        }
    }

    public int dipToPixel(int dipValue) {
        Resources r = activity.getResources();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, r.getDisplayMetrics());
        // The cast truncates, so 25 dip at density 1.5 is 37.5 px and returns 37.
        return (int)px;
    }

    /**
     * 배너 광고 view 현시를 담당한다.
     */
    protected abstract void showBanner();

    /**
     * adviewer광고객체를 Create한다.
     */
    protected abstract View createBanner(Activity _activity);

    /**
     * Adview를 Close할수 있는 단추를 Create한다.
     */
    protected abstract View createClosedButton(Activity _activity);

    public abstract void destroyBanner();
}
