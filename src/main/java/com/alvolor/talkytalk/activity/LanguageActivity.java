/*
 * Shows a grid of locales and stores the chosen one in MTTPreference under the left or right
 * locale key. The request type in the launching intent picks the mode. In the two setup modes the
 * user taps a locale and then the save button: the first step stores the left locale and switches
 * the screen to the second step, and the second step stores the right locale and finishes. In the
 * left and right modes a single tap stores that side and finishes. Every finish reports RESULT_OK,
 * and back is refused during setup.
 */
package com.alvolor.talkytalk.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.alvolor.talkytalk.MTTPreference;
import com.alvolor.talkytalk.R;
import com.alvolor.talkytalk.base.BaseActivity;
import com.alvolor.talkytalk.data.DataProvider;
import com.alvolor.talkytalk.data.LocaleData;
import com.alvolor.talkytalk.utils.Util;
import com.alvolor.talkytalk.widget.LanguageGridAdapter;

import java.util.ArrayList;

public class LanguageActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

	/**
	 * Intent extra keys: the locale to preselect in the grid, and which request mode to run.
	 */
	public static final String SAVED_LOCALE = "SAVED_LOCALE";
	public static final String REQUEST_TYPE = "REQUEST_TYPE";

	/**
	 * INIT and INIT_COMP are consecutive steps of first-run setup, both driven by the save button.
	 */
	public static final int REQUEST_LANGUAGE_INIT = 100;
	public static final int REQUEST_LANGUAGE_INIT_COMP = 101;
	public static final int REQUEST_LANGUAGE_LEFT = 102;
	public static final int REQUEST_LANGUAGE_RIGHT = 103;

	private LanguageGridAdapter gridAdapter;
	private TextView selectedLanguageTextView;
	private Button saveButton;

	private int requestType = REQUEST_LANGUAGE_INIT;
	/**
	 * The locale picked in a setup mode but not yet saved; empty means nothing has been chosen.
	 */
	private String mSelectedLocale = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_lang);

		saveButton = (Button) findViewById(R.id.saveLocale);
		saveButton.setOnClickListener(this);

		selectedLanguageTextView = (TextView) findViewById(R.id.selectedLanguage);

		GridView langGridView = (GridView) findViewById(R.id.languageGridView);
		ArrayList<LocaleData> localeList = DataProvider.getInstance().getLocaleList();
		gridAdapter = new LanguageGridAdapter(mContext, localeList, R.layout.item_langage_grid);
		langGridView.setAdapter(gridAdapter);
		langGridView.setOnItemClickListener(this);		

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			String locale = bundle.getString(SAVED_LOCALE);
			// A missing extra becomes an empty string, so the adapter always gets a non-null
			// locale.
			if (locale == null)
				locale = "";

			gridAdapter.setSelectedLocale(locale);
			requestType = bundle.getInt(REQUEST_TYPE);
			// getInt yields 0 when the extra is absent, so a bundle without a request type means
			// the first setup step.
			if (requestType == 0) {
				// Default
				requestType = REQUEST_LANGUAGE_INIT;
			}
		}

		// With no extras at all, requestType keeps its REQUEST_LANGUAGE_INIT default.
		updateLanguageType();

		showAdView();
	}
	
	private void finishLanguage() {
		setResult(RESULT_OK);
		finish();
	}

	/**
	 * Sets the prompt and the save button for the current mode. The button is hidden in the left
	 * and right modes because a grid tap finishes those directly.
	 */
	private void updateLanguageType() {
		switch (requestType) {
		case REQUEST_LANGUAGE_INIT:
			selectedLanguageTextView.setText(R.string.message_lang);				
			saveButton.setVisibility(View.VISIBLE);
			saveButton.setText(R.string.button_next);
			break;
		case REQUEST_LANGUAGE_INIT_COMP:				
			selectedLanguageTextView.setText(R.string.message_trans_lang);		
			saveButton.setVisibility(View.VISIBLE);
			saveButton.setText(R.string.button_start);	
			break;
		case REQUEST_LANGUAGE_LEFT:
			selectedLanguageTextView.setText(R.string.message_lang);
			saveButton.setVisibility(View.GONE);
			break;
		case REQUEST_LANGUAGE_RIGHT:
			selectedLanguageTextView.setText(R.string.message_trans_lang);
			saveButton.setVisibility(View.GONE);
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		// Example: on first run the user picks a locale and presses save, and it is stored as the
		// left locale. The mode then moves to INIT_COMP, the selection is cleared and the prompt
		// changes. A second pick and save stores the right locale and finishes.
		if (REQUEST_LANGUAGE_INIT == requestType) {
			if (TextUtils.isEmpty(mSelectedLocale)) {
				Util.showToast(mContext, R.string.message_lang);
				return;
			}
						
			MTTPreference.getInstance().setString(MTTPreference.TRANS_LOCALE_LEFT, mSelectedLocale);
			requestType = REQUEST_LANGUAGE_INIT_COMP;
			// Cleared so the first step's choice cannot be saved as the right locale without a new
			// tap.
			mSelectedLocale = "";
			gridAdapter.setSelectedLocale(mSelectedLocale);
			updateLanguageType();
		}
		else if (REQUEST_LANGUAGE_INIT_COMP == requestType) {			
			if (TextUtils.isEmpty(mSelectedLocale)) {
				Util.showToast(mContext, R.string.message_trans_lang);
				return;
			}
			
			MTTPreference.getInstance().setString(MTTPreference.TRANS_LOCALE_RIGHT, mSelectedLocale);
			finishLanguage();
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// Highlights the tapped locale in every mode. Only the left and right modes save and
		// finish on the tap itself.
		LocaleData data = gridAdapter.getItem(position);
		String locale = data.getLocale();			
		gridAdapter.setSelectedLocale(locale);
				
		if (REQUEST_LANGUAGE_LEFT == requestType) {
			MTTPreference.getInstance().setString(MTTPreference.TRANS_LOCALE_LEFT, locale);			
			finishLanguage();
		}
		else if (REQUEST_LANGUAGE_RIGHT == requestType) {
			MTTPreference.getInstance().setString(MTTPreference.TRANS_LOCALE_RIGHT, locale);														
			finishLanguage();
		}
		else {
			// Setup modes only remember the pick until save is pressed.
			mSelectedLocale = locale;
		}
	}
	
	/**
	 * During setup, back only shows a toast, so the screen cannot close before both locales are
	 * saved.
	 */
	@Override
	public void onBackPressed() {		
		if (requestType == REQUEST_LANGUAGE_INIT || requestType == REQUEST_LANGUAGE_INIT_COMP)
			Util.showToast(mContext, R.string.message_lang);			
		else
			super.onBackPressed();
	}	
}
