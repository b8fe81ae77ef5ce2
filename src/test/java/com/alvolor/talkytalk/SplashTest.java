/*
 * Checks that launch() ends in an Intent for MainActivity, and that the DataProvider locale list
 * then holds Korean at index 1 with its language code, image and thumbnail drawables.
 */
package com.alvolor.talkytalk;

import static org.junit.Assert.assertEquals;

import com.alvolor.talkytalk.activity.MainActivity;
import com.alvolor.talkytalk.data.DataProvider;
import com.alvolor.talkytalk.data.LocaleData;

import org.junit.Test;

public class SplashTest extends AppTestCase {

    @Test
    public void splashLoadsLocalesThenOpensMain() {
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
        LocaleData korean = DataProvider.getInstance().getLocaleList().get(1);
        assertEquals("ko_KR", korean.getLocale());
        assertEquals("ko", korean.getLanguage());
        assertEquals(R.drawable.ko_kr, korean.getDisplayImage());
        assertEquals(R.drawable.c_ko_kr, korean.getThumbnail());
    }
}
