/*
 * Reads birth date and sex from fixed character positions of an ID card number. parseIdCard
 * expects the 18-character layout: birth date at indices 6 to 13 and the sex digit at 16. It
 * returns sex label, age, a 0/1 gender code and the birthday, all as strings. parseIdCardSummary
 * expects the 15-character layout: two-digit year at 6 to 7 and the sex digit at 14. It returns
 * sex and an integer age. Shorter input throws from substring, and a non-digit sex character
 * throws NumberFormatException.
 */
package app.mall.util;

import cn.ralvonia.api.utils.DateUtils;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class IdCardParser {

    public static Map<String, String> parseIdCard(String idCard) throws Exception {

        Map<String, String> resultMap = new HashMap<>();
        String year = idCard.substring(6).substring(0, 4);//得到年份
        String yue = idCard.substring(10).substring(0, 2);//得到月份
        String day = idCard.substring(12).substring(0, 2);//得到日

        String sex = "0";//性别
        // An even digit gives code 1, which maps to 女 below. An odd digit keeps 0, which maps to
        // 男.
        if (Integer.parseInt(idCard.substring(16).substring(0, 1)) % 2 == 0) {
            sex = "1";
        }

        String birthday = year + "-" + yue + "-" + day;

        // 得到两个日期相差的年数
        long days = DateUtils.parseDate(birthday).getTime();
        // Elapsed milliseconds are divided by a 365-day year and truncated. Leap days therefore
        // make the count roll over slightly before the calendar birthday.
        int age = (int) ((System.currentTimeMillis() - days) / 1000 / 365 / 24 / 3600);

        resultMap.put("sex", sex.equals("1") ? "女" : "男");
        resultMap.put("age", age + "");
        resultMap.put("gender", sex);
        resultMap.put("birthday", year + "-" + yue + "-" + day);
        return resultMap;
    }

    public static Map<String, Object> parseIdCardSummary(String idCard) throws Exception {
        Map<String, Object> resultMap = new HashMap<>();
        // The century is fixed at 19, so the two-digit year is always read as 19xx.
        String year = "19" + idCard.substring(6, 8);//得到年份
        String yue = idCard.substring(8, 10);//得到月份
        String sex = Integer.parseInt(idCard.substring(14, 15)) % 2 == 0 ? "女" : "男";//性别

        Date date = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String year1 = dateFormat.format(date).substring(0, 4);//得到年份
        String month = dateFormat.format(date).substring(5, 7);//得到月份

        int age;
        //出生月份不晚于当前月份时 年龄+1
        if (Integer.parseInt(yue) <= Integer.parseInt(month)) {
            age = Integer.parseInt(year1) - Integer.parseInt(year) + 1;
        } else {
            age = Integer.parseInt(year1) - Integer.parseInt(year);
        }
        resultMap.put("sex", sex);
        resultMap.put("age", age);

        return resultMap;
    }
}
