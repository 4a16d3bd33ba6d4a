/*
 * Static helpers that read streams and assets into bytes or text, format relative times from
 * WeekUtil output with Chinese unit labels, check emptiness, array size and a single digit, and
 * re-decode strings between ISO-8859-1 and UTF-8.
 */
package com.app.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import org.json.JSONArray;

/**
 * 空串工具类
 * 
 */
public class StringUtils {
	/**
	 * Reads one byte per call until end of stream. The input stream is left open for the caller.
	 */
	public static byte[] InputStream2Bytes(InputStream is) throws IOException {
		int readCount = -1;
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		while ((readCount = is.read()) != -1) {
			outputStream.write(readCount);
		}
		byte[] readByte = outputStream.toByteArray();
		outputStream.close();
		return readByte;	
	}

	/**
	 * Expects text like /Date(1500)/: the first six characters are skipped and the characters up
	 * to the last ) are parsed as a long, which throws on anything that is not a number.
	 */
	public static String getDateFormat(String dateValue, boolean isNearly) {
		StringBuilder sb = new StringBuilder();
		if (!isEmpty(dateValue)) {
			if (dateValue.contains("Date(")) {
				String newDate = dateValue.substring(6,
						dateValue.lastIndexOf(")"));
				if (!isEmpty(newDate)) {
					if (!isNearly) {
						String calculateTimeFroNow = WeekUtil
								.calculateTimeFroNow(Long.valueOf(newDate));
						if (calculateTimeFroNow != null
								&& calculateTimeFroNow.contains(":")) {
							// The colon fields are labelled from last to first: index 3 gets 天, 2
							// gets 时, 1 gets 分 and 0 gets 秒之前. So a:b:c:d prints d天c时b分a秒之前, and
							// fields past the fourth are dropped.
							String[] strArr = calculateTimeFroNow.split(":");
							for (int i = strArr.length - 1; i >= 0; i--) {
								if (3 == i) {
									sb.append(strArr[i]);
									sb.append("天");
								}
								if (2 == i) {
									sb.append(strArr[i]);
									sb.append("时");
								}
								if (1 == i) {
									sb.append(strArr[i]);
									sb.append("分");
								}
								if (0 == i) {
									sb.append(strArr[i]);
									sb.append("秒之前");
								}
							}
						} else {
							// A result without a colon is followed by 秒钟之前, and a null result is
							// appended as the text null.
							sb.append(calculateTimeFroNow);
							sb.append("秒钟之前");
						}
					} else {
						sb.append(WeekUtil.calculateTimeFroNowSimple(Long
								.valueOf(newDate)));
					}
				}
			}

		}
		return sb.toString();
	}
	
	/**
	 * Formats the same way as getDateFormat, but takes the number text directly without the Date(
	 * wrapper.
	 */
	public static String getDateFormatNew(String newDate, boolean isNearly) {
		StringBuilder sb = new StringBuilder();
		if (!isEmpty(newDate)) {
					if (!isNearly) {
						String calculateTimeFroNow = WeekUtil
								.calculateTimeFroNow(Long.valueOf(newDate));
						if (calculateTimeFroNow != null
								&& calculateTimeFroNow.contains(":")) {
							String[] strArr = calculateTimeFroNow.split(":");
							for (int i = strArr.length - 1; i >= 0; i--) {
								if (3 == i) {
									sb.append(strArr[i]);
									sb.append("天");
								}
								if (2 == i) {
									sb.append(strArr[i]);
									sb.append("时");
								}
								if (1 == i) {
									sb.append(strArr[i]);
									sb.append("分");
								}
								if (0 == i) {
									sb.append(strArr[i]);
									sb.append("秒之前");
								}
							}
						} else {
							sb.append(calculateTimeFroNow);
							sb.append("秒钟之前");
						}
					} else {
						sb.append(WeekUtil.calculateTimeFroNowSimple(Long
								.valueOf(newDate)));
					}
				
			}
		return sb.toString();
	}

	/**
	 * Joins the asset's lines without their line breaks. On an IOException the text read so far is
	 * returned, and the reader is closed in finally.
	 */
	public static String getJson(String fileName, Context context) {
		StringBuilder stringBuilder = new StringBuilder();
		BufferedReader bf = null;
		try {
			AssetManager assetManager = context.getAssets();
			bf = new BufferedReader(new InputStreamReader(
					assetManager.open(fileName)));
			String line;
			while ((line = bf.readLine()) != null) {
				stringBuilder.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (bf != null) {
				try {
					bf.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return stringBuilder.toString();
	}
	
	public static String inputStream2String(InputStream is) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		// Copies the stream in 4096-byte chunks and decodes the bytes with the platform default
		// charset; the stream is not closed here.
		for (int n; (n = is.read(b)) != -1;) {
			out.write(b, 0, n);
		}
		return new String(out.toByteArray());
	}

	/**
	 * No trimming is done, so a single space is not empty; only null or a String equal to ""
	 * counts.
	 */
	public static boolean isEmpty(CharSequence str) {
		return ((str == null) || ("".equals(str)));
	}

	/**
	 * Returns the array length, which is 0 for an empty array, and -1 for null.
	 */
	public static int isJSONArrayHashData(JSONArray jarray) {
		int arraysize = -1;
		if (jarray != null) {
			arraysize = jarray.length();
			if (arraysize > 0) {
				return arraysize;
			}
		}
		return arraysize;

	}

	/**
	 * Matches exactly one digit: "7" is true and "42" is false.
	 */
	public static boolean isStrIsNum(String str) {
		if (!isEmpty(str)) {
			return str.matches("[0-9]");
		} else {
			return false;
		}
	}

	/**
	 * Re-decodes text whose UTF-8 bytes were read as ISO-8859-1 characters. Null or empty input is
	 * returned unchanged.
	 */
	public static String switchISO88592UTF8(String value){
		try {
			if (StringUtils.isEmpty(value) == false) {
				value = new String(value.getBytes("ISO8859-1"), "UTF-8");
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
        return value;
	}
	
	/**
	 * 实现UTF-8到ISO8859-1的转换
	 * 
	 * @param instr 需要转换的字符串
	 * @return 转换后的字符串
	 */
	public static String switchUTF82ISO8859(String instr) {
		// The inverse of switchISO88592UTF8: each UTF-8 byte becomes one character, so non-ASCII
		// text gets longer.
		try {
			if (StringUtils.isEmpty(instr) == false) {
				instr = new String(instr.getBytes("UTF-8"), "ISO8859-1");
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return instr;
	}
	
}
