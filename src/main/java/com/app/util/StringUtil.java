/*
 * Static string helpers: flat JSON bodies built with org.json, an MD5 signature over a body and
 * token, price and URL formatting, reflective instantiation, share-text cleanup, phone and digit
 * checks, a list swap and a two-colour prescription tip.
 */
package com.app.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.ralvonia.doctor.R;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.Md5Utils;

public class StringUtil {
	/**
	 * Each argument becomes a string field, and org.json drops a key whose value is null. A
	 * JSONException is only printed, so some JSON object text is always returned.
	 */
	public static String convertToJsonString(String oldUserId, String clientId, String userId, String userPhone, String devicetype) {

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("oldUserId", oldUserId);
			jsonObject.put("clientId", clientId);
			jsonObject.put("userId", userId);
			jsonObject.put("userPhone", userPhone);
			jsonObject.put("devicetype", devicetype);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

	/**
	 * Follows the same pattern as the five-field overload, with nine feedback fields.
	 */
	public static String convertToJsonString(String userId, String clientVersion, String opinionComment, String os, String model, String osVersion,
											 String feedbackType, String contactInfo, String userName) {

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userId", userId);
			jsonObject.put("clientVersion", clientVersion);
			jsonObject.put("opinionComment", opinionComment);
			jsonObject.put("os", os);
			jsonObject.put("model", model);
			jsonObject.put("osVersion", osVersion);
			jsonObject.put("feedbackType", feedbackType);
			jsonObject.put("contactInfo", contactInfo);
			jsonObject.put("userName", userName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject.toString();

	}

	/**
	 * Hashes the text body=<data>&token=<token> with Md5Utils; for example, data {} and token t
	 * hash the string body={}&token=t.
	 */
	public static String createSignParam(String data, String token) {
		StringBuilder sSB = new StringBuilder();
		sSB.append("body");
		sSB.append("=");
		sSB.append(data);
		sSB.append("&");
		sSB.append("token");
		sSB.append("=");
		sSB.append(token);
		return Md5Utils.md5String(sSB.toString());
	}

	/**
	 * Accepts only digit strings after trimming and moves the decimal point two places left:
	 * "1234" gives 12.34 and "5" gives 0.05. A sign, a decimal point or any other character gives
	 * an empty string.
	 */
	public static String dealProductPrice(String price) {
		if (strIsNum(price)) {
			BigDecimal money = new BigDecimal(price.trim());
			BigDecimal f = money.movePointLeft(2);
			DecimalFormat df = new DecimalFormat("0.00");
			return df.format(f);
		} else {
			return "";
		}
	}

	/**
	 * 编码
	 * 
	 * @param str
	 * @return
	 */
	public static String encodingUtil(String str) {
		// Returns null only if UTF-8 is unsupported. URLEncoder uses form encoding, so spaces
		// become +.
		try {
			return URLEncoder.encode(str, "utf-8");
		} catch (UnsupportedEncodingException e) {

		}

		return null;

	}

	/*
	 * 反射获取具体类实例
	 */
	public static Object getObject(String classPath) {
		// Needs a class with an accessible no-argument constructor. An empty name, or a class that
		// is missing, abstract or inaccessible, gives null.
		if (isNotEmpty(classPath)) {
			Class<?> forName;
			try {
				forName = Class.forName(classPath);
				return forName.newInstance();
			} catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
				return null;
			}
		}
		return null;
	}

	/**
	 * 分享 需要显示的内容
	 * 
	 * @return
	 */
	public static String getShareContent(String data) {
		// Turns <br /> into newlines and replaces each tagged segment with its inner text; for
		// example, a[product:12]Pill[/product]b becomes aPillb.
		if (TextUtils.isEmpty(data)) {
			return data;
		}

		String result = "";
		if (data.contains("<br />")) {
			data = data.replace("<br />", "\n");
		}

		Pattern p = Pattern.compile(".(product|gaishu):([0-9]{0,100}).(.+?)..(product|gaishu).");
		Matcher m = p.matcher(data);
		List<String[]> listMatcher = new ArrayList<String[]>();
		// For each match the array holds the digits, the inner text, its start and end offsets in
		// result (filled in below) and 1 when the match mentions product.
		while (m.find()) {
			int isProduct = 0;
			if (m.groupCount() == 4) {
				if (m.group() != null && m.group().indexOf("product") > -1) {
					isProduct = 1;
				}

				String[] strings = new String[] { m.group(2), m.group(3), "0", "0", isProduct + "" };
				listMatcher.add(strings);
			}
		}
		Pattern pattern = Pattern.compile(".(product|gaishu):([0-9]{0,100}).(.+?)..(product|gaishu).");
		// A limit of -1 keeps trailing empty pieces, so pieces and matches alternate and the i-th
		// inner text is appended after the i-th piece.
		String[] chastStr = pattern.split(data, -1);
		if (chastStr.length == 0) {
			if (listMatcher.size() > 0) {
				for (String[] matcherData : listMatcher) {
					int start = result.length();
					result += matcherData[1];
					int length = result.length();
					matcherData[2] = start + "";
					matcherData[3] = length + "";
				}
			}
		} else {
			for (int i = 0; i < chastStr.length; i++) {
				result += chastStr[i];
				int length = result.length();
				if (i < listMatcher.size()) {
					String[] matcherData = listMatcher.get(i);
					result += matcherData[1];
					int end = result.length();
					matcherData[2] = length + "";
					matcherData[3] = end + "";
				}
			}
		}

		return result;
	}

	/**
	 * Whitespace-only text counts as empty here, unlike StringUtils.isEmpty.
	 */
	public static boolean isEmpty(String str) {
		return str == null || "".equals(str.trim());
	}

	/**
	 * The whole string must be 1 followed by ten digits, so 13800000000 passes and anything with a
	 * +86 prefix fails.
	 */
	public static boolean isMobileNO(String mobiles) {
		Pattern p = Pattern.compile("[1]\\d{10}");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}

	public static boolean isNotEmpty(String str) {
		return !(str == null || str.trim().equals(""));
	}

	// 判空，并判断是否不含图片后缀
	public static boolean isNotPicAndNull(String str) {
		// The suffix checks are case-sensitive substring tests, so a name ending in .JPG counts as
		// not a picture.
		if (TextUtils.isEmpty(str)) {
			return false;
		} else {
			return !(str.contains(".jpg") || str.contains(".gif") || str.contains(".png"));
		}
	}

	// 列表数据的移动
	public static void listSwapItem(ArrayList arrayList, int index, int index1) {
		if (arrayList == null || arrayList.size() == 0) {
			return;
		}
		if (index >= arrayList.size() || index1 >= arrayList.size()) {
			return;
		}
		// Swaps by inserting copies and then removing the originals. For example, [A, B, C, D]
		// with index 1 and index1 3 becomes [A, D, B, C, D], then [A, D, B, C, B, D], then [A, D,
		// C, B, D], then [A, D, C, B].
		arrayList.add(index, arrayList.get(index1));
		arrayList.add(index1 + 1, arrayList.get(index + 1));
		arrayList.remove(index + 1);
		arrayList.remove(index1 + 1);
	}

	/**
	 * 显示处方提示
	 * 
	 * @param content
	 * @return
	 */
	public static SpannableString showRxTips(Context context, String content) {
		// content needs at least three characters: the first three are coloured gray and the rest
		// red.
		SpannableString spannableString = new SpannableString(content);
		ForegroundColorSpan firstColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.color_gray_normal));
		ForegroundColorSpan secondColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.text_color_red));
		spannableString.setSpan(firstColorSpan, 0, 3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		spannableString.setSpan(secondColorSpan, 3, spannableString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		return spannableString;
	}

	/**
	 * After trimming, the text must be all ASCII digits: "12" passes, while "1.5" and "-3" fail.
	 */
	public static boolean strIsNum(String chartAt) {
		if (isEmpty(chartAt)) {
			return false;
		}

		String trim = chartAt.trim();
		Pattern pattern = Pattern.compile("[0-9]*");
		if (pattern.matcher(trim).matches()) {
			return true;
		} else {
			return false;
		}

	}

	/*
	 * 处方类型
	 * 
	 * @param typs 4 或 5 时为处方类型
	 */
	public static boolean isRx(int typs) {
		if (4 == typs || 5 == typs) {
			return true;
		}

		return false;
	}

}
