/*
 * Fetches spoken audio for a TransData's message from the Bing host's Speak endpoint and saves it
 * to a local file. getTransData calls requestTranslateTTS, which builds a GET URL from the message
 * and locale and sends it with the shared Bing headers and cookie. The response body then goes to
 * writeFileFromStream, and the file's absolute path is stored on the TransData. Any exception is
 * printed, and the data is returned without a new path.
 */
package com.alvolor.talkytalk.translator;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alvolor.talkytalk.data.TransData;
import com.alvolor.talkytalk.utils.Util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class BingTextToSpeech {

	private final String TTS_FILE_PREFIX = "TTS";
	private final String REQUEST_URL = Bing.host() + "/translator/api/language/Speak?";
	private Context mContext;

	public BingTextToSpeech(Context context) {
		this.mContext = context;
	}

	public TransData getTransData(TransData reqData) {
		try {
			String speechPath = requestTranslateTTS(reqData);
			reqData.setSpeechPath(speechPath);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return reqData;
	}

	private String requestTranslateTTS(TransData transData) throws Exception {

		String text = URLEncoder.encode(transData.getMessage(), "UTF-8");
		Log.e("LOG", "transData.getMessage() : " + transData.getMessage());
		String locale = transData.getLocale();
		// A locale such as en_US becomes en-US in the query. An empty locale is appended as is,
		// and a null one as the text null.
		if (!TextUtils.isEmpty(locale)) {
			if (locale.contains("_")) {
				locale = locale.replace("_", "-");
			}
		}

		StringBuffer sb = new StringBuffer(REQUEST_URL);
		sb.append("locale=").append(locale);
		sb.append("&");
		sb.append("gender=female");
		sb.append("&");
		sb.append("media=audio/mp3");
		sb.append("&");
		sb.append("text=").append(text);

		URL url = new URL(sb.toString());
		Log.e("LOG", "REQUEST API : " + url.toString());
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		Bing.setDefaultRequestProperty(conn);
		conn.setRequestProperty("Cookie", Bing.getCookie());
		conn.setRequestMethod("GET");
		conn.setUseCaches(false);
		conn.connect();

		// The status is only logged and the body is read regardless. For error statuses
		// getInputStream throws an IOException, which getTransData catches.
		int responseCode = conn.getResponseCode();

		Log.e("LOG", "TTS RESPONSE CODE = " + responseCode);
		// The id is always Temp, so every call asks Util.makeFile for the same TTS_Temp name.
		File f = writeFileFromStream("Temp", conn.getInputStream());
		Log.e("LOG", "FILE PATH = " + f.getAbsolutePath());

		return f.getAbsolutePath();
	}

	/**
	 * Copies the stream into the file in 1 KB chunks and rethrows any exception after printing it.
	 * The finally block closes the output, the buffered input and the raw input even when copying
	 * fails.
	 */
	private File writeFileFromStream(String id, InputStream inputStream)
			throws IOException, Exception {
		FileOutputStream fos = null;
		BufferedInputStream bis = null;
		byte[] buffer = new byte[1024];
		File file = null;
		int bufferLength;
		try {
			file = Util.makeFile(mContext, TTS_FILE_PREFIX + "_" + id);
			bis = new BufferedInputStream(inputStream);

			fos = new FileOutputStream(file);
			// Loops until read returns -1 at end of stream, writing only the bytes actually read
			// on each pass.
			while ((bufferLength = bis.read(buffer)) > -1) {
				fos.write(buffer, 0, bufferLength);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			if (fos != null) {
				try {
					fos.flush();
					fos.close();
				} catch (IOException e) {
				}
			}

			if (bis != null) {
				try {
					bis.close();
				} catch (IOException e) {
				}
			}

			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
				}
			}
		}
		return file;
	}
}
