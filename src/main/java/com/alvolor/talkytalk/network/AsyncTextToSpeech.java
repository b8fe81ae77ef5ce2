/*
 * Synthesizes speech for one TransData in the background. A non-cancelable progress dialog stays
 * open from onPreExecute until onPostExecute, which dismisses it after the superclass handling.
 */
package com.alvolor.talkytalk.network;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

import com.alvolor.talkytalk.base.AsyncRequest;
import com.alvolor.talkytalk.data.TransData;
import com.alvolor.talkytalk.translator.BingTextToSpeech;

public class AsyncTextToSpeech extends AsyncRequest {

	private ProgressDialog mProgressDialog;
	
	public AsyncTextToSpeech(Context context, CallBack callBack) {
		super(context, callBack);
	}
	
	/**
	 * Empty or null messages are skipped, so no task starts and no dialog is shown for them.
	 */
	public void executeTTS(TransData data) {
		if (!TextUtils.isEmpty(data.getMessage())) {
			execute(data);
		}
	}

	@Override
	protected TransData doInBackground(TransData... params) {
		
		TransData data = params[0];
		BingTextToSpeech request = new BingTextToSpeech(mContext);
		// BingTextToSpeech hands back the same object. It sets a speech path only when the request
		// and the file write both succeed, and otherwise leaves the object unchanged.
		data = request.getTransData(data);
				
		return data;
	}
	
	@Override
	protected void onPreExecute() {
        super.onPreExecute();
        mProgressDialog = ProgressDialog.show(mContext, null, "Loading...", false, false);
    }
	
	@Override
    protected void onPostExecute(TransData result) {
        super.onPostExecute(result);

        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }
}
