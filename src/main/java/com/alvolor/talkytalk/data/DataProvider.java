package com.alvolor.talkytalk.data;

import java.util.ArrayList;

/**
 * 앱 전역에서 사용되는 데이터를 소유한 Provider
 */
public class DataProvider {
	private static DataProvider mDataProvider = null;

	/** 언어 리스트 */
	private ArrayList<LocaleData> localeList;
	/** 입력모드 데이터 */
	private TransData fromData;
	/** 출력모드 데이터 */
	private TransData toData;

	/**
	 * 싱글톤 구조이기 때문에 Synchronized한 get SharedInstance Method 선언
	 * @return
	 */
	public static DataProvider getInstance() {
		synchronized(DataProvider.class) {
			if (mDataProvider == null) mDataProvider = new DataProvider();
			return mDataProvider;
		}
	}

	private DataProvider() {
	}

	/**
	 * @return localeList
	 */
	public ArrayList<LocaleData> getLocaleList() {
		return localeList;
	}

	/**
	 * @param localeList을(를) 설정
	 */
	public void setLocaleList(ArrayList<LocaleData> localeList) {
		this.localeList = localeList;
	}

	/**
	 * @return fromData
	 */
	public TransData getFromData() {
		return fromData;
	}

	/**
	 * @param fromData을(를) 설정
	 */
	public void setFromData(TransData fromData) {
		this.fromData = fromData;
	}

	/**
	 * @return toData
	 */
	public TransData getToData() {
		return toData;
	}

	/**
	 * @param toData을(를) 설정
	 */
	public void setToData(TransData toData) {
		this.toData = toData;
	}
	
	/**
	 * 찾고자 하는 Locale 국가 코드에 대한 언어 정보를 반한함
	 * @param locale 찾고자하는 Locale 국가코드
	 * @return language
	 */
	public String getLanguage(String locale) {
		String language = "";
		if(localeList == null)
			return language;

		for(LocaleData locData : localeList) {
			if(locale.equalsIgnoreCase(locData.getLocale())) {
				language = locData.getLanguage();
				break;
			}
		}
		return language;
	}

	/**
	 * 찾고자 하는 Locale 국가 코드에 대해 해당 언어의 Display Name을 반환함
	 * @param locale 찾고자하는 Locale 국가코드
	 * @return name
	 */
	public String getLanguageName(String locale) {
		String name = "";
		if(localeList == null)
			return name;

		for(LocaleData locData : localeList) {
			if(locale.equalsIgnoreCase(locData.getLocale())) {
				name = locData.getDisplayName();
				break;
			}
		}
		return name;
	}
}
