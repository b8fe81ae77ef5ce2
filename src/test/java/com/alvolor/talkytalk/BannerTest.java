/*
 * Checks which banner view the main screen's ad area holds: the AdMob view normally, and the Adam
 * view once the AdMob view's noFill flag is set.
 */
package com.alvolor.talkytalk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.alvolor.talkytalk.activity.MainActivity;

import org.junit.Test;

public class BannerTest extends AppTestCase {

    private static View bannerIn(MainActivity main) {
        // Runs queued main-thread work so the banner is in place before the container is
        // inspected.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup container = main.findViewById(R.id.rabbitLayout).findViewById(R.id.adContainer);
        assertEquals(View.VISIBLE, container.getVisibility());
        // The ad view sits one level below the container's first child.
        return ((ViewGroup) container.getChildAt(0)).getChildAt(0);
    }

    @Test
    public void bannerShowsAdmob() {
        assertEquals(com.google.android.gms.ads.AdView.class, bannerIn(launchMain("en_US", "ko_KR").get()).getClass());
    }

    @Test
    public void bannerFallsBackToAdamWhenAdmobHasNoAd() {
        com.google.android.gms.ads.AdView.noFill = true;
        assertEquals(net.daum.adam.publisher.AdView.class, bannerIn(launchMain("en_US", "ko_KR").get()).getClass());
    }
}
