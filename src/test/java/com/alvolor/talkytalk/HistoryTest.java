/*
 * Exercises the history screen on rows inserted straight into TransDB. The list interleaves date
 * lines and messages, and a long press on a message opens a menu whose items play, copy or delete
 * it. A new calendar day adds a fresh date line before the next message.
 */
package com.alvolor.talkytalk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.TextView;

import com.alvolor.talkytalk.activity.HistoryActivity;
import com.alvolor.talkytalk.data.TransData;
import com.alvolor.talkytalk.db.TransDB;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class HistoryTest extends AppTestCase {

    /**
     * Builds a message with only locale and text set; its own type marker is L even when it is
     * stored under R.
     */
    private static TransData said(String locale, String message) {
        TransData data = new TransData("L");
        data.setLocale(locale);
        data.setMessage(message);
        return data;
    }

    private static void clickItem(int which) {
        // The long-press menu is the latest dialog; which is the item index, and as the test
        // shows, 0 plays, 1 copies and 2 deletes.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(dialog).clickOnItem(which);
    }

    @Test
    public void historyListsRowsUnderATimelineAndPlaysCopiesAndDeletes() throws Exception {
        launch();
        TransDB db = TransDB.getInstance(org.robolectric.RuntimeEnvironment.getApplication());
        db.insertHistory(said("en_US", "hello"), "L");
        db.insertHistory(said("ko_KR", "안녕하세요"), "R");

        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        ListView list = history.findViewById(R.id.historyListView);
        // Two messages on one day give three rows: one date line, then the two messages.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals(0, list.getAdapter().getItemViewType(0));
        assertEquals(1, list.getAdapter().getItemViewType(2));
        TextView message = list.getAdapter().getView(2, null, list).findViewById(R.id.message);
        assertEquals("안녕하세요", message.getText().toString());

        // Date lines do not take long presses; message rows do, and they open the item menu used
        // below.
        assertFalse(list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0));
        assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 0));
        clickItem(1);
        ClipboardManager clipboard = (ClipboardManager) history.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("안녕하세요", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 0);
        clickItem(0);
        // Playing writes speech to TTS_Temp in the cache; the wait ends once the file has content,
        // and the file must then exceed 44 bytes.
        waitFor(() -> new java.io.File(history.getCacheDir(), "TTS_Temp").length() > 0);
        assertTrue(new java.io.File(history.getCacheDir(), "TTS_Temp").length() > 44);

        list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 0);
        clickItem(2);
        // Deleting one message leaves the date line and the other message.
        assertEquals(2, list.getAdapter().getCount());

        history.findViewById(R.id.buttonDeleteAll).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs pending main-thread work before the table is counted.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, db.selectAll().getCount());
    }

    @Test
    public void aNewDayStartsWithATimelineRow() {
        launch();
        TransDB db = TransDB.getInstance(org.robolectric.RuntimeEnvironment.getApplication());
        db.insertHistory(said("en_US", "one"), "L");
        db.insertHistory(said("en_US", "two"), "L");
        java.util.Calendar lateLastNight = java.util.Calendar.getInstance();
        lateLastNight.set(java.util.Calendar.HOUR_OF_DAY, 0);
        lateLastNight.set(java.util.Calendar.MINUTE, 0);
        // Midnight today minus one minute falls in the previous day, for example 23:59 yesterday.
        lateLastNight.add(java.util.Calendar.MINUTE, -1);
        android.database.sqlite.SQLiteDatabase sql = android.database.sqlite.SQLiteDatabase.openDatabase(
                org.robolectric.RuntimeEnvironment.getApplication().getDatabasePath(com.alvolor.talkytalk.db.DBHelper.DATABASE_NAME).getPath(), null, 0);
        // Backdates every stored row, the date line included, by writing to the database directly.
        sql.execSQL("UPDATE " + TransDB.TABLE + " SET " + TransDB.DATE + " = ?", new Object[]{lateLastNight.getTimeInMillis()});
        sql.close();
        db.insertHistory(said("en_US", "three"), "L");
        android.database.Cursor rows = db.selectAll();
        StringBuilder types = new StringBuilder();
        while (rows.moveToNext()) types.append(rows.getString(rows.getColumnIndex(TransDB.TRANS_TYPE)));
        rows.close();
        // The third insert lands on a new day, so a second date line comes before it: T L L, then
        // T L.
        assertEquals("TLLTL", types.toString());
    }
}
