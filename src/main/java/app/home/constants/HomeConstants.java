/*
 * Shared constants for the home screen: storage keys, three string type codes, a one-day duration
 * in milliseconds, intent extra names, a data source path, and an array of every home module name
 * taken from HomeModuleType.
 */
package app.home.constants;

public class HomeConstants {

    public static final String HOME_POP_KEY = "homepagePop";
    public static final String HOME_CENTER_KEY = "homepageCenter";
    public static final String HOME_MIDDLE_KEY = "homepageMiddle";
    public static final String START_PAGE_KEY = "startPage";

    public static final String TYPE_FIRST = "0";
    public static final String TYPE_SECOND = "1";
    public static final String TYPE_THIRD = "2";

    /**
     * 24 * 60 * 60 * 1000 = 86,400,000. It is computed in int arithmetic and fits well under
     * Integer.MAX_VALUE before widening to long.
     */
    public static final long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000;

    public static final String IS_NEED_SHARE_KEY = "is_need_share";

    public static final String HIDE_TITLE_EXTRA = "EXTRA_IS_HIDE_TITLE";

    /**
     * The path ends with a slash, so a file name can be appended directly.
     */
    public static final String DATASOURCE_PATH = "virtual/datasource/";

    /**首页模块名称列表*/
    public static final String[] HOME_MODULE_NAMES = {
            HomeModuleType.HOME_ASK_DOCTOR,
            HomeModuleType.HOME_ASK_DOCTOR_ITEM,
            HomeModuleType.HOME_BANNER,
            HomeModuleType.HOME_BANNER_ITEM,
            HomeModuleType.HOME_MENU,
            HomeModuleType.HOME_MENU_ITEM,
            HomeModuleType.INSURANCE_BANNER,
            HomeModuleType.INSURANCE_BANNER_ITEM,
            HomeModuleType.FAMOUS_DOCTOR,
            HomeModuleType.FAMOUS_DOCTOR_ITEM,
            HomeModuleType.FAMOUS_DOCTOR_CLASS,
            HomeModuleType.FAMOUS_DOCTOR_CLASS_ITEM,
            HomeModuleType.HOT_DEPARTMENT,
            HomeModuleType.HOT_DEPARTMENT_ITEM,
            HomeModuleType.COMMON_DISEASE,
            HomeModuleType.COMMON_DISEASE_ITEM
    };

}
