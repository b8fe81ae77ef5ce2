/*
 * Holds the shared request settings for the translator web API: the host, read from a system
 * property so it can be redirected, the default headers, and a session cookie fetched once from
 * the translator page and cached for the process.
 */
package com.alvolor.talkytalk.translator;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * Bing 번역 웹 API 의 공통 요청 설정
 */
public class Bing {
	/** 번역 서버 주소 설정: 시스템 속성 talkytalk.translator.host (기본값 웹 서버) */
	public static final String HOST_PROPERTY = "talkytalk.translator.host";

	private static String sCookie;

	public static String host() {
		return System.getProperty(HOST_PROPERTY, "http://www.bing.com");
	}

	public static void setDefaultRequestProperty(HttpURLConnection conn) {
		conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Linux; Android)");
		conn.setRequestProperty("Accept", "application/json, text/javascript, */*");
		conn.setRequestProperty("Accept-Charset", "UTF-8");
		conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
	}

	/**
	 * 번역 페이지가 주는 세션 쿠키 (처음 한 번 받아 둠)
	 */
	public static synchronized String getCookie() throws IOException {
		// An empty cached value counts as missing, so if the page set no cookie the next call
		// fetches again.
		if (sCookie == null || sCookie.isEmpty()) {
			HttpURLConnection conn = (HttpURLConnection) new URL(host() + "/translator").openConnection();
			setDefaultRequestProperty(conn);
			StringBuilder cookie = new StringBuilder();
			for (Map.Entry<String, List<String>> header : conn.getHeaderFields().entrySet()) {
				if (!"Set-Cookie".equalsIgnoreCase(header.getKey())) continue;
				for (String value : header.getValue()) {
					if (cookie.length() > 0) cookie.append("; ");
					// Keeps only name=value from each Set-Cookie value and drops its attributes;
					// for example, 'a=1; Path=/' and 'b=2' give 'a=1; b=2'.
					cookie.append(value.split(";", 2)[0]);
				}
			}
			conn.disconnect();
			sCookie = cookie.toString();
		}
		return sCookie;
	}
}
