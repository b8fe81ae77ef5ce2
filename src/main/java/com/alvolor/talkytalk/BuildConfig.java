package com.alvolor.talkytalk;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
