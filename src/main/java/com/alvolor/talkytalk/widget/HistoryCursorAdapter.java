/*
 * Binds history rows from a cursor into two row kinds. A row whose type column holds "T" becomes a
 * date line, and every other row becomes a message line with its time, text and a flag image. The
 * type decides both the inflated layout and the view type, so the list reuses each layout only for
 * rows of the same kind.
 */
package com.alvolor.talkytalk.widget;

import android.content.Context;
import android.database.Cursor;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvolor.talkytalk.R;
import com.alvolor.talkytalk.db.TransDB;

import java.util.Locale;

/**
 * 번역 기록 리스트 어댑터. 타입 0: 날짜 TimeLine, 타입 1: 메시지
 */
public class HistoryCursorAdapter extends CursorAdapter {

	public HistoryCursorAdapter(Context context, Cursor cursor) {
		super(context, cursor, 0);
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		Cursor cursor = (Cursor) getItem(position);
		return getType(cursor);
	}

	private static int getType(Cursor cursor) {
		// A null type column also counts as a message row, since the literal is compared against
		// it.
		return "T".equals(cursor.getString(cursor.getColumnIndex(TransDB.TRANS_TYPE))) ? 0 : 1;
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		int layout = getType(cursor) == 0 ? R.layout.item_history_timeline : R.layout.item_history_message;
		return LayoutInflater.from(context).inflate(layout, parent, false);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		long date = cursor.getLong(cursor.getColumnIndex(TransDB.DATE));
		TextView time = (TextView) view.findViewById(R.id.time);
		if (getType(cursor) == 0) {
			time.setText(DateFormat.getDateFormat(context).format(date));
			return;
		}
		time.setText(DateFormat.getTimeFormat(context).format(date));
		((TextView) view.findViewById(R.id.message)).setText(cursor.getString(cursor.getColumnIndex(TransDB.MESSAGE)));
		String locale = cursor.getString(cursor.getColumnIndex(TransDB.LOCALE));
		// The flag drawable name is built from the locale; for example, ko_KR gives c_ko_kr.
		// getIdentifier returns 0 when no such drawable exists.
		int resId = context.getResources().getIdentifier("c_" + locale.toLowerCase(Locale.US), "drawable", context.getPackageName());
		((ImageView) view.findViewById(R.id.languageImage)).setImageResource(resId);
	}
}
