/*
 * Main screen of a two-language speech translator, built around one of two character layouts, only
 * one of which is visible at a time. Tapping the character starts speech recognition in the
 * left-side language; RecognizerListener reports back through onSpeechResult, and requestTranslate
 * logs the text to TransDB and runs AsyncTranslateTextToSpeech. The result is shown in a balloon
 * and its audio is played by TTSPlayer. The current source and target TransData live in the
 * DataProvider singleton and are rebuilt from the MTTPreference locales by updateLocaleData. A
 * ScheduleTimer restarted on every interaction calls runScheduleTask when it expires, which clears
 * the balloon and the stored texts.
 */
package com.alvolor.talkytalk.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.alvolor.talkytalk.MTTPreference;
import com.alvolor.talkytalk.R;
import com.alvolor.talkytalk.base.AsyncRequest;
import com.alvolor.talkytalk.base.BaseActivity;
import com.alvolor.talkytalk.data.DataProvider;
import com.alvolor.talkytalk.data.LocaleData;
import com.alvolor.talkytalk.data.TransData;
import com.alvolor.talkytalk.db.TransDB;
import com.alvolor.talkytalk.google.RecognizerListener;
import com.alvolor.talkytalk.network.AsyncTranslateTextToSpeech;
import com.alvolor.talkytalk.network.NetConst;
import com.alvolor.talkytalk.utils.ScheduleTimer;
import com.alvolor.talkytalk.utils.TTSPlayer;
import com.alvolor.talkytalk.utils.Util;

import java.util.ArrayList;

public class MainActivity extends BaseActivity implements View.OnClickListener, RecognizerListener.CallBack, ScheduleTimer.CallBack  {
	
	/**
	 * Character ids, stored under TRANS_VIEW_TYPE and compared with viewType to choose the layout,
	 * the frame drawables and the ad container.
	 */
	private static final int VIEW_TYPE_BEAR = 11;
	private static final int VIEW_TYPE_RABBIT = 10;
	/**
	 * Delay handed to ScheduleTimer; each reschedule restarts it, and when it expires
	 * runScheduleTask clears the shown translation.
	 */
	private static final int SCHEDULE_TIMER = 15000;
	/**
	 * Request codes for startActivityForResult; REQUEST_DEFAULT is used for screens whose result
	 * onActivityResult ignores.
	 */
	private static final int REQUEST_TEXT_INPUT = 10;
	private static final int REQUEST_DEFAULT = 11;
	
	// Character layouts
	private View bearView;
	/**
	 * Both layouts come from activity_main; initViewType and the flip animations keep exactly one
	 * of them visible.
	 */
	private View rabbitView;
	
	// current character
	private int viewType = VIEW_TYPE_RABBIT;  
	/**
	 * True from a tap that starts listening until onSpeechResult, onError, onResume or
	 * recycleRecognizer resets it; a second tap on the character while true stops listening
	 * instead.
	 */
	private boolean isRunning = false;
	
	// Object for speech recognition
	private SpeechRecognizer mRecognizer;
	
	// Layout for Controll 
	private TextView mTransTextView;
	/**
	 * These point into whichever character layout initButtons last bound, so after a rotation they
	 * refer to the newly shown layout's views.
	 */
	private View mTransTextLayer;
	private ImageView characterImage;
	
	// For schedular
	private ScheduleTimer mScheduler = null;
	
	// Bottom country button
	private ImageView countryLeftImage;
	private TextView countryLeftText;
	private ImageView countryRightImage;
	private TextView countryRightText;
	/**
	 * Also used as the anchor view for the PopupMenu.
	 */
	private View menuMore;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		getWindow().setBackgroundDrawableResource(R.drawable.bg_01);
		
		mScheduler = new ScheduleTimer(this, SCHEDULE_TIMER);
		
		rabbitView = findViewById(R.id.rabbitLayout);
		bearView = findViewById(R.id.bearLayout);
		
		// Get the type of character from preference
		viewType = MTTPreference.getInstance().getInt(MTTPreference.TRANS_VIEW_TYPE);
		// A stored value of zero or below falls back to the rabbit layout.
		if (viewType <= 0) {
			viewType = VIEW_TYPE_RABBIT;
		}
		
		// Initialize layout using viewType prefecence
		initViewType(viewType);
		
		// Create controll button bottom
		initBottomLayout();
		
		// Read locale information
		String localeLeft = MTTPreference.getInstance().getString(MTTPreference.TRANS_LOCALE_LEFT);
		String localeRight = MTTPreference.getInstance().getString(MTTPreference.TRANS_LOCALE_RIGHT);
		
		// Both locales are required; otherwise the language screen opens with
		// REQUEST_LANGUAGE_INIT, and onActivityResult later calls updateLocaleData once it
		// returns.
		if (!TextUtils.isEmpty(localeRight) && !TextUtils.isEmpty(localeLeft)) {
			
			updateLocaleData();
			showBanner();
			
		} else {
			
			// go to the locale selection activity
			gotoLanguageActivity(LanguageActivity.REQUEST_LANGUAGE_INIT, "");
		
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Schedule Task - start 
		animationDelay();
		mScheduler.reschedule();
		animationClear();
		
		isRunning = false;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		// Schedule Task - stop
		mScheduler.stop();
		
		// recycle recognizer object 
		recycleRecognizer();
		
		TTSPlayer.getInstance().stop();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// These steps run for every result, even a cancelled one. A language screen may have
		// written new locales to preferences, so the locale data is rebuilt and any earlier
		// translation is cleared.
		mScheduler.reschedule();
		animationClear();
		showBanner();
		updateLocaleData();
		recycleTransData();
		
		if (resultCode == RESULT_OK) {
			
			switch (requestCode) {
			case REQUEST_TEXT_INPUT: 
				{
					// Typed text is written into the source TransData and translated exactly as a
					// speech result would be.
					if (data.hasExtra(TextInputActivity.EXTRA_INPUT_MESSAGE)) {
						recycleTransData();
						
						String message = data.getStringExtra(TextInputActivity.EXTRA_INPUT_MESSAGE);
						
						TransData fromData = DataProvider.getInstance().getFromData();
						TransData toData = DataProvider.getInstance().getToData();
						
						fromData.setMessage(message);
					
						requestTranslate(fromData, toData);
						animationDelay();
					}
					
				}
				break;
				
			case LanguageActivity.REQUEST_LANGUAGE_INIT: 
				{
					// INIT_APP is read with a default of true; the first successful return from
					// the initial language choice flips it to false and opens the tutorial once.
					if (MTTPreference.getInstance().getBoolean(MTTPreference.INIT_APP, true)) {
						
						MTTPreference.getInstance().setBoolean(MTTPreference.INIT_APP, false);
						gotoIntroduce();
						
					}
					
				}
				break;
				
			case REQUEST_DEFAULT:
			default:
				break;
			}
		}
		
	}
	
	@Override
	public void onClick(View v) {
		// Any tap counts as activity, restarting the inactivity timer and returning the character
		// to its still frame.
		mScheduler.reschedule();
		animationClear();
		
		String locale = "";
		switch (v.getId()) {
		case R.id.characterImage :
			
			if (isRunning) {
				
				// Stop Listening
				isRunning = false;
				recycleRecognizer();
				animationClear();
				
			} else {
				
				// Start Listening
				if (Util.checkNetworkConncetion(mContext) != NetConst.NETWORK_CONECTIVITY_NOT) {

					isRunning = true;
					
					// Get current source language data
					TransData transData = DataProvider.getInstance().getFromData();
		            requestSpeechToText(transData);
					
				} else {
					Util.showToast(mContext, R.string.error_network_not_available);
				}
			}
			
			break;
		
		case R.id.shareTransText : 
			{
				// showBalloonAnimation sets the tag to the translated TransData and
				// recycleTransData clears it, so a non-null tag means a translation is on screen.
				Object tag = mTransTextView.getTag();
				if (tag != null) {
					TransData fromData = DataProvider.getInstance().getFromData();
					TransData toData = DataProvider.getInstance().getToData();
					
					String fromName = DataProvider.getInstance().getLanguageName(fromData.getLocale());
					String toName = DataProvider.getInstance().getLanguageName(toData.getLocale());
					
					// Get message for sharing other applications
					String message = getString(R.string.form_share_text, fromData.getMessage(), fromName, toData.getMessage(), toName);
					
					// show activity chooser for sharing
					shareOtherApps(message,  getString(R.string.share_to));
				}
			}
			
			break;
			
		case R.id.leftCountryIcon : 
		case R.id.leftCountryText : 
			{
				locale = DataProvider.getInstance().getFromData().getLocale();
				gotoLanguageActivity(LanguageActivity.REQUEST_LANGUAGE_LEFT, locale);
			}
			break;
			
		case R.id.rightCountryIcon : 
		case R.id.rightCountryText : 
			{
				locale = DataProvider.getInstance().getToData().getLocale();
				gotoLanguageActivity(LanguageActivity.REQUEST_LANGUAGE_RIGHT, locale);
			}
			break;
			
		case R.id.menuMore : 
			showPopupMenu();
			break;
			
		case R.id.buttonListen :
			{
				
				try {
					
					// Get Speech path from TTS(Text to Speech) Module
					String ttsPath = DataProvider.getInstance().getToData().getSpeechPath();
					
					if (!TextUtils.isEmpty(ttsPath)) {
						
						// Play Audio
						TTSPlayer.getInstance(new TTSPlayer.CallBack() {
							
							@Override
							public void playDone() {
								
								animationClear();
								mScheduler.reschedule();
								
							}
						}).play(ttsPath);
						animationSpeak();
						
					} else {
						Util.showToast(mContext, R.string.error_no_translated);
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
			break;
			
		case R.id.buttonRotation :
			// Swaps the character and exchanges the left and right languages.
			changeViewType(viewType);
			break;
		case R.id.buttonKeyboard :
			gotoInputActivity();
			break;
		}
	}

	/**
	 * Speech Recognition Callback
	 */
	@Override
	public void onSpeechResult(TransData fromData) {
		
		// fromData is the source TransData that requestSpeechToText handed to RecognizerListener;
		// the target side is read from DataProvider.
		isRunning = false;
		
		TransData toData = DataProvider.getInstance().getToData();
		
		// Request Translation for text of speech resulted
		requestTranslate(fromData, toData);
		animationDelay();
	}

	@Override
	public void onProgress(float rmsdB) {
		
	}

	@Override
	public void onError(int error) {
		
		// A recognition error only resets the listening flag and the character; no message is
		// shown.
		isRunning = false;
		animationClear();
		
	}
	
	@Override
	public void runScheduleTask() {
		// runOnUiThread is used because the task changes views.
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// Visibility is read before recycleTransData sets the layer to GONE. If it was
				// shown, it is made visible again just long enough to play the hide animation, and
				// set to GONE when that animation ends.
				boolean shown = mTransTextLayer.getVisibility() == View.VISIBLE;
				animationDelay();
				recycleTransData();
				
				if (shown) {
					
					mTransTextLayer.setVisibility(View.VISIBLE);
					mTransTextLayer.clearAnimation();
					Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.textbox_hide);
					animation.setAnimationListener(new Animation.AnimationListener() {
						
						@Override
						public void onAnimationStart(Animation arg0) {
						}
						
						@Override
						public void onAnimationRepeat(Animation arg0) {							
						}
						
						@Override
						public void onAnimationEnd(Animation arg0) {
							mTransTextLayer.setVisibility(View.GONE);
						}
					});
					mTransTextLayer.setAnimation(animation);
					mTransTextLayer.startAnimation(animation);
					
				}
				
			}
		});
		
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		
		// Releases the recognizer before the activity finishes, then clears the cache and requests
		// the interstitial ad.
		recycleRecognizer();
		clearApplicationCache();
		showInterstitialAd();
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The hardware menu key opens the same menu as the menuMore button; the event is still
		// passed on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			showPopupMenu();
		}
		return super.onKeyUp(keyCode, event);
	}
	
	/**
	 * Release Speech Recognizer Object
	 */
	private void recycleRecognizer() {
		
		// The field is nulled after release so repeated calls do nothing; requestSpeechToText
		// creates a fresh recognizer each time.
		if (mRecognizer != null) {
			mRecognizer.stopListening();
			mRecognizer.cancel();
			mRecognizer.destroy();
			mRecognizer = null;
			isRunning = false;
		}
		
	}
	
	/**
	 * Select Ads Controll to show the banner
	 */
	private void showBanner() {
		
		// The banner goes into the ad area of the currently visible character layout.
		if (VIEW_TYPE_BEAR == viewType) {
			showAdView(bearView);
		} else {
			showAdView(rabbitView);
		}
		
	}
	
	/**
	 * Initialize Locale layout - countries info
	 */
	private void initBottomLayout() {
		
		// left country 
		countryLeftImage = (ImageView) findViewById(R.id.leftCountryIcon);
		countryLeftImage.setOnClickListener(this);
		countryLeftText = (TextView) findViewById(R.id.leftCountryText);
		countryLeftText.setOnClickListener(this);
		
		// right country
		countryRightImage = (ImageView) findViewById(R.id.rightCountryIcon);
		countryRightImage.setOnClickListener(this);
		countryRightText = (TextView) findViewById(R.id.rightCountryText);
		countryRightText.setOnClickListener(this);
		
		// popup menu
		menuMore = findViewById(R.id.menuMore);
		menuMore.setOnClickListener(this);
		
	}
	
	/**
	 * Initialize Buttons for repeat speaking, rotate or keyboard button
	 * @param currentView
	 */
	private void initButtons(View currentView) {
		
		// Called on start and on each character switch to rebind the shared view fields to the
		// given layout. The balloon is hidden so the newly shown layout starts without one. Taps
		// on transMessage or transMessageLayer have no case in onClick, so they only restart the
		// timer and clear the animation.
		mTransTextView = (TextView) currentView.findViewById(R.id.transMessage);
		characterImage = (ImageView) currentView.findViewById(R.id.characterImage);
		mTransTextLayer = currentView.findViewById(R.id.transMessageLayer);
		
		// Assign listening and speaking button
		currentView.findViewById(R.id.buttonListen).setOnClickListener(this);
		
		// Assign rotating button
		currentView.findViewById(R.id.buttonRotation).setOnClickListener(this);
		
		// Assign keyboard button 
		currentView.findViewById(R.id.buttonKeyboard).setOnClickListener(this);
		
		// Assign result balloon & character image
		currentView.findViewById(R.id.transMessageLayer).setOnClickListener(this);
		
		// For sharing other applications
		currentView.findViewById(R.id.shareTransText).setOnClickListener(this);
		
		mTransTextView.setOnClickListener(this);
		characterImage.setOnClickListener(this);
		mTransTextLayer.setOnClickListener(this);
		mTransTextLayer.setVisibility(View.GONE);
	}
	
	/**
	 * Update Locale data from preference
	 */
	private void updateLocaleData() {
		
		String leftLocale = MTTPreference.getInstance().getString(MTTPreference.TRANS_LOCALE_LEFT);
		String rightLocale = MTTPreference.getInstance().getString(MTTPreference.TRANS_LOCALE_RIGHT);
		
		ArrayList<LocaleData> localeList = DataProvider.getInstance().getLocaleList();
		// Locales match case-insensitively, and the two checks are independent, so one entry can
		// set both sides. A locale missing from the list leaves that side's icon and text
		// unchanged.
		for (LocaleData localeData : localeList) {
			
			if (localeData.getLocale().equalsIgnoreCase(leftLocale)) {
				countryLeftImage.setImageResource(localeData.getThumbnail());
				countryLeftText.setText(localeData.getDisplayName());
			}
			
			if (localeData.getLocale().equalsIgnoreCase(rightLocale)) {
				countryRightImage.setImageResource(localeData.getThumbnail());
				countryRightText.setText(localeData.getDisplayName());
			}
			
		}
		
		// New objects replace the DataProvider's pair, dropping any earlier message or speech
		// path. The side labels match the ones requestTranslate passes to insertHistory.
		TransData fromData = new TransData("L");
		fromData.setLocale(leftLocale);
		fromData.setLanguage(DataProvider.getInstance().getLanguage(leftLocale));
		
		TransData toData = new TransData("R");
		toData.setLocale(rightLocale);
		toData.setLanguage(DataProvider.getInstance().getLanguage(rightLocale));
		
		DataProvider.getInstance().setFromData(fromData);
		DataProvider.getInstance().setToData(toData);
		
	}
	
	@SuppressLint("NewApi")
	private void showPopupMenu() {
		
		// PopupMenu exists from Honeycomb on; older devices get a list dialog whose item positions
		// are mapped by OnMoreDialogClickListener.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {			
			PopupMenu pop = new PopupMenu(mContext, menuMore);
			pop.getMenuInflater().inflate(R.menu.menu, pop.getMenu());
			pop.setOnMenuItemClickListener(new OnMorePopupMenuClickListener());
			pop.show();
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			builder.setItems(R.array.ic_menu_more, new OnMoreDialogClickListener());
			builder.create().show();
		}
	}
	
	/**
	 * move to the other activity to choose a new locale 
	 * @param requestType
	 * @param selectedLocale
	 */
	private void gotoLanguageActivity(int requestType, String selectedLocale) {
		
		// The request type is sent both as an extra and as the request code, so onActivityResult
		// can tell the initial choice from a left or right change.
		Intent i = new Intent(mContext, LanguageActivity.class);
	    i.putExtra(LanguageActivity.SAVED_LOCALE, selectedLocale);
	    i.putExtra(LanguageActivity.REQUEST_TYPE, requestType);
	    startActivityForResult(i, requestType);
	}
	
	private void gotoInputActivity() {
		Intent i = new Intent(mContext, TextInputActivity.class);
		startActivityForResult(i, REQUEST_TEXT_INPUT);
	}
	
	/**
	 * switch the character and swap the left and right locales
	 * @param type
	 */
	private void changeViewType(int type) {
		
		// The toggle depends only on the current viewType. Initial choice example: viewType 10
		// (rabbit) becomes 11 (bear), the rabbit flips out, and the bear layout's views are bound.
		if (viewType == VIEW_TYPE_BEAR) {
			viewType = VIEW_TYPE_RABBIT;
			animationBearToRabbit(bearView, rabbitView);
			initButtons(rabbitView);
		} else {
			viewType = VIEW_TYPE_BEAR;
			animationRabbitToBear(rabbitView, bearView);
			initButtons(bearView);
		}
		
		MTTPreference pref = MTTPreference.getInstance();
		String left = pref.getString(MTTPreference.TRANS_LOCALE_LEFT);
		String right = pref.getString(MTTPreference.TRANS_LOCALE_RIGHT);
		// The stored locales are swapped, e.g. left "ko-KR" and right "en-US" become left "en-US"
		// and right "ko-KR"; updateLocaleData then rebuilds the DataProvider pair from the swapped
		// values.
		pref.setString(MTTPreference.TRANS_LOCALE_LEFT, right);
		pref.setString(MTTPreference.TRANS_LOCALE_RIGHT, left);
		pref.setInt(MTTPreference.TRANS_VIEW_TYPE, viewType);
		
		updateLocaleData();
		recycleTransData();
		showBanner();
	}
	
	/**
	 * Initialize layout onUI
	 * @param type
	 */
	private void initViewType(int type) {
		
		// Same choice as changeViewType but without animation, used on first layout setup.
		if (viewType == VIEW_TYPE_BEAR) {
			
			initButtons(bearView);
			
			bearView.setVisibility(View.VISIBLE);
			rabbitView.setVisibility(View.GONE);
		} else {
			
			initButtons(rabbitView);
			
			bearView.setVisibility(View.GONE);
			rabbitView.setVisibility(View.VISIBLE);
			
		}
		
	}
	
	/**
	 * After this, the listen button shows the "not translated" toast and sharing does nothing,
	 * because the speech path is empty and the text view's tag is null.
	 */
	private void recycleTransData() {
		
		TransData fromData = DataProvider.getInstance().getFromData();
		fromData.setSpeechPath("");
		fromData.setMessage("");
		
		TransData toData = DataProvider.getInstance().getToData();
		toData.setSpeechPath("");
		toData.setMessage("");
		
		mTransTextView.setText("");
		mTransTextView.setTag(null);
		mTransTextLayer.setVisibility(View.GONE);
		
	}
	
	private void requestSpeechToText(TransData tdata) {
		
		// Listening starts only when a recognition service exists on the device.
		if (SpeechRecognizer.isRecognitionAvailable(mContext)) {
			
			recycleTransData();
			animationReading();
			
			String locale = tdata.getLocale();
			
	        Intent i = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
	        // One result in free-form model, recognized in the source side's locale.
	        i.putExtra("calling_package", this.getPackageName());
	        i.putExtra(RecognizerIntent.EXTRA_LANGUAGE, locale);
	        i.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
	        i.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
	        
	        // Any earlier recognizer is destroyed before a new one is created, so only one listens
	        // at a time.
	        if (mRecognizer != null) {
	            mRecognizer.destroy();
	        }
	        mRecognizer = SpeechRecognizer.createSpeechRecognizer(mContext);
	        // The listener reports back to this activity and fills the given source TransData.
	        mRecognizer.setRecognitionListener(new RecognizerListener(this, tdata));
	        mRecognizer.startListening(i);
	        
		}
		
	}
	
	/**
	 * The source text is logged under "L" before the request runs; the translated result is logged
	 * under "R" in the callback and then displayed.
	 */
	private void requestTranslate(TransData fromData, TransData toData) {
		
		// Asynchronous Request by AsyncTranslateTextToSpeech
		AsyncTranslateTextToSpeech request = new AsyncTranslateTextToSpeech(mContext, new AsyncRequest.CallBack() {
			
			@Override
			public void onResult(TransData result) {
				
				// Insert History into Local DB
				TransDB.getInstance(mContext).insertHistory(result, "R");
				
				// Show Result as balloon and speaking
				showBalloonAnimation(result);
			}
			
		});

		// Insert History into Local DB
		TransDB.getInstance(mContext).insertHistory(fromData, "L");
		
		// Execute AsyncTask
		request.execute(fromData, toData);
		
	}
	
	/**
	 * The result is kept as the text view's tag so the share button can tell a translation is
	 * present.
	 */
	private void showBalloonAnimation(TransData result) {
		
		mTransTextView.setTag(result);
		mTransTextView.setText(result.getMessage());
		mTransTextLayer.setVisibility(View.VISIBLE);
		mTransTextLayer.clearAnimation();
		
		// The animation and the audio are in separate try blocks, so a failure in one does not
		// stop the other.
		try {
			
			// Show Balloon animation
			Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.textbox_show);
			mTransTextLayer.setAnimation(animation);
			mTransTextLayer.startAnimation(animation);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			
			// Play the translated TTS audio
			TTSPlayer.getInstance(new TTSPlayer.CallBack() {
				
				@Override
				public void playDone() {
					
					animationClear();
					mScheduler.reschedule();
					
				}
			}).play(result.getSpeechPath());
			animationSpeak();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Two-phase flip: to_middle plays on the outgoing bear view, and only when it ends does
	 * from_middle start on the rabbit view and the visibilities swap.
	 */
	private void animationBearToRabbit(final View bearView, final View rabbitView) {
		
		final Animation animToMiddle = AnimationUtils.loadAnimation(mContext, R.anim.to_middle);
		final Animation animFromMiddle = AnimationUtils.loadAnimation(mContext, R.anim.from_middle);
		
		bearView.clearAnimation();
		bearView.setAnimation(animToMiddle);
		bearView.startAnimation(animToMiddle);
		
		animToMiddle.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				
				// Checks the finished animation is the outgoing one before starting the incoming
				// half.
				if (animation == animToMiddle) {
					rabbitView.clearAnimation();
					rabbitView.setAnimation(animFromMiddle);
					rabbitView.startAnimation(animFromMiddle);
					
					rabbitView.setVisibility(View.VISIBLE);
					bearView.setVisibility(View.GONE);
				}
				
			}
		});
		
	}
	
	/**
	 * Mirror of animationBearToRabbit, flipping from the rabbit view to the bear view.
	 */
	private void animationRabbitToBear(final View rabbitView, final View bearView) {
		
		final Animation animToMiddle = AnimationUtils.loadAnimation(mContext, R.anim.to_middle);
		final Animation animFromMiddle = AnimationUtils.loadAnimation(mContext, R.anim.from_middle);
		
		rabbitView.clearAnimation();
		rabbitView.setAnimation(animToMiddle);
		rabbitView.startAnimation(animToMiddle);
		
		animToMiddle.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				
				if (animation == animToMiddle) {
					bearView.clearAnimation();
					bearView.setAnimation(animFromMiddle);
					bearView.startAnimation(animFromMiddle);
					
					bearView.setVisibility(View.VISIBLE);
					rabbitView.setVisibility(View.GONE);
				}
				
			}
		});
		
	}
	
	private void animationReading() {
		
		if (VIEW_TYPE_BEAR == viewType) {
			characterImage.setBackgroundResource(R.drawable.bear_reading);
		} else {
			characterImage.setBackgroundResource(R.drawable.rabbit_reading);
		}
		
		// The cast relies on the chosen drawable resource being a frame animation.
		AnimationDrawable frameAnimation = (AnimationDrawable) characterImage.getBackground();
	    frameAnimation.start();
	    
	}
	
	private void animationDelay() {
		
		if (VIEW_TYPE_BEAR == viewType) {
			characterImage.setBackgroundResource(R.drawable.bear_delay);
		} else {
			characterImage.setBackgroundResource(R.drawable.rabbit_delay);
		}
		
		// Same cast as in animationReading, for the idle animation.
		AnimationDrawable frameAnimation = (AnimationDrawable) characterImage.getBackground();
	    frameAnimation.start();
	    
	}
	
	private void animationSpeak() {
		
		if (VIEW_TYPE_BEAR == viewType) {
			characterImage.setBackgroundResource(R.drawable.bear_speak);
		} else {
			characterImage.setBackgroundResource(R.drawable.rabbit_speak);
		}
		
		// Same cast as in animationReading, for the speaking animation.
		AnimationDrawable frameAnimation = (AnimationDrawable) characterImage.getBackground();
	    frameAnimation.start();
	    
	}
	
	private void animationClear() {
		
		Drawable drawable = characterImage.getBackground();
		// Only an AnimationDrawable background is stopped and replaced by the single still frame
		// of the current character.
		if (drawable instanceof AnimationDrawable) {
			
			AnimationDrawable frameAnimation = (AnimationDrawable) drawable;
			frameAnimation.stop();
			
			if (VIEW_TYPE_BEAR == viewType) {
				characterImage.setBackgroundResource(R.drawable.bear_delay01_001);
			} else {
				characterImage.setBackgroundResource(R.drawable.rabbit_delay01_001);
			}
			
		}
		
	}
	
	
	
	private void gotoHistory() {
		
		Intent intent = new Intent(mContext, HistoryActivity.class);
		startActivityForResult(intent, REQUEST_DEFAULT);
		
	}
	
	private void gotoPlaystore() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The store address is built by formatting the string resource with this app's package
		// name.
		intent.setData(Uri.parse(getString(R.string.go_to_playstore, getPackageName())));
		startActivityForResult(intent, REQUEST_DEFAULT);
	}
	
	private void gotoGmail() {

		Intent sendIntent = new Intent(Intent.ACTION_VIEW);
		sendIntent.setType("plain/text");
		// The mail app is chosen explicitly by package and class names taken from string
		// resources.
		sendIntent.setClassName(getString(R.string.mail_form_package), getString(R.string.mail_form_class));
		sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[] {getString(R.string.mail_form_receiver)} );
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.mail_form_title));
		startActivityForResult(sendIntent, REQUEST_DEFAULT);

	}
	
	private void shareOtherApps(String message, String chooseTitle) {
		
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.putExtra(Intent.EXTRA_TEXT, message);
		sendIntent.setType("text/plain");
		startActivity(Intent.createChooser(sendIntent, chooseTitle));
	}
	
	private void shareOtherApps() {
		// Shares a fixed promotional text about the app rather than a translation.
		shareOtherApps(getString(R.string.form_share_app), getString(R.string.share_to));
	}
	
	private void gotoIntroduce() {
		Intent i = new Intent(mContext, TutorialActivity.class);
	    startActivityForResult(i, REQUEST_DEFAULT);
	}
	
	
	@SuppressLint("NewApi")
	private class OnMorePopupMenuClickListener implements PopupMenu.OnMenuItemClickListener {

		@Override
		public boolean onMenuItemClick(MenuItem item) {
			// Returns false in every case after handling the item.
			switch (item.getItemId()) {
			
			case R.id.menuHistory :
				gotoHistory();
				break;
			case R.id.menuRating  : 
				gotoPlaystore();
				break;
			case R.id.menuQnA :
				gotoGmail();
				break;
			case R.id.menuKakao :
				shareOtherApps();
				break;
			case R.id.menuIntroduce :
				gotoIntroduce();
				break;
			}
			return false;
		}
		
	}
	
	private class OnMoreDialogClickListener implements DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			// Positions 0 to 4 map to the same actions, in the same order, as the popup menu, so
			// the order of R.array.ic_menu_more must match.
			switch (which) {
			case 0: 
				gotoHistory();
				break;
			case 1:
				gotoPlaystore();
				break;
			case 2:
				gotoGmail();
				break;
			case 3:
				shareOtherApps();
				break;
			case 4:
				gotoIntroduce();
				break;
			}
		}
		
	}
	
}
