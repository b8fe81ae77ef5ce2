/*
 * Checks that XmlData selects elements only along a tag path from the root, and that BingTranslate
 * keeps words it cannot translate and looks dictionary entries up on the non-English side; xml and
 * data build each input in memory.
 */
package com.alvolor.talkytalk;

import static org.junit.Assert.assertEquals;

import com.alvolor.talkytalk.data.TransData;
import com.alvolor.talkytalk.translator.BingTranslate;
import com.alvolor.talkytalk.xml.XmlData;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

public class RulesTest extends AppTestCase {

    private static XmlData xml(String text) throws Exception {
        return new XmlData(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
    }

    private static TransData data(String locale, String language, String message) {
        TransData data = new TransData("L");
        data.setLocale(locale);
        data.setLanguage(language);
        data.setMessage(message);
        return data;
    }

    @Test
    public void xmlListFollowsTheTagPathFromTheRoot() throws Exception {
        XmlData data = xml("<Country><Locales><LocaleCode>en_US</LocaleCode></Locales><Other><Locales/></Other>"
                + "<Locales><LocaleCode> ko_KR </LocaleCode></Locales></Country>");
        data.setList("Country", "Locales");
        assertEquals(2, data.size());
        // Only the two Locales directly under Country count, so the one inside Other is skipped,
        // and the code comes back with its surrounding spaces trimmed.
        assertEquals("ko_KR", data.get(1, "LocaleCode"));
        assertEquals("", data.get(0, "DisplayName"));
        // A path that does not start at the root element matches nothing, so the list becomes
        // empty.
        data.setList("Locales");
        assertEquals(0, data.size());
    }

    @Test
    public void translationKeepsUnknownWordsAndQuotes() {
        TransData to = new BingTranslate().getTransData(data("en_US", "en", "hello \"Kim\""), data("ja_JP", "ja", ""));
        assertEquals("こんにちはKim\"", to.getMessage());
    }

    @Test
    public void dictionaryLooksUpTheNonEnglishSide() {
        String dict = new BingTranslate().getTransDict(data("en_US", "en", "friend"), data("ko_KR", "ko", "친구"));
        assertEquals("friend\n\t-친구\n\n", dict);
        // A word with no entry gives an empty string, not a heading with no senses.
        assertEquals("", new BingTranslate().getTransDict(data("en_US", "en", "x"), data("ko_KR", "ko", "없는말")));
    }
}
