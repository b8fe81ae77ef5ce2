/*
 * Launches the app under Robolectric the way a person would. It points the translator at the local
 * server, builds SplashActivity and advances the main looper so its delayed start fires. It then
 * builds the activity that was opened, with that intent, and prints what that activity asks for
 * next.
 */
package com.alvolor.talkytalk;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alvolor.talkytalk.activity.SplashActivity;
import com.alvolor.talkytalk.translator.Bing;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import localserver.TranslatorServer;

/**
 * The README's start command: starts the app at SplashActivity under Robolectric, with the local
 * translator server from stubs/, follows the activities it opens and prints them.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // This must run before any activity is built, because Bing.host reads the property at call
        // time.
        System.setProperty(Bing.HOST_PROPERTY, TranslatorServer.startOnce());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        System.out.println("Started " + splash.getLocalClassName() + ", translator at " + Bing.host());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent main = shadowOf(splash).getNextStartedActivity();
        System.out.println("Splash opened " + main.getComponent().getShortClassName());
        Robolectric.buildActivity(Class.forName(main.getComponent().getClassName()).asSubclass(android.app.Activity.class), main).setup();
        // On a first run no languages are stored, so the main screen opens the language picker.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next != null) System.out.println("It asks for " + next.getComponent().getShortClassName() + " (first run: choose the languages)");
    }
}
