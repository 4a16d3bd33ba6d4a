/*
 * An InputFilter that rejects any input chunk containing a UTF-16 surrogate character, which is
 * how characters outside the Basic Multilingual Plane, such as most emoji, are encoded.
 */
package com.ralvonia.medicalinterrogation.utils;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 限制emoji表情输入
 */


public class MiPunctuationTextFilter implements InputFilter {

  /**
   * 匹配UTF-16代理字符（如emoji）的正则表达式
   */
  static Pattern surrogatePattern = Pattern.compile("[\\ud800\\udc00-\\udbff\\udfff\\ud800-\\udfff]");


  @Override
  public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

    // The whole source is scanned, not only start to end, and one surrogate anywhere rejects the
    // entire chunk, so pasting text with a single emoji inserts nothing.
    Matcher matcher = surrogatePattern.matcher(source);
    boolean isSurrogate = matcher.find();

    /**
     * source其实就是即时输入的字符
     */

    if (!isSurrogate) {
      // Returning null tells the framework to accept the input as typed.
      return null;
    }

    /**
     * 当source匹配到表情的时候，不允许输入
     */
    return "";
  }
}
