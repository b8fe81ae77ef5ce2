package com.alvolor.talkytalk.base;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * LinstiView row item 의 뷰홀더 클래스 객체
 */
public class ViewHolder {
	/** 기본 유니버셜 아이콘 */
	public ImageView languageImage;
	/** 메시지 내용 */
	public TextView message;
	/** 메시지 시간 */
	public TextView time;
	/** 즐겨찾기 아이콘 */
	public ImageView selectedImage;
}
