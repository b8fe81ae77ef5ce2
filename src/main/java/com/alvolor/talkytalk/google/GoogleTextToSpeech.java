package com.alvolor.talkytalk.google;

import android.content.Context;

import com.alvolor.talkytalk.data.TransData;
import com.alvolor.talkytalk.utils.Logger;
import com.alvolor.talkytalk.utils.Util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Google 음성 변환 및 파일 관리 클래스 객체
 */
public class GoogleTextToSpeech {
	/** Context */
	private Context mContext;
	private final String TTS_FILE_NAME = "TTS";

	/**
	 * 생성자
	 * @param context
	 */
	public GoogleTextToSpeech(Context context) {
		this.mContext = context;
	}

	/**
	 * Google 번역 TTS Url 를 호출하여 응답데이터를 작성함
	 * @return 언어번역문이 포함된 응답 데이터 객체
	 */
	public TransData getTransData(TransData reqData) {
		try {
			String speechPath = requestTranslateTTS(reqData);
			reqData.setSpeechPath(speechPath);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return reqData;
	}

	/**
	 * Google API를 호출하여 데이터를 가져옴....Post 방식 호출...
	 *
	 * @param reqData 음성으로 변환할 언어 선택 데이터
	 * @return 저장된 음성 파일 경로
	 * @throws Exception
	 */
	private String requestTranslateTTS(TransData reqData) throws Exception {

		// Message 데이터  URL 인코딩
		String msg = URLEncoder.encode(reqData.getMessage(), "UTF-8");

		String host = "http://translate.google.com/translate_tts?";
		StringBuffer params = new StringBuffer();

		// from locale
		params.append("tl=").append(reqData.getLanguage()).append("&");				// 요청 언어
		// PostData
		params.append("q=").append(msg);														// 요청 문자열

		URL url = new URL(host + params.toString() );
		Logger.debug("[GoogleTextToSpeech] REQUEST API : " + url.toString() );


		// 입력 조건에 맞게 Url format 요청 및 응답
		HttpURLConnection conn = (HttpURLConnection)url.openConnection();
		conn.setRequestMethod("GET");
		conn.setDoOutput(true);
		conn.setUseCaches(false);														// 캐시를 사용안함...
		conn.setRequestProperty("User-Agent", "Mozilla/5.0 (compatible; MSIE 9.0; Windows NT 6.1; Trident/5.0");
		conn.setRequestProperty("Accept-Charset","UTF-8");
		conn.connect();

		// 반환된 파일 사용
		File f = writeFileFromStream(reqData.getType(), conn.getInputStream());

		return f.getAbsolutePath();
	}

	/**
	 * 다운로드된 음성 파일을 저장한다.
	 *
	 * @param id 파일명에 붙는 구분자
	 * @param inputStream 입력 스트림
	 *
	 * @throws IOException 입,출력 익셉션
	 * @throws Exception 기타 에러
	 */
	private File writeFileFromStream(String id, InputStream inputStream ) throws IOException, Exception{

		FileOutputStream fos = null;
		BufferedInputStream bin = null;
		File downloadFile = null;
		byte [] buffer = new byte[1024];

		try {

			downloadFile = Util.makeFile(mContext, TTS_FILE_NAME + "_" + id);

			bin = new BufferedInputStream( inputStream );
			fos = new FileOutputStream(downloadFile);

			// Network 데이터 받음
			int byteCount = -1;
			while((byteCount = bin.read(buffer)) > -1 )
				fos.write(buffer, 0, byteCount);

		} catch(IOException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			if(fos != null) {
				try {
					fos.flush();
					fos.close();
				} catch (IOException e) {
				}
			}
			if(bin != null) {
				try {
					bin.close();
				} catch (IOException e) {
				}
			}
			if(inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
				}
			}
		}

		return downloadFile;
	}
}
