/*
 * Spells an integer from 0 to 99999 in Chinese numerals. It writes the leading digit with its
 * unit, then recurses on the remainder. digitToChinese covers 1 to 9 only, so zero digits drop out
 * and 0 alone gives an empty string. A "零" is added where a place is skipped, and a "一" is
 * restored before a ten that a higher unit precedes.
 */
package com.ralvonia.medicalinterrogation.utils;

public class NumberToCHUtil {
  public static String numberToCH(int i) {
    String s = String.valueOf(i);
    String result = "";
    if (s.length() == 1) {
      result += digitToChinese(i);
    } else if (s.length() == 2) {
      // Teens drop the leading one, so 15 gives "十五", while 35 gives "三十五".
      if (s.substring(0, 1).equals("1")) {
        result += "十";
      } else {
        result += digitToChinese(i / 10) + "十";
      }
      // A zero ones digit adds nothing, so 20 gives "二十".
      result += numberToCH(i % 10);
    } else if (s.length() == 3) {
      result += digitToChinese(i / 100) + "百";
      int num = (i % 100);
      // A zero is inserted when the tens place is skipped: 105 gives "一百零五". 110 gives "一百一十".
      if (num != 0 && String.valueOf(num).length() < 2)
        result += "零";
      // Remainders from 10 to 19 need an explicit "一", because the two-digit branch drops it; 115
      // gives "一百一十五".
      result += (num >= 10 && num < 20 ? "一" : "") + numberToCH(num);
    } else if (s.length() == 4) {
      result += digitToChinese(i / 1000) + "千";
      int num = (i % 1000);
      // A zero is added when the remainder has fewer than three digits, so 1005 gives "一千零五" and
      // 1050 gives "一千零五十".
      if (num != 0 && String.valueOf(num).length() < 3)
        result += "零";
      // For 1012, the remainder 12 yields "零", then "一" and "十二", giving "一千零一十二".
      result += (num >= 10 && num < 20 ? "一" : "") + numberToCH(num);
    } else if (s.length() == 5) {
      result += digitToChinese(i / 10000) + "万";
      int num = (i % 10000);
      // For 20300, the remainder 300 has three digits, so "零" is added before "三百", giving
      // "二万零三百".
      if (num != 0 && String.valueOf(num).length() < 4)
        result += "零";
      result += (num >= 10 && num < 20 ? "一" : "") + numberToCH(num);
    }
    return result;
  }

  /**
   * Returns an empty string for 0 and for any value outside 1 to 9.
   */
  private static String digitToChinese(int i) {
    String fuhao = "";
    switch (i) {
      case 1:
        fuhao = "一";
        break;
      case 2:
        fuhao = "二";
        break;
      case 3:
        fuhao = "三";
        break;
      case 4:
        fuhao = "四";
        break;
      case 5:
        fuhao = "五";
        break;
      case 6:
        fuhao = "六";
        break;
      case 7:
        fuhao = "七";
        break;
      case 8:
        fuhao = "八";
        break;
      case 9:
        fuhao = "九";
        break;
    }
    return fuhao;
  }
}
