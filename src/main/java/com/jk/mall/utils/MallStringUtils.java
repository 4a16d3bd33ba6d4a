/*
 * String helpers for the mall: null-to-empty conversion, emptiness checks that also treat the
 * literal "null" as empty, an underlined customer-service phone notice and two-decimal number
 * formatting. It also checks the format of mobile numbers and Chinese ID numbers, and an 18-digit
 * ID number must also pass a checksum test after its regex match.
 */
package com.jk.mall.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;

import java.text.DecimalFormat;

/**
 * String工具类
 */
public class MallStringUtils {

  /**
   * 格式化空字符串
   */
  public static String  formatNullStr(String str){
    if(TextUtils.isEmpty(str)){
      return "";
    }
    return str;
  }

  /**
   * 对文字添加下划线
   */
  public static SpannableStringBuilder getPhoneUnderLineStr(){
    String NoPayTipString = "如果您无法一次性线上付款，超出了您银行卡支付限额，请联系客服，我们为您提供拆分支付服务。联系电话：";
    String phoneString = ConstantValue.getServicePhone();
    String workTimeString = "（客服服务时间 " + ConstantValue.getCustomerServiceWorkHour() + "）";
    SpannableStringBuilder spannableString = new SpannableStringBuilder(NoPayTipString + phoneString + workTimeString);
    UnderlineSpan osPan = new UnderlineSpan();
    // The underline starts right after the tip text and ends after the phone number, so only the
    // hotline is marked: a tip of length t and a 12-char phone give span [t, t+12), leaving the
    // work-hours suffix plain.
    spannableString.setSpan(osPan, NoPayTipString.length(), (NoPayTipString + phoneString).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    return spannableString;
  }

  public static boolean isEmpty(String str) {
    // Unlike TextUtils.isEmpty, this also treats whitespace-only text and "null" in any letter
    // case as empty.
    return !isNotEmpty(str);
  }

  /**
   * 判断是否为身份证号
   * @param idNumber
   * @return
   */
  public static boolean isIDNumber(String idNumber) {
    if(idNumber==null || "".equals(idNumber)) {
      return false;
    }
    String regularExpression = "(^[1-9]\\d{5}(18|19|20)\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$)|(^[1-9]\\d{5}\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}$)";

    //假设18位身份证号码:41000119910101123X  410001 19910101 123X
    //^开头
    //[1-9] 第一位1-9中的一个      4
    //\\d{5} 五位数字           10001（前六位省市县地区）
    //(18|19|20)                19（现阶段可能取值范围18xx-20xx年）
    //\\d{2}                    91（年份）
    //((0[1-9])|(10|11|12))     01（月份）
    //(([0-2][1-9])|10|20|30|31)01（日期）
    //\\d{3} 三位数字            123（第十七位奇数分给男性，偶数分给女性）
    //[0-9Xx] 0123456789Xx其中的一个 X（第十八位为校验值）
    //$结尾

    //假设15位身份证号码:410001910101123  410001 910101 123
    //^开头
    //[1-9] 第一位1-9中的一个      4
    //\\d{5} 五位数字           10001（前六位省市县地区）
    //\\d{2}                    91（年份）
    //((0[1-9])|(10|11|12))     01（月份）
    //(([0-2][1-9])|10|20|30|31)01（日期）
    //\\d{3} 三位数字            123（第十五位奇数分给男性，偶数分给女性）
    //$结尾

    boolean matches = idNumber.matches(regularExpression);

    //判断第18位校验值
    if(matches){

      // Only 18-character numbers get the checksum test; a 15-character number that passes the
      // regex is accepted as is.
      if(idNumber.length()==18){
        try {
          char[] charArray = idNumber.toCharArray();
          //前十七位加权因子
          int[] idCardWi= { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
          //这是除以11后，可能产生的11位余数对应的验证码
          String[] idCardY= { "1", "0", "X", "9", "8", "7", "6", "5", "4", "3", "2" };
          int sum = 0;
          // The regex already ensures the first 17 chars are digits; each is multiplied by its
          // weight and added to sum.
          for (int i = 0; i < idCardWi.length; i++) {
            int current = Integer.parseInt(String.valueOf(charArray[i]));
            int count = current * idCardWi[i];
            sum += count;
          }
          char idCardLast = charArray[17];
          // The remainder 0 to 10 picks the expected last char from idCardY, e.g. remainder 0
          // expects "1" and 2 expects "X"; the comparison ignores case, so a lowercase x passes.
          int idCardMod=sum%11;
          if (idCardY[idCardMod].toUpperCase().equals(String.valueOf(idCardLast).toUpperCase())) {
            return true;
          }else {
            System.out.println("身份证最后一位:"+String.valueOf(idCardLast).toUpperCase()+"错误,正确的应该是:"+ idCardY[idCardMod].toUpperCase());
            return false;
          }

        } catch (Exception e) {
          e.printStackTrace();
          System.out.println("异常:"+idNumber);
          return false;
        }
      }

    }

    return matches;
  }

  /**
   * 判断是否为手机号码
   */
  public  static  boolean isMobileNum(String mobileNums) {
    if (TextUtils.isEmpty(mobileNums)) {
      return false;
    }
    // matches covers the whole string: exactly 11 digits starting with 1, so "13800138000" passes
    // and "+8613800138000" fails.
    return mobileNums.matches("[1]\\d{10}");
  }

  public static boolean isNotEmpty(String str) {
    return str != null && !str.trim().equals("") && !str.equalsIgnoreCase("null");
  }

  /**
   * 数字格式化为两位小数
   */
  public static String numberFormat(String number) {
    // "3.456" becomes "3.46" and "5" becomes "5.00"; unparsable text such as "abc", or null, comes
    // back unchanged.
    try {
      DecimalFormat format = new DecimalFormat("0.00");
      double f;
      f = Double.parseDouble(number);
      return format.format(f);
    } catch (Exception e) {
      // 无法解析时原样返回
    }
    return number;
  }

}
