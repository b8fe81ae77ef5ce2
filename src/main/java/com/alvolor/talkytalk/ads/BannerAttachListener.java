/*
 * Callback a banner uses to report a failed ad load, with its BannerType.
 */
package com.alvolor.talkytalk.ads;

public interface BannerAttachListener {
    public void onAttachFail(final int type);
}
