/*
 * Fills a language grid from LocaleData items through the BaseListAdapter hooks. Views are found
 * once into a ViewHolder, and then each cell gets its flag, display name and a check mark shown
 * only for the selected locale.
 */
package com.alvolor.talkytalk.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvolor.talkytalk.R;
import com.alvolor.talkytalk.base.BaseListAdapter;
import com.alvolor.talkytalk.base.ViewHolder;
import com.alvolor.talkytalk.data.LocaleData;

import java.util.List;

/**
 * 언어 선택 그리드 어댑터
 */
public class LanguageGridAdapter extends BaseListAdapter<LocaleData> {
	private String mSelectedLocale = "";

	public LanguageGridAdapter(Context context, List<LocaleData> items, int rowId) {
		super(context, items, rowId);
	}

	public void setSelectedLocale(String locale) {
		mSelectedLocale = locale;
		// Redraws the cells so the check mark moves to the new locale at once.
		notifyDataSetChanged();
	}

	@Override
	public void putIntoHolder(View view, ViewHolder holder) {
		holder.languageImage = (ImageView) view.findViewById(R.id.languageImage);
		holder.message = (TextView) view.findViewById(R.id.languageName);
		holder.selectedImage = (ImageView) view.findViewById(R.id.selectedImage);
	}

	@Override
	public void setUpIcon(View view, ViewHolder holder, int position) {
		holder.languageImage.setImageResource(getItem(position).getDisplayImage());
	}

	@Override
	public void updateValues(ViewHolder holder, int position) {
		LocaleData data = getItem(position);
		holder.message.setText(data.getDisplayName());
		// The comparison ignores case, so en_us matches en_US; unselected cells stay INVISIBLE
		// rather than GONE, which keeps their layout size.
		holder.selectedImage.setVisibility(data.getLocale().equalsIgnoreCase(mSelectedLocale) ? View.VISIBLE : View.INVISIBLE);
	}
}
