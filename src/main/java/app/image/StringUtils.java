/*
 * Creates objects from class names by reflection and checks strings for emptiness or digits,
 * treating whitespace-only input as empty. This differs from CommonUtils.isBlank, which counts
 * whitespace as content.
 */
package app.image;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * String扩展工具类
 *
 * 不要和 {@link CommonUtils} 混淆
 */
public class StringUtils {
    /**
     * 通过 反射通过字符串类名称 动态生成对象
     */
    public static Object newInstanceOf(String className) {
        // A blank name gives null. The class needs an accessible no-argument constructor. Only the
        // three caught exceptions become null; anything else, such as an exception thrown by the
        // constructor, reaches the caller.
        if (isNotEmpty(className)) {
            try {
                return Class.forName(className).newInstance();
            } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
                // EMPTY
            }
        }
        return null;
    }

    //******************字符串判断***********************************************

    public static boolean isEmpty(String value) {
        // trim() removes leading and trailing characters up to U+0020, so "  " is empty here.
        return value == null || "".equals(value.trim());
    }

    public static boolean isNotEmpty(String value) {
        return !(value == null || "".equals(value.trim()));
    }

    public static boolean isNumeric(String str) {
        if (isEmpty(str))
            return false;

        // Surrounding whitespace is dropped before matching, so " 42 " passes.
        str = str.trim();
        // The pattern must cover the whole string, so only ASCII digits pass: "-1" and "4.2" fail.
        // A digit string too long for int or long still passes. Empty input never reaches this
        // check because it is rejected above.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }
}
