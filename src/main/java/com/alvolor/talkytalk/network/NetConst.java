/*
 * Shared constants: integer codes for the three connectivity states, string names for request
 * fields, and a success code string.
 */
package com.alvolor.talkytalk.network;

public class NetConst {
	public static final int NETWORK_CONECTIVITY_NOT = 0;
	public static final int NETWORK_CONECTIVITY_WIFI = 1;
	public static final int NETWORK_CONECTIVITY_MOBILE = 2;

	public static final String SUCCESS_CODE = "0000";
	public static final String PAGE = "page";
	public static final String LANGUAGE = "language";
	public static final String KEYWORD = "keyword";
	public static final String CATEGORY = "categoryCode";
	public static final String RID = "rid";
}
