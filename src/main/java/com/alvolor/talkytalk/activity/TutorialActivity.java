/*
 * Shows the usage guide layout and closes it when the tutorialClose view is tapped; that view is
 * the only one wired to this click handler, so onClick needs no id check.
 */
package com.alvolor.talkytalk.activity;

import android.os.Bundle;
import android.view.View;

import com.alvolor.talkytalk.R;
import com.alvolor.talkytalk.base.BaseActivity;

/**
 * 사용법 안내 화면
 */
public class TutorialActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tutorial);
		findViewById(R.id.tutorialClose).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
