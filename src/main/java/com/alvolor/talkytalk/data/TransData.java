/*
 * Carries one side of a translation: the text, its locale and language codes, and the path of the
 * synthesized speech file. Every string starts empty rather than null, and the side marker is
 * fixed at construction.
 */
package com.alvolor.talkytalk.data;

/**
 * 번역 요청 및 결과 데이터
 */
public class TransData {
	/** 구분자 (L: 입력, R: 출력) */
	private String type;
	private String message = "";
	private String locale = "";
	private String language = "";
	/** 음성 파일 경로 */
	private String speechPath = "";

	public TransData(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getLocale() {
		return locale;
	}

	public void setLocale(String locale) {
		this.locale = locale;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getSpeechPath() {
		return speechPath;
	}

	public void setSpeechPath(String speechPath) {
		this.speechPath = speechPath;
	}
}
