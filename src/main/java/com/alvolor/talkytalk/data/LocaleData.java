/*
 * Holds one selectable language: its locale code, language code, names and two flag drawable ids.
 * It is filled through setters, and the language grid reads its display image, display name and
 * locale.
 */
package com.alvolor.talkytalk.data;

/**
 * 언어(Locale) 정보
 */
public class LocaleData {
	/**
	 * Locale code such as en_US, which the language grid compares against the selection without
	 * regard to case.
	 */
	private String locale;
	private String language;
	private String shortDisplayName;
	private String displayName;
	/** 국기 이미지 리소스 ID */
	private int displayImage;
	/** 작은 국기 이미지 리소스 ID */
	private int thumbnail;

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

	public void setShortDisplayName(String shortDisplayName) {
		this.shortDisplayName = shortDisplayName;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public int getDisplayImage() {
		return displayImage;
	}

	public void setDisplayImage(int displayImage) {
		this.displayImage = displayImage;
	}

	public int getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(int thumbnail) {
		this.thumbnail = thumbnail;
	}
}
