/*
 * Walks through the first start with no stored languages. The main screen asks for them with the
 * init request, and the picker demands a source and then a target language before it finishes. The
 * main screen then shows the tutorial and the chosen names, and a second start with preferences
 * reloaded goes straight to the translator.
 */
package com.alvolor.talkytalk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.alvolor.talkytalk.activity.LanguageActivity;
import com.alvolor.talkytalk.activity.MainActivity;
import com.alvolor.talkytalk.activity.TutorialActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class FirstRunTest extends AppTestCase {

    @Test
    public void firstRunAsksBothLanguagesThenShowsTutorialAndRemembersThem() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch()).setup().get();
        Intent ask = shadowOf(main).getNextStartedActivity();
        assertEquals(LanguageActivity.REQUEST_LANGUAGE_INIT, ask.getIntExtra(LanguageActivity.REQUEST_TYPE, 0));

        LanguageActivity lang = Robolectric.buildActivity(LanguageActivity.class, ask).setup().get();
        GridView grid = lang.findViewById(R.id.languageGridView);
        // Saving before any choice only shows the choose-a-language toast.
        lang.findViewById(R.id.saveLocale).performClick();
        assertEquals(lang.getString(R.string.message_lang), ShadowToast.getTextOfLatestToast());

        grid.performItemClick(null, 0, 0);
        lang.findViewById(R.id.saveLocale).performClick();
        // After the first choice the picker switches its prompt to ask for the translation
        // language instead of finishing.
        assertEquals(lang.getString(R.string.message_trans_lang), ((TextView) lang.findViewById(R.id.selectedLanguage)).getText().toString());
        lang.findViewById(R.id.saveLocale).performClick();
        assertEquals(lang.getString(R.string.message_trans_lang), ShadowToast.getTextOfLatestToast());
        assertFalse(lang.isFinishing());

        // Grid position 2 is the language later shown as 日本語, while position 0 is English.
        grid.performItemClick(null, 2, 2);
        lang.findViewById(R.id.saveLocale).performClick();
        assertTrue(lang.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(lang).getResultCode());

        shadowOf(main).receiveResult(ask, Activity.RESULT_OK, null);
        assertEquals(TutorialActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("English", ((TextView) main.findViewById(R.id.leftCountryText)).getText().toString());
        assertEquals("日本語", ((TextView) main.findViewById(R.id.rightCountryText)).getText().toString());

        // Preferences: a new start goes straight to the translator with the same languages, no tutorial.
        MTTPreference.getInstance().initSharedPreferences(RuntimeEnvironment.getApplication());
        // INIT_APP is cleared after the first run; the default true would come back if the key
        // were missing.
        assertFalse(MTTPreference.getInstance().getBoolean(MTTPreference.INIT_APP, true));
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // No activity is started, so neither the picker nor the tutorial reappears.
        assertEquals(null, shadowOf(again).getNextStartedActivity());
        assertEquals("ja", com.alvolor.talkytalk.data.DataProvider.getInstance().getToData().getLanguage());
    }
}
