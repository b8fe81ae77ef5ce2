/*
 * Drives the main translator screen end to end against the local translator server. Speech and
 * typed input are translated, shown in the character's balloon, played and stored. Replay,
 * rotation, language change, sharing, the overflow menu and the idle timer are each checked
 * through the visible views and the DataProvider state.
 */
package com.alvolor.talkytalk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Looper;
import android.speech.RecognitionService;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.alvolor.talkytalk.activity.HistoryActivity;
import com.alvolor.talkytalk.activity.LanguageActivity;
import com.alvolor.talkytalk.activity.MainActivity;
import com.alvolor.talkytalk.activity.TextInputActivity;
import com.alvolor.talkytalk.activity.TutorialActivity;
import com.alvolor.talkytalk.data.DataProvider;
import com.alvolor.talkytalk.db.TransDB;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

public class MainJobsTest extends AppTestCase {

    /**
     * Identifies the character's current frame by the drawable resource its background was created
     * from.
     */
    private static int speakingFrame(MainActivity main) {
        ImageView character = main.findViewById(R.id.rabbitLayout).findViewById(R.id.characterImage);
        return shadowOf(character.getBackground()).getCreatedFromResId();
    }

    @Test
    public void speakingIsRecognizedTranslatedShownPlayedAndStored() throws Exception {
        // Registers a service that answers RecognitionService.SERVICE_INTERFACE, so the platform
        // reports speech recognition as available and a recognizer can be created.
        ComponentName service = new ComponentName("com.example.speech", "com.example.speech.Service");
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).addServiceIfNotPresent(service);
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager())
                .addIntentFilterForService(service, new IntentFilter(RecognitionService.SERVICE_INTERFACE));
        // The controller is kept so the activity can be paused at the end.
        org.robolectric.android.controller.ActivityController<MainActivity> controller = launchMain("en_US", "ko_KR");
        MainActivity main = controller.get();

        // Tapping the character starts listening in the left locale and shows the reading frame.
        main.findViewById(R.id.rabbitLayout).findViewById(R.id.characterImage).performClick();
        SpeechRecognizer recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        assertEquals("en_US", shadowOf(recognizer).getLastRecognizerIntent().getStringExtra("android.speech.extra.LANGUAGE"));
        assertEquals(R.drawable.rabbit_reading, speakingFrame(main));
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList("Good morning friend")));
        // Delivers a single recognition candidate, which becomes the text to translate.
        shadowOf(recognizer).triggerOnResults(results);

        TextView balloon = main.findViewById(R.id.rabbitLayout).findViewById(R.id.transMessage);
        waitFor(() -> balloon.getText().length() > 0);
        assertEquals("좋은 아침 친구", balloon.getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rabbitLayout).findViewById(R.id.transMessageLayer).getVisibility());
        // While the translation plays, the character switches from reading to speaking.
        assertEquals(R.drawable.rabbit_speak, speakingFrame(main));
        byte[] speech = Files.readAllBytes(new File(DataProvider.getInstance().getToData().getSpeechPath()).toPath());
        // The saved speech file begins with the RIFF tag, which is how a WAV file starts.
        assertEquals("RIFF", new String(speech, 0, 4, "US-ASCII"));

        Cursor rows = TransDB.getInstance(main).selectAll();
        StringBuilder stored = new StringBuilder();
        while (rows.moveToNext()) stored.append(rows.getString(3)).append(':').append(rows.getString(4)).append(' ');
        rows.close();
        // Columns 3 and 4 hold type and message: a date line with no message, then the left input
        // and the right translation.
        assertEquals("T:null L:Good morning friend R:좋은 아침 친구 ", stored.toString());

        // A second tap destroys the recognizer, and pausing the activity destroys the latest one
        // as well.
        main.findViewById(R.id.rabbitLayout).findViewById(R.id.characterImage).performClick();
        assertTrue(shadowOf(recognizer).isDestroyed());
        controller.pause();
        assertTrue(shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).isDestroyed());
    }

    @Test
    public void typedTextIsTranslatedAndEmptyTextIsRefused() throws Exception {
        // Korean to English here, the reverse of the other tests.
        MainActivity main = launchMain("ko_KR", "en_US").get();
        // The keyboard button starts TextInputActivity for a result.
        main.findViewById(R.id.rabbitLayout).findViewById(R.id.buttonKeyboard).performClick();
        Intent keyboard = shadowOf(main).getNextStartedActivity();
        TextInputActivity input = Robolectric.buildActivity(TextInputActivity.class, keyboard).setup().get();
        // Sending with an empty field is refused with the input_message toast.
        input.findViewById(R.id.sendMessage).performClick();
        assertEquals(input.getString(R.string.input_message), ShadowToast.getTextOfLatestToast());

        ((EditText) input.findViewById(R.id.inputEditText)).setText("안녕하세요 친구");
        input.findViewById(R.id.sendMessage).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(input).getResultCode());
        // The input's result intent is delivered back to the main screen as if the user had
        // returned.
        shadowOf(main).receiveResult(keyboard, Activity.RESULT_OK, shadowOf(input).getResultIntent());
        TextView balloon = main.findViewById(R.id.rabbitLayout).findViewById(R.id.transMessage);
        waitFor(() -> balloon.getText().length() > 0);
        assertEquals("hello friend", balloon.getText().toString());
    }

    @Test
    public void listenAgainReplaysTheLastSpeechOrSaysThereIsNone() throws Exception {
        MainActivity main = launchMain("en_US", "ja_JP").get();
        View listen = main.findViewById(R.id.rabbitLayout).findViewById(R.id.buttonListen);
        // Before any translation there is no speech to replay, so the no-translated toast appears.
        listen.performClick();
        assertEquals(main.getString(R.string.error_no_translated), ShadowToast.getTextOfLatestToast());

        translateTyped(main, "thank you");
        // One second lets the 500 ms playback set up in AppTestCase finish, after which the
        // character shows rabbit_delay01_001.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(R.drawable.rabbit_delay01_001, speakingFrame(main));
        // Listen replays the stored speech, and the speaking frame returns.
        listen.performClick();
        assertEquals(R.drawable.rabbit_speak, speakingFrame(main));
    }

    @Test
    public void rotateSwapsCharacterAndLanguages() {
        MainActivity main = launchMain("en_US", "zh_CN").get();
        main.findViewById(R.id.rabbitLayout).findViewById(R.id.buttonRotation).performClick();
        // Idling one second lets the rotation finish before the layouts are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, main.findViewById(R.id.bearLayout).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.rabbitLayout).getVisibility());
        // Rotation swaps the sides: the former right locale becomes the source and English the
        // target, and the bear layout replaces the rabbit.
        assertEquals("zh_CN", DataProvider.getInstance().getFromData().getLocale());
        assertEquals("en", DataProvider.getInstance().getToData().getLanguage());
        assertEquals("中文", ((TextView) main.findViewById(R.id.leftCountryText)).getText().toString());
        assertEquals(11, MTTPreference.getInstance().getInt(MTTPreference.TRANS_VIEW_TYPE));
    }

    @Test
    public void changingTheRightLanguageUpdatesTheTranslator() {
        MainActivity main = launchMain("en_US", "ko_KR").get();
        // Tapping the right language name opens the picker with the right-side request and the
        // current locale.
        main.findViewById(R.id.rightCountryText).performClick();
        Intent ask = shadowOf(main).getNextStartedActivity();
        assertEquals(LanguageActivity.REQUEST_LANGUAGE_RIGHT, ask.getIntExtra(LanguageActivity.REQUEST_TYPE, 0));
        assertEquals("ko_KR", ask.getStringExtra(LanguageActivity.SAVED_LOCALE));

        LanguageActivity lang = Robolectric.buildActivity(LanguageActivity.class, ask).setup().get();
        ((android.widget.GridView) lang.findViewById(R.id.languageGridView)).performItemClick(null, 2, 2);
        assertTrue(lang.isFinishing());
        // No data comes back in the result, yet the new target still appears; position 2 is
        // Japanese.
        shadowOf(main).receiveResult(ask, Activity.RESULT_OK, null);
        assertEquals("ja", DataProvider.getInstance().getToData().getLanguage());
        assertEquals("日本語", ((TextView) main.findViewById(R.id.rightCountryText)).getText().toString());
    }

    @Test
    public void shareSendsBothSidesOfTheTranslation() throws Exception {
        MainActivity main = launchMain("en_US", "ko_KR").get();
        translateTyped(main, "hello");
        main.findViewById(R.id.rabbitLayout).findViewById(R.id.shareTransText).performClick();
        // Sharing starts a chooser that wraps the ACTION_SEND intent.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The text is each message followed by its language's display name in parentheses, with
        // the source line first.
        assertEquals("hello (English)\n안녕하세요 (한국어)", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void menuOpensHistoryRatingMailSharingAndTutorial() {
        MainActivity main = launchMain("en_US", "ko_KR").get();
        main.findViewById(R.id.menuMore).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Five items: history, rating, mail, app sharing and tutorial, each checked in turn below.
        assertEquals(5, menu.getMenu().size());

        menu.getMenu().performIdentifierAction(R.id.menuHistory, 0);
        assertEquals(HistoryActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        menu.getMenu().performIdentifierAction(R.id.menuRating, 0);
        // Rating opens the app's own market page.
        assertEquals("market://details?id=com.alvolor.talkytalk", shadowOf(main).getNextStartedActivity().getDataString());
        menu.getMenu().performIdentifierAction(R.id.menuQnA, 0);
        // The mail item names its target package explicitly.
        assertEquals("com.google.android.gm", shadowOf(main).getNextStartedActivity().getComponent().getPackageName());
        menu.getMenu().performIdentifierAction(R.id.menuKakao, 0);
        // Sharing the app goes through a chooser whose inner intent carries the form_share_app
        // text.
        Intent send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(main.getString(R.string.form_share_app), send.getStringExtra(Intent.EXTRA_TEXT));
        menu.getMenu().performIdentifierAction(R.id.menuIntroduce, 0);
        assertEquals(TutorialActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void idleTimerHidesTheBalloon() throws Exception {
        MainActivity main = launchMain("en_US", "ko_KR").get();
        translateTyped(main, "water");
        View layer = main.findViewById(R.id.rabbitLayout).findViewById(R.id.transMessageLayer);
        assertEquals(View.VISIBLE, layer.getVisibility());
        // Ten seconds after the translation the balloon is still up, and by twenty it is hidden,
        // so the idle delay lies between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(View.VISIBLE, layer.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(View.GONE, layer.getVisibility());
        assertNotNull(DataProvider.getInstance().getToData());
        // Hiding keeps the target TransData but empties its speech path.
        assertEquals("", DataProvider.getInstance().getToData().getSpeechPath());
    }
}
