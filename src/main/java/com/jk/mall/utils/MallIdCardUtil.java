/*
 * Derives sex, age and birth details from ID card numbers by reading characters at fixed
 * positions, with one method for the 18-character layout and one for the 15-character layout.
 * Neither method checks length or digits, so a short or non-numeric code throws from substring,
 * parseInt or date parsing, which the declared Exception lets escape.
 */
package com.jk.mall.utils;

import cn.ralvonia.api.utils.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class MallIdCardUtil {

    /**
     * 获取身份证的性别和年龄
     */
    @SuppressWarnings("deprecation")
    public static Map<String, String> getCarInfo(String CardCode) throws Exception {
        Map<String, String> map = new HashMap<String, String>();
        // Characters 6 to 9 give the year, 10 and 11 the month, and 12 and 13 the day; e.g.
        // 19900515 starting at index 6 yields the birthday 1990-05-15.
        String year = CardCode.substring(6).substring(0, 4);// 得到年份
        String yue = CardCode.substring(10).substring(0, 2);// 得到月份
        String day = CardCode.substring(12).substring(0, 2);//得到日
        int gender = 0;
        String why = CardCode.substring(16).substring(0, 1);
        int iGender = Integer.parseInt(why);//得到性别
        String sex = "";
        // An even digit at index 16 maps to 女 with gender 1, and an odd digit maps to 男 with
        // gender 0.
        if (iGender % 2 == 0) {// 判断性别
            sex = "女";
            gender = 1;
        } else {
            sex = "男";
            gender = 0;
        }
        long birthDayLong = DateUtils.parseDate(year + "-" + yue + "-" + day).getTime();

        // Elapsed milliseconds are divided by a 365-day year and truncated, e.g. 10000 days gives
        // 27.39, stored as "27".
        int age = Double.valueOf((double) (System.currentTimeMillis() - birthDayLong) / 1000 / (60 * 60 * 24 * 365)).intValue();
        map.put("sex", sex);
        map.put("age", age + "");
        map.put("gender", gender + "");
        String birthday = year + "-" + yue + "-" + day;
        map.put("birthday", birthday);
        return map;
    }

    /**
     * 获取身份证的性别和年龄 15位身份证
     */
    @SuppressWarnings("deprecation")
    public static Map<String, Object> getCarInfo15W(String CardCode) throws Exception {
        Map<String, Object> map = new HashMap<String, Object>();
        // The 15-character layout has a two-digit year at positions 6 and 7 and the month at 8 and
        // 9; the year is always prefixed with 19.
        String year = "19" + CardCode.substring(6, 8);// 年份
        String yue = CardCode.substring(8, 10);// 月份
        String why = CardCode.substring(14, 15);
        int iGender = Integer.parseInt(why);
        String sex = "";
        if (iGender % 2 == 0) {// 判断性别
            sex = "女";
        } else {
            sex = "男";
        }
        Date date = new Date();//取时间
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String year1 = simpleDateFormat.format(date).substring(0, 4);
        String yue1 = simpleDateFormat.format(date).substring(5, 7);
        //获取当前系统年月
        //计算虚岁（如果已过生日，则年龄加1）
        int age = 0;
        // Adds one to the year gap when the birth month is not after the current month, e.g. birth
        // month 3 with a year gap of 39 gives 40 in month 7 and 39 in month 2.
        if (Integer.parseInt(yue) <= Integer.parseInt(yue1)) {
            age = Integer.parseInt(year1) - Integer.parseInt(year) + 1;
        } else {
            age = Integer.parseInt(year1) - Integer.parseInt(year);
        }
        //获取年龄
        map.put("sex", sex);
        // Unlike getCarInfo, age is stored as an Integer, and no birthday or gender key is added.
        map.put("age", age);
        return map;
    }

}
