/*
 * Lists saved translation history from TransDB in a cursor-backed list and lets the user act on
 * its entries. A long press on an entry whose view type is not 0 opens an options dialog to play
 * it through text-to-speech, copy its message, or delete it and reload the list. A button clears
 * all history after confirmation. The adapter is created only when the first query returns at
 * least one row, so every later adapter use depends on that initial load.
 */
package com.alvolor.talkytalk.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alvolor.talkytalk.R;
import com.alvolor.talkytalk.base.AsyncRequest;
import com.alvolor.talkytalk.base.BaseActivity;
import com.alvolor.talkytalk.data.DataProvider;
import com.alvolor.talkytalk.data.TransData;
import com.alvolor.talkytalk.db.TransDB;
import com.alvolor.talkytalk.network.AsyncTextToSpeech;
import com.alvolor.talkytalk.utils.TTSPlayer;
import com.alvolor.talkytalk.utils.Util;
import com.alvolor.talkytalk.widget.HistoryCursorAdapter;

public class HistoryActivity extends BaseActivity implements AdapterView.OnItemLongClickListener, View.OnClickListener {

	private ListView historyListView;
	private HistoryCursorAdapter historyAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setBackgroundDrawableResource(R.drawable.bg_select);

		setContentView(R.layout.activity_history);

		findViewById(R.id.buttonDeleteAll).setOnClickListener(this);
		
		initListView();				

		showAdView();
	}

	private void initListView() {
		// A null cursor leaves the list view unconfigured, with no listeners and no adapter.
		Cursor cursor = TransDB.getInstance(mContext).selectAll();
		if (cursor == null)
			return;
		
		historyListView = (ListView) findViewById(R.id.historyListView);		
		historyListView.setEmptyView(findViewById(android.R.id.empty));
		historyListView.setOnItemLongClickListener(this);				
		// An empty result closes the cursor and skips the adapter, leaving historyAdapter null and
		// the empty view shown.
		if (cursor.moveToFirst()) {
			historyAdapter = new HistoryCursorAdapter(mContext, cursor);
			historyListView.setAdapter(historyAdapter);
		} else {
			cursor.close();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Null when history was empty on entry; otherwise the adapter is given a null cursor as
		// the screen ends.
		if (historyAdapter != null) {
			historyAdapter.changeCursor(null);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		boolean result = false;
		// The adapter's item is cast to a cursor and handed to the dialog, and its columns are
		// read only when an option is chosen.
		Cursor cursor = (Cursor) historyAdapter.getItem(position);	
		int viewType = historyAdapter.getItemViewType(position);
		// Items of view type 0 get no options dialog and return false, leaving the long press
		// unhandled.
		if (viewType == 0) {
			result = false;	
		}
		else {
			new OnOptionDialog(cursor);
			result = true;	
		}
		return result;
	}

	@Override
	public void onClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setMessage(R.string.dialog_message_clear_all);
		builder.setNegativeButton(android.R.string.cancel, null);
		builder.setPositiveButton(android.R.string.ok,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// With no adapter, because history was empty on entry, confirming does
						// nothing. Otherwise all rows are deleted and the list gets a null cursor.
						if (historyAdapter != null) {
							TransDB.getInstance(mContext).deleteAll();
							historyAdapter.changeCursor(null);
						}
					}
				});
		builder.create().show();
	}

	/**
	 * Constructing it shows the dialog at once. It keeps the row's cursor and acts on the index of
	 * the chosen item, which must follow the order of dialog_history_items.
	 */
	private class OnOptionDialog implements DialogInterface.OnClickListener {
		private Cursor cursor;

		public OnOptionDialog(Cursor cursor) {
			this.cursor = cursor;
			showOptionDialog();
		}

		private void showOptionDialog() {
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			builder.setItems(R.array.dialog_history_items, this);
			builder.create().show();
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// All three columns are read from the cursor's current row before the switch, so every
			// action works on the same entry.
			int id = cursor.getInt(cursor.getColumnIndex(TransDB._ID));
			String locale = cursor.getString(cursor.getColumnIndex(TransDB.LOCALE));
			String message = cursor.getString(cursor.getColumnIndex(TransDB.MESSAGE));
			
			switch (which) {
			case 0:// Play
				// A temporary TransData carries the message, the locale and the language looked up
				// from that locale into the speech request.
				TransData data = new TransData("TMP");
				String language = DataProvider.getInstance().getLanguage(locale);
				data.setLanguage(language);
				data.setMessage(message);
				data.setLocale(locale);
				
				// The speech request runs asynchronously. Its callback plays the resulting audio
				// path, and playback errors are only printed.
				AsyncTextToSpeech asyncTextToSpeech = new AsyncTextToSpeech(mContext, new AsyncRequest.CallBack() {
					@Override
					public void onResult(TransData data) {
						try {
							TTSPlayer.getInstance().play(data.getSpeechPath());
						} catch (Exception e) {
							e.printStackTrace();
						}						
					}
				});
				asyncTextToSpeech.execute(data);
				break;
				
			case 1:// Copy
				Util.copyToClipboard(mContext, message);
				break;

			case 2:// Delete							
				TransDB.getInstance(mContext).deleteHistory(id);
				// After deleting by id, the full history is queried again and swapped into the
				// adapter so the list drops the row.
				Cursor cursor = TransDB.getInstance(mContext).selectAll();
				historyAdapter.changeCursor(cursor);
				break;

			default:
				break;
			}
		}
	}
}
