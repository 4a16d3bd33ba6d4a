/*
 * Shared string keys and codes: intent extra names, banner position codes, jump-type codes and
 * banner display frequency codes, plus one day in milliseconds.
 */
package com.ralvonia.constants;

public class Constants {
  public static final String EXTRA_IS_HIDE_TITLE = "EXTRA_IS_HIDE_TITLE";

  public static final String EXTRA_IS_NEED_SHARE = "is_need_share";

  public static final String HOME_PAGE_MIDDLE = "homepageMiddle";

  public static final String HOME_PAGE_CENTER = "homepageCenter";

  public static final String HOME_BANNER_CODE = "homepagePop";

  public static final String BANNER_CODE_SPLASH = "startPage";


  /**
   * 跳转native
   */
  public static final String JUMP_NATIVE = "1";
  /**
   * 跳转h5
   */
  public static final String JUMP_H5 = "2";

  /**
   * 24 * 60 * 60 * 1000 = 86,400,000, which fits in int, so the int product is exact before
   * widening to long.
   */
  public static final long dayToMiSecond = 24 * 60 * 60 * 1000;

  /**
   * Frequency codes are strings, so compare them with equals.
   */
  public static final String BANNER_ALWAYS = "0";
  public static final String BANNER_REGULAR = "1";
  public static final String BANNER_ONCE = "2";


}
