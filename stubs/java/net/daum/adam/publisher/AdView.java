// Stand-in for the Daum Adam SDK's banner view (not served from Maven Central): a plain labelled box.
// Like the SDK it requests an ad once it is attached to a window, and answers on the main thread:
// loaded, or failed with no fill while the static noFill is set.
package net.daum.adam.publisher;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import net.daum.adam.publisher.impl.AdError;

public class AdView extends TextView {
    public enum AnimationType { NONE, FLIP_HORIZONTAL }

    public interface OnAdClickedListener { void OnAdClicked(); }
    public interface OnAdFailedListener { void OnAdFailed(AdError error, String errMsg); }
    public interface OnAdLoadedListener { void OnAdLoaded(); }
    public interface OnAdWillLoadListener { void OnAdWillLoad(String url); }
    public interface OnAdClosedListener { void OnAdClosed(); }

    public static boolean noFill = false;

    private OnAdFailedListener failedListener;
    private OnAdLoadedListener loadedListener;
    private OnAdWillLoadListener willLoadListener;
    private String clientId = "";

    public AdView(Context context) {
        super(context);
        setText("Adam");
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(0xFF2E7D32);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        final boolean fail = noFill;
        post(new Runnable() {
            @Override
            public void run() {
                if (willLoadListener != null) willLoadListener.OnAdWillLoad("adam://" + clientId);
                if (fail) {
                    if (failedListener != null) failedListener.OnAdFailed(AdError.AD_DOWNLOAD_ERROR_NOAD, "no ad");
                } else if (loadedListener != null) {
                    loadedListener.OnAdLoaded();
                }
            }
        });
    }

    public void setAnimationType(AnimationType type) {
    }

    /**
     * The interval is ignored: this stub requests an ad only once each time it is attached to a
     * window, while the SDK refreshes on that interval.
     */
    public void setRequestInterval(int seconds) {
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setAdCache(boolean cache) {
    }

    /**
     * The click listener is dropped, so it never fires here, unlike the SDK.
     */
    public void setOnAdClickedListener(OnAdClickedListener listener) {
    }

    public void setOnAdFailedListener(OnAdFailedListener listener) {
        failedListener = listener;
    }

    public void setOnAdLoadedListener(OnAdLoadedListener listener) {
        loadedListener = listener;
    }

    public void setOnAdWillLoadListener(OnAdWillLoadListener listener) {
        willLoadListener = listener;
    }

    public void setOnAdClosedListener(OnAdClosedListener listener) {
    }

    public void destroy() {
        failedListener = null;
        loadedListener = null;
    }
}
