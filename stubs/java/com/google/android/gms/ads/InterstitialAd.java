// Stand-in for the AdMob SDK's interstitial ad (not served from Maven Central): it loads like the
// banner stand-in and shows a plain "Ad" notice instead of a full-screen ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.Toast;

public class InterstitialAd {
    private final AdView loader;
    private final Context context;

    public InterstitialAd(Context context) {
        this.context = context;
        this.loader = new AdView(context);
    }

    public void setAdUnitId(String adUnitId) {
        loader.setAdUnitId(adUnitId);
    }

    public void setAdListener(AdListener listener) {
        loader.setAdListener(listener);
    }

    public void loadAd(AdRequest request) {
        loader.loadAd(request);
    }

    public void show() {
        Toast.makeText(context, "Ad", Toast.LENGTH_SHORT).show();
    }
}
