package com.alvolor.talkytalk.data;

/**
 * 공통 상수 데이터
 * 
 */
public class CommonData {
	/**
	 * 로그 태그
	 */
	public static final String LOGGER_TAG = "TALKYTALK";
	
	/**
	 * 허니컴 버전구분
	 */
	public static final int VERSION_HONEYCOMB = 11;
	
	/**
	 * 네트워크 연결 상태 : 연결 안되있음
	 */
	public static final int NETWORK_CONECTIVITY_NOT = 0;
	
	/**
	 * 네트워크 연결 상태 : WIFI
	 */
	public static final int NETWORK_CONECTIVITY_WIFI = 1;
	
	/**
	 * 네트워크 연결 상태 : 모바일
	 */
	public static final int NETWORK_CONECTIVITY_MOBILE = 2;
}
