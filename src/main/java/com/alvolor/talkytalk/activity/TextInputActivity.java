/*
 * Screen for typing a message that goes back to the calling activity under EXTRA_INPUT_MESSAGE
 * with RESULT_OK. An empty entry shows a toast and keeps the screen open, and pressing back
 * reports RESULT_CANCELED.
 */
package com.alvolor.talkytalk.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.alvolor.talkytalk.R;
import com.alvolor.talkytalk.base.BaseActivity;
import com.alvolor.talkytalk.data.DataProvider;
import com.alvolor.talkytalk.utils.Util;

public class TextInputActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Key under which the typed text is placed in the result Intent.
     */
    public static final String EXTRA_INPUT_MESSAGE = "EXTRA_INPUT_MESSAGE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(0xffcecece));
        setContentView(R.layout.activity_inputtext);
        findViewById(R.id.sendMessage).setOnClickListener(this);
        // The icon follows the source locale stored in DataProvider and uses the same "c_"
        // prefixed resource naming as the splash thumbnails.
        String locale = DataProvider.getInstance().getFromData().getLocale();
        int resId = getResourcesID("c_" + locale);
        ImageView countryIcon = (ImageView) findViewById(R.id.countryIcon);
        countryIcon.setImageResource(resId);
        showAdView();
    }

    @Override
    public void onClick(View v) {
        String message = ((EditText) findViewById(R.id.inputEditText)).getText().toString();
        // TextUtils.isEmpty treats both null and "" as empty, so text made only of spaces still
        // counts as a message.
        if (!TextUtils.isEmpty(message)) {
            Intent i = new Intent();
            i.putExtra(EXTRA_INPUT_MESSAGE, message);
            setResult(RESULT_OK, i);
            finish();
        } else {
            Util.showToast(mContext, R.string.input_message);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_CANCELED);
        finish();
    }
}
