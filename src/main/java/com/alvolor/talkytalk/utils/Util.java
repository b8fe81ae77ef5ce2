/*
 * Static helpers for cache files, short toasts, clipboard copies and a three-way network status
 * check.
 */
package com.alvolor.talkytalk.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.alvolor.talkytalk.network.NetConst;

import java.io.File;
import java.io.IOException;

public class Util {
	/**
	 * 캐시 폴더에 파일을 만듦 (이미 있으면 덮어씀)
	 */
	public static File makeFile(Context context, String name) throws IOException {
		File file = new File(context.getCacheDir(), name);
		// An existing file is returned as it is; otherwise a new empty one is created, and a false
		// result from createNewFile becomes an IOException.
		if (!file.exists() && !file.createNewFile()) {
			throw new IOException("cannot create " + file);
		}
		return file;
	}

	public static void showToast(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	public static void copyToClipboard(Context context, String text) {
		ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		// The copied text also serves as the clip's label.
		clipboard.setPrimaryClip(ClipData.newPlainText(text, text));
	}

	/**
	 * 네트워크 연결 상태 (NetConst.NETWORK_CONECTIVITY_*)
	 */
	public static int checkNetworkConncetion(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected())
			return NetConst.NETWORK_CONECTIVITY_NOT;
		// Any connected type other than Wi-Fi, such as Ethernet, is reported as mobile.
		if (info.getType() == ConnectivityManager.TYPE_WIFI)
			return NetConst.NETWORK_CONECTIVITY_WIFI;
		return NetConst.NETWORK_CONECTIVITY_MOBILE;
	}
}
