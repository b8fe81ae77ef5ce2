/*
 * Integer codes for the two banner networks, used in switches and failure callbacks.
 */
package com.alvolor.talkytalk.ads;

/**
 * Banner광고형식을 정의한다.
 */
public class BannerType {
    public static final int ADMOB = 1;
    public static final int ADAM = 2;
}
