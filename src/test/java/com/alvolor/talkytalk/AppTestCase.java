package com.alvolor.talkytalk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import android.os.Looper;

import com.alvolor.talkytalk.activity.MainActivity;
import com.alvolor.talkytalk.activity.SplashActivity;
import com.alvolor.talkytalk.activity.TextInputActivity;
import com.alvolor.talkytalk.db.TransDB;
import com.alvolor.talkytalk.translator.Bing;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;

import localserver.TranslatorServer;

/** Shared set-up: fresh singletons, the local translator server, and the app started as a person starts it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    @Before
    public void startServer() throws Exception {
        System.setProperty(Bing.HOST_PROPERTY, TranslatorServer.startOnce());
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        com.google.android.gms.ads.AdView.noFill = false;
        net.daum.adam.publisher.AdView.noFill = false;
    }

    @After
    public void closeDb() throws Exception {
        TransDB.getInstance(RuntimeEnvironment.getApplication()).close();
        Field db = TransDB.class.getDeclaredField("sTransDB");
        db.setAccessible(true);
        db.set(null, null);
    }

    /** Starts SplashActivity and returns the intent it starts after its delay. */
    protected Intent launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        return shadowOf(splash).getNextStartedActivity();
    }

    /** Launches the app with both languages already chosen, and returns MainActivity's controller. */
    protected ActivityController<MainActivity> launchMain(String left, String right) {
        MTTPreference.getInstance().setString(MTTPreference.TRANS_LOCALE_LEFT, left);
        MTTPreference.getInstance().setString(MTTPreference.TRANS_LOCALE_RIGHT, right);
        return Robolectric.buildActivity(MainActivity.class, launch()).setup();
    }

    /** Hands MainActivity the text typed in TextInputActivity, and waits for the translation to come back. */
    protected TextView translateTyped(MainActivity main, String text) throws InterruptedException {
        main.findViewById(R.id.buttonKeyboard).performClick();
        Intent typed = new Intent().putExtra(TextInputActivity.EXTRA_INPUT_MESSAGE, text);
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, typed);
        TextView balloon = main.findViewById(R.id.rabbitLayout).findViewById(R.id.transMessage);
        waitFor(() -> balloon.getText().length() > 0);
        return balloon;
    }

    /** Runs main-thread work until the condition holds, letting background tasks finish. */
    protected void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
