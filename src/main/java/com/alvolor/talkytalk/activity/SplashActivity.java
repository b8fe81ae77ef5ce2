/*
 * Splash screen that reads the bundled translation resource into a list of LocaleData, hands that
 * list to the shared DataProvider, and then opens MainActivity after a one-second delay. onCreate
 * creates the Handler before setLocaleList runs, because a successful parse posts the delayed
 * message to that Handler. handleMessage receives the message and starts the next screen.
 */
package com.alvolor.talkytalk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.alvolor.talkytalk.R;
import com.alvolor.talkytalk.base.BaseActivity;
import com.alvolor.talkytalk.data.DataProvider;
import com.alvolor.talkytalk.data.LocaleData;
import com.alvolor.talkytalk.xml.XmlData;

import java.io.InputStream;
import java.util.ArrayList;

public class SplashActivity extends BaseActivity implements Handler.Callback {
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        handler = new Handler(this);
        setLocaleList();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Skips navigation if the activity is already finishing, for example when the user leaves
        // during the one-second wait.
        if (!isFinishing()) {
            startActivity(new Intent(mContext, MainActivity.class));
        }
        // Returning false lets the Handler also run its own handleMessage.
        return false;
    }

    private void setLocaleList() {
        try {
            InputStream localeStream = getResources().openRawResource(R.raw.translation);
            XmlData xmlData = new XmlData(localeStream);
            xmlData.setList("Country", "Locales");
            int size = xmlData.size();
            // If there are no entries, or if parsing throws, nothing is posted, so the app stays
            // on this screen.
            if (size > 0) {
                ArrayList<LocaleData> localeList = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    LocaleData data = new LocaleData();
                    String locale = xmlData.get(i, "LocaleCode");
                    data.setLocale(locale);
                    data.setLanguage(xmlData.get(i, "LanguageCode"));
                    data.setShortDisplayName(xmlData.get(i, "ShortName"));
                    data.setDisplayName(xmlData.get(i, "DisplayName"));
                    // The display image is looked up by the locale code itself and the thumbnail
                    // by the same code prefixed with "c_", so locale "xx" gives "c_xx".
                    data.setDisplayImage(getResourcesID(locale));
                    data.setThumbnail(getResourcesID("c_" + locale));
                    localeList.add(data);
                }
                localeList.trimToSize();
                DataProvider.getInstance().setLocaleList(localeList);
                handler.sendEmptyMessageDelayed(0, 1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
