// Stand-in for the AdMob SDK's banner view (not served from Maven Central): a plain labelled box.
// It answers a load like the SDK, a moment later on the main thread: loaded, or failed with no fill
// while the static noFill is set.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    public static final int ERROR_CODE_NO_FILL = 3;
    public static boolean noFill = false;

    private AdListener listener;

    public AdView(Context context) {
        super(context);
        setText("AdMob");
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(0xFF1565C0);
    }

    public void setAdSize(AdSize size) {
        setMinHeight(size.getHeight());
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        final boolean fail = noFill;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (fail) listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
                else listener.onAdLoaded();
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
