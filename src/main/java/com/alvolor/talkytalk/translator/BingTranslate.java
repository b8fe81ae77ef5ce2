/*
 * Calls two Bing translator endpoints. getTransData POSTs the source text to TranslateArray,
 * stores that text in MTTPreference and writes the parsed translation into the target TransData.
 * getTransDict GETs a Dictionary Lookup into English and formats the entries as indented text.
 * Both requests use Bing's default headers and cookie and read the body through getResponseResult,
 * which gives an empty string unless the status is 200.
 */
package com.alvolor.talkytalk.translator;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.alvolor.talkytalk.MTTPreference;
import com.alvolor.talkytalk.data.TransData;
import com.alvolor.talkytalk.utils.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class BingTranslate {

	private final String POST_URL = Bing.host() + "/translator/api/Translate/TranslateArray?";
	private final String GET_URL = Bing.host() + "/translator/api/Dictionary/Lookup?";

	public TransData getTransData(TransData fromData, TransData toData) {
		try {
			String word = requestPostTranslation(fromData, toData);
			// An empty body, as a non-200 status produces, leaves the target message untouched.
			if (!TextUtils.isEmpty(word)) {
				toData.setMessage(parsingWord(word));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return toData;
	}

	/**
	 * Returns the text of the last item whose text is non-empty, or an empty string if there is
	 * none. A null item list throws a NullPointerException, which getTransData catches.
	 */
	private String parsingWord(String json) {
		String text = "";
		Gson gson = new Gson();

		Word word = gson.fromJson(json, Word.class);
		if (word != null) {
			List<Word.Item> items = word.getItems();
			for (Word.Item item : items) {
				if (!TextUtils.isEmpty(item.getText())) {
					text = item.getText();
				}
			}
		}

		return text;
	}

	public String getTransDict(TransData originData, TransData fromData) {

		String dict = "";
		try {
			// Locale.US.toString() is en_US. When the source locale is US English the lookup uses
			// originData, otherwise fromData. A null locale throws, and the method returns an
			// empty string.
			if (fromData.getLocale().equalsIgnoreCase(Locale.US.toString())) {
				String stream = requestGetTranslation(originData);
				dict = parsingDic(stream);
			} else {
				String stream = requestGetTranslation(fromData);
				dict = parsingDic(stream);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dict;
	}

	/**
	 * Each entry becomes its display target on one line, then each non-empty back-translation as a
	 * tab-indented dash line. A blank line follows only when the back-translation list is
	 * non-null; e.g. "house" with "Haus" and "Heim" gives "house\n\t-Haus\n\t-Heim\n\n". A null
	 * inner list returns an empty string even if earlier groups were already formatted.
	 */
	private String parsingDic(String json) {
		StringBuilder result = new StringBuilder();
		Gson gson = new Gson();

		Dictionary dic = gson.fromJson(json, Dictionary.class);

		if (dic == null) {
			return "";
		}

		List<List<Dictionary.Item>> items = dic.getItems();
		if (items == null) {
			return "";
		}

		for (List<Dictionary.Item> childItems : items) {
			if (childItems == null) {
				return "";
			}

			for (Dictionary.Item childItem : childItems) {

				String displayTarget = childItem.getDisplayTarget();
				result.append(displayTarget);
				result.append("\n");

				List<Dictionary.Item.BackTranslationItem> backTranslationItems = childItem
						.getBackTranslations();
				if (backTranslationItems != null) {
					for (Dictionary.Item.BackTranslationItem backTranslationItem : backTranslationItems) {
						String displayText = backTranslationItem
								.getDisplayText();

						if (!TextUtils.isEmpty(displayText)) {
							result.append("\t");
							result.append("-");
							result.append(displayText);
							result.append("\n");
						}
					}
					result.append("\n");
				}
			}
		}

		return result.toString();
	}

	private String requestGetTranslation(TransData transData)
			throws IOException {

		String text = transData.getMessage();

		// Lookups always target English, whatever the source language is.
		String to = "en";

		StringBuilder sb = new StringBuilder(GET_URL);
		sb.append(String.format("from=%s", transData.getLanguage()));
		sb.append(String.format("&to=%s", to));
		// Only the text is URL-encoded; the language code goes into the query as is.
		sb.append(String.format("&text=%s", URLEncoder.encode(text, "UTF-8")));

		Logger.debug("GET Query :: " + sb.toString());

		URL url = new URL(sb.toString());
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) url.openConnection();
			Bing.setDefaultRequestProperty(conn);
			conn.setRequestMethod("GET");
			conn.setRequestProperty("Cookie", Bing.getCookie());
			conn.setConnectTimeout(10000);
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			conn.disconnect();
		}

		return getResponseResult(conn);

	}

	/**
	 * Logs every response header and joins the body lines with their line breaks dropped. Calling
	 * getResponseCode sends the request if it has not gone yet, and the connection is disconnected
	 * before returning.
	 */
	private String getResponseResult(HttpURLConnection conn) throws IOException {

		StringBuffer response = new StringBuffer();
		if (conn.getResponseCode() == 200) {
			Map<String, List<String>> fields = conn.getHeaderFields();
			for (Map.Entry<String, List<String>> e : fields.entrySet()) {
				String key = e.getKey();
				List<String> values = e.getValue();
				if (values != null && values.size() > 0) {
					for (String v : values) {
						Log.e("LOG", key + " = " + v);
					}
				}
			}

			BufferedReader in = new BufferedReader(new InputStreamReader(
					conn.getInputStream(), "UTF-8"));
			String inputLine;

			try {
				while ((inputLine = in.readLine()) != null) {
					response.append(inputLine);
				}
			} finally {
				in.close();
			}
		}

		Logger.debug("Response Code :: " + conn.getResponseCode());
		Logger.debug("responseLine : " + response.toString());
		conn.disconnect();

		return response.toString();
	}

	private String requestPostTranslation(TransData fromData, TransData toData)
			throws IOException {
		String text = fromData.getMessage();

		// Math.random is in [0,1), so value runs from 1 to Integer.MAX_VALUE; e.g. 0.5 gives
		// 1073741823 + 1 = 1073741824.
		int value = (int) (Math.random() * Integer.MAX_VALUE) + 1;
		final String id = String.valueOf(value);

		// the text is serialized as a JSON string literal so quotes and backslashes are escaped
		String params = String.format("[{\"id\":\"%s\",\"text\":%s}]", id,
				new Gson().toJson(text));
		Logger.debug("POST Param :: " + params);

		StringBuilder sb = new StringBuilder(POST_URL);
		sb.append(String.format("from=%s", fromData.getLanguage()));
		sb.append(String.format("&to=%s", toData.getLanguage()));

		Logger.debug("POST Query :: " + sb.toString());

		URL obj = new URL(sb.toString());
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) obj.openConnection();
			Bing.setDefaultRequestProperty(conn);
			conn.setRequestMethod("POST");
			// Both the length and the written body come from the same getBytes call on params, so
			// the header matches the bytes sent.
			conn.setRequestProperty("Content-Length",
					String.valueOf(params.getBytes().length));
			conn.setRequestProperty("Cookie", Bing.getCookie());
			conn.setConnectTimeout(10000);

			conn.setDoOutput(true);
			OutputStream os = conn.getOutputStream();
			os.write(params.getBytes());
			os.flush();
			os.close();
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			conn.disconnect();
			throw e;
		}

		// The source text is saved only after the body has been sent without a timeout, before the
		// response is read.
		MTTPreference.getInstance().setString(MTTPreference.SOURCE_TEXT, text);
		return getResponseResult(conn);
	}

	/**
	 * Builds the same one-element JSON array as requestPostTranslation, e.g.
	 * [{"id":"42","text":"hi"}], with a fresh random id each call.
	 */
	private String getPostContent(String text) {

		int value = (int) (Math.random() * Integer.MAX_VALUE) + 1;
		final String id = String.valueOf(value);

		String params = String.format("[{\"id\":\"%s\",\"text\":%s}]", id,
				new Gson().toJson(text));
		Logger.debug("POST Param :: " + params);
		return params;
	}
}
