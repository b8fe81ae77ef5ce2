package com.alvolor.talkytalk.google;

import com.alvolor.talkytalk.data.TransData;
import com.alvolor.talkytalk.utils.Logger;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 구글 번역기 데이터.
 */
public class GoogleTranslate {

	/**
	 * Google API를 호출하여 응답 데이터를 가져옴.
	 * @return 언어번역문이 포함된 응답 데이터 객체
	 */
	public TransData getTransData(TransData fromData, TransData toData) {
		try {
			String message = fromData.getMessage();
			String stream = requestTranslate(message, fromData.getLanguage(), toData.getLanguage());
			String result = translatParser(stream);
			toData.setMessage(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return toData;
	}

	/**
	 * Google API를 호출하여 데이터를 가져온다. Post 방식 호출
	 *
	 * @param message 번역 데이터 메시지
	 * @param nativeCode 입력언어 국가코드
	 * @param transCode 번역할 언어 국가코드
	 * @return 번역된 문자열 데이터 객체
	 * @throws Exception
	 */
	private String requestTranslate(String message, String nativeCode, String transCode ) throws Exception {

		// Message 데이터  URL 인코딩
		String msg = URLEncoder.encode(message, "UTF-8");

		String host = "http://translate.google.com/translate_a/t";
		StringBuffer params = new StringBuffer("?client=t&sc=2&ssel=0&tsel=0&");
		params.append("ie=").append("UTF-8").append("&");				// InputString Type...
		params.append("oe=").append("UTF-8").append("&");				// Return Type
		// from locale
		params.append("sl=").append(nativeCode).append("&");				// 요청 언어
		// 번역 locale
		params.append("tl=").append(transCode).append("&");				// 번역 언어
		params.append("hl=").append(transCode).append("&");
		// PostData
		params.append("q=").append(msg);										// 요청 문자열

		URL url = new URL(host+params.toString());
		Logger.debug("[GoogleTranslate] REQUEST API : " + url.toString() );

		String result = null;

		// 입력 조건에 맞게 Url format 요청 및 응답
		HttpURLConnection conn = (HttpURLConnection)url.openConnection();
		conn.setDoOutput(true);
		conn.setUseCaches(false);														// 캐시를 사용안함...
		conn.setRequestProperty("Host", "translate.google.com");
		conn.setRequestProperty("Connection", "keep-alive");
		conn.setRequestMethod("GET");
		OutputStream out = conn.getOutputStream();
		out.close();

		int resultCode = conn.getResponseCode();
		// 정상적으로 데이터를 호출해 온 경우...
		if(resultCode == 200) {
			InputStreamReader isr = new InputStreamReader(conn.getInputStream());
			BufferedReader br = new BufferedReader(isr);
			result = br.readLine();
			br.close();
		}
		conn.disconnect();
		return result;
	}

	/**
	 * 번역 결과를 파싱한다.
	 *
	 * @param stream stream
	 * @return 결과 문자열
	 * @throws JSONException
	 */
	private String translatParser(String stream) throws JSONException {
		JSONArray array = streamToJSONArray(stream);
		JSONArray sub = (JSONArray)array.get(0);

		StringBuffer sb = new StringBuffer();

		for(int i = 0; i < sub.length(); i++) {
			JSONArray f = sub.optJSONArray(i);
			sb.append(f.getString(0));
		}

		return sb.toString();
	}

	/**
	 * 스트림을 JSONArray로 변환한다.
	 *
	 * @param stream stream
	 * @return JSONArray JSONArray
	 * @throws JSONException
	 */
	private JSONArray streamToJSONArray(String stream) throws JSONException {
		JSONArray jArray = new JSONArray(stream);
		return jArray;
	}
}
