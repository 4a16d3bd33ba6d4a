/*
 * Helpers for 15- and 18-character ID numbers and patient birthdays. They validate and mask IDs,
 * extract a birthday, sex code and age, and decide whether a patient is under six and so needs a
 * guardian. needsGuardian goes through isChildByIdOrBirthday, which prefers the birthday parsed
 * from the ID and falls back to the record's birthday; both paths end in isAgeAtLeast via
 * parseDate. Birthdays travel as yyyy-MM-dd strings that are formatted and parsed here. A dialog
 * helper offers a dial-out to customer service.
 */
package com.ralvonia.medicalinterrogation.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import cn.ralvonia.api.utils.LogUtils;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.entity.PatientInfoFromIdCard;
import com.ralvonia.medicalinterrogation.entity.PatientRecord;
import com.ralvonia.medicalinterrogation.ui.dialog.MiExceedLimitDialog;

import app.mall.util.TipKeys;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class IdCardUtils {
    /**
     * Compares calendar fields rather than milliseconds. It starts from the year difference and
     * subtracts one when today's month and day have not passed the birth month and day. For
     * example, a year difference of 6 with today equal to the birthday gives 5, so a sixth
     * birthday today still fails the check for age 6.
     */
    public static boolean isAgeAtLeast(Date date, int age) {
        Calendar calendar = Calendar.getInstance();
        if (calendar.before(date)) {
            return false;
        }

        int yearNow = calendar.get(Calendar.YEAR);
        int monthNow = calendar.get(Calendar.MONTH);
        int dayOfMonthNow = calendar.get(Calendar.DAY_OF_MONTH);

        calendar.setTime(date);

        int yearBirth = calendar.get(Calendar.YEAR);
        int monthBirth = calendar.get(Calendar.MONTH);
        int dayOfMonthBirth = calendar.get(Calendar.DAY_OF_MONTH);

        int diffAge = yearNow - yearBirth;

        //今年生日未过（含当天）时减一岁
        if (monthNow <= monthBirth) {
            if (monthNow == monthBirth) {
                if (dayOfMonthNow <= dayOfMonthBirth) {
                    diffAge--;
                }
            } else {
                diffAge--;
            }
        }

        return diffAge >= age;
    }

    /**
     * Empty input and any parse failure both return false, because isAgeAtLeast stays false when
     * the exception is caught.
     */
    public static boolean isBirthdayAgeAtLeast(String birthday, int age) {
        if (TextUtils.isEmpty(birthday)) {
            return false;
        }
        boolean isAgeAtLeast = false;
        try {
            Date birthDate = parseDate(birthday, DATE_PATTERN);
            isAgeAtLeast = isAgeAtLeast(birthDate, age);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isAgeAtLeast;
    }

    /**
     * The stored guardian ID is masked before comparing, so idCard must be given in masked form.
     * For example, an 18-character ID keeps its first and last four characters around ten
     * asterisks.
     */
    public static boolean isGuardianIdMatch(PatientRecord patientRecord, String idCard) {
        // 检查监护人身份证号是否与身份证号匹配
        return patientRecord != null
                && !TextUtils.isEmpty(patientRecord.getGuardianIdCard())
                && maskIdCard(patientRecord.getGuardianIdCard()).equals(idCard);
    }

    /**
     * A null record never needs a guardian. Otherwise an explicit guardian flag, or a child's age
     * taken from the ID or the stored birth date, is enough.
     */
    public static boolean needsGuardian(PatientRecord patientRecord) {
        if (patientRecord == null) {
            return false;
        }
        // 检查是否有监护人 或者 年龄小于6岁
        return patientRecord.ifGuardian()
                || isChildByIdOrBirthday(patientRecord.getIdCard(), getBirthdayString(patientRecord));
    }

    /**
     * 年龄是否小于多少岁
     *
     * @param birthday 生日
     * @return true 为小于6岁，false大于6岁
     */
    public static boolean isBirthdayUnderSix(String birthday) {
        if (TextUtils.isEmpty(birthday)) {
            return false;
        }

        // A non-empty birthday that fails to parse counts as under six, because
        // isBirthdayAgeAtLeast returns false on errors.
        return !isBirthdayAgeAtLeast(birthday, 6);
    }

    /**
     * 根据身份证和生日，判断小于6岁
     *
     * @param idCard      身份证
     * @param birthdayStr 生日
     */
    public static boolean isChildByIdOrBirthday(String idCard, String birthdayStr) {
        // The ID wins whenever it is non-empty. If it yields an empty birthday the result is
        // false, and birthdayStr is never consulted.
        if (!TextUtils.isEmpty(idCard)) {
            String birthday = parsePatientInfoFromIdCard(idCard).getBirthday();
            return isBirthdayUnderSix(birthday);
        } else if (!TextUtils.isEmpty(birthdayStr)) {
            return isBirthdayUnderSix(birthdayStr);
        }
        return false;
    }

    /**
     * 获取身份证错误提示文案
     *
     * @param idCard     身份证
     * @param isGuardian 是否是监护人
     */
    public static String getIdCardError(Context context, String idCard, boolean isGuardian) {
        // 检查身份证为空
        if (TextUtils.isEmpty(idCard)) {
            return context.getString(isGuardian ? R.string.mi_add_guardian_id_empty : R.string.mi_add_user_id_empty);
        }
        // 检查身份证格式
        else if (!IdCardUtils.isValidIdCardFormat(idCard)) {
            return context.getString(isGuardian ? R.string.mi_add_guardian_id_invalid : R.string.mi_add_user_id_invalid);
        }
        // Returning null signals that the ID is non-empty and well-formed.
        return null;
    }

    /**
     * 检查身份证信息合法
     *
     * @return true: 合法, false: 非法
     */
    public static boolean isValidIdCardFormat(String idCard) {
        // Only the length and the absence of '*' are checked, so a masked ID from maskIdCard is
        // rejected. The digits and the check character are not inspected here.
        return !TextUtils.isEmpty(idCard)
                && !idCard.contains("*")
                && (idCard.length() == 15 || idCard.length() == 18);
    }

    public static PatientInfoFromIdCard parsePatientInfoFromIdCard(String idCard) {
        String birthday = "";
        //性别  M 男 ,F 女
        String sex = "F";
        //当前日期的年
        int currYear = Calendar.getInstance().get(Calendar.YEAR);
        //年龄
        String age = "";
        //身份证号（除校验位）是否全为数字
        boolean isVer = true;
        char[] idCardVerification = idCard.toCharArray();
        if (idCardVerification.length == 15) {
            // The early return fires on the iteration after a non-digit is seen. A non-digit in
            // the last inspected position instead leaves isVer false, which falls to the else
            // branch and gives an empty birthday and sex.
            for (int i = 0; i < idCardVerification.length; i++) {
                if (!isVer) {
                    return new PatientInfoFromIdCard();
                }
                isVer = Character.isDigit(idCardVerification[i]);
            }
        } else if (idCardVerification.length == 18) {
            // The final character is skipped because the 18-character form's check character may
            // be a letter.
            for (int i = 0; i < idCardVerification.length - 1; i++) {
                if (!isVer) {
                    return new PatientInfoFromIdCard();
                }
                isVer = Character.isDigit(idCardVerification[i]);
            }
        }
        if (isVer && idCard.length() == 15) {
            // Fifteen-character IDs carry a two-digit year, which is assumed to be 19yy.
            // Characters 7 to 12 give yy, MM and dd.
            String birth = "19" + idCard.substring(6, 8);
            birthday = "19" + idCard.substring(6, 8) + "-" + idCard.substring(8, 10) + "-" + idCard.substring(10, 12);
            // Sex comes from the parity of the last three digits: odd is M and even is F, so '123'
            // gives M.
            String last = idCard.substring(idCard.length() - 3, idCard.length());
            if (Integer.parseInt(last) % 2 == 0) {
                sex = "F";
            } else {
                sex = "M";
            }
            // Age is a plain year difference, ignoring whether this year's birthday has passed.
            int currAge = currYear - Integer.parseInt(birth);
            age = "" + currAge;
        } else if (isVer && idCard.length() == 18) {
            String birth = idCard.substring(6, 10);
            birthday = idCard.substring(6, 10) + "-" + idCard.substring(10, 12) + "-" + idCard.substring(12, 14);
            // In the 18-character form, the three digits before the check character decide sex by
            // the same parity rule.
            String lastSecond = idCard.substring(idCard.length() - 4, idCard.length() - 1);
            if (Integer.parseInt(lastSecond) % 2 == 0) {
                sex = "F";
            } else {
                sex = "M";
            }
            int currAge = currYear - Integer.parseInt(birth);
            age = "" + currAge;
        } else {
            // Other lengths leave birthday, sex and age all empty.
            birthday = "";
            sex = "";
        }
        PatientInfoFromIdCard patientInfoFromIdCard = new PatientInfoFromIdCard();
        patientInfoFromIdCard.setAge(age);
        patientInfoFromIdCard.setBirthday(birthday);
        patientInfoFromIdCard.setSexCode(sex);
        return patientInfoFromIdCard;
    }

    /**
     * 从身份证号获取出生年月日字符串
     *
     * @return 返回生日字符串
     */
    public static String getBirthdayFromIdCard(String idCard) {
        // Invalid or masked IDs return null rather than attempting a parse.
        if (!IdCardUtils.isValidIdCardFormat(idCard)) {
            return null;
        }
        PatientInfoFromIdCard patientInfo = IdCardUtils.parsePatientInfoFromIdCard(idCard);
        return patientInfo == null ? "" : patientInfo.getBirthday();
    }

    /**
     * 获取出生年月日字符串
     *
     * @return 返回生日字符串
     */
    public static String getBirthdayString(PatientRecord patientRecord) {
        // The birth date is treated as epoch milliseconds. Null and 0 both mean unknown and give
        // an empty string, which the under-six checks then read as not a child.
        if (patientRecord != null && patientRecord.getBirthDate() != null &&
                patientRecord.getBirthDate() != 0) {
            return formatDate(new Date((patientRecord.getBirthDate())));
        } else {
            return "";
        }
    }

    /**
     * 隐藏身份证的中间数字
     *
     * @param idCard 身份证
     * @return 返回隐藏中间数字的身份证
     */
    public static String maskIdCard(String idCard) {
        if (TextUtils.isEmpty(idCard)) {
            return null;
        } else if (idCard.length() == 18) {
            // If the middle characters are not all digits, the pattern does not match and the ID
            // is returned unchanged. IDs of other lengths are also returned as they are.
            return idCard.replaceAll("(\\d{4})\\d{10}(\\w{4})", "$1**********$2");
        } else if (idCard.length() == 15) {
            return idCard.replaceAll("(\\d{4})\\d{7}(\\w{4})", "$1*******$2");
        } else {
            return idCard;
        }
    }

    public static final String DATE_PATTERN = "yyyy-MM-dd";

    public static Date parseDate(String str, String parsePatterns) throws ParseException {
        // A new formatter per call avoids sharing a SimpleDateFormat, which is not thread-safe. It
        // uses the default locale and lenient parsing.
        SimpleDateFormat parser = new SimpleDateFormat(parsePatterns);
        return parser.parse(str);
    }

    /**
     * 解析 ”yyyy-MM-dd“ 格式的日期字符串
     *
     * @return 解析结果 | “当前日期”
     */
    public static Date parseDateSafely(String date) {
        SimpleDateFormat format = new SimpleDateFormat(DATE_PATTERN, Locale.getDefault());
        Date result;
        try {
            // Unparsable or null input falls back to the current date instead of throwing.
            result = format.parse(date);
        } catch (Exception e) {
            LogUtils.e("DateUtils cannot parse date from " + date);
            result = new Date();
        }
        return result;
    }

    /**
     * 获取日期字符串
     *
     * @param date 待获取的日期
     * @return 返回字符串格式为 yyyy-MM-dd
     */
    public static String formatDate(Date date) {
        // A fixed locale keeps the output digits and separators independent of device settings.
        SimpleDateFormat format = new SimpleDateFormat(DATE_PATTERN, Locale.CHINA);
        return format.format(date);
    }

    /**
     * 显示客服对话框
     */
    public static void showCallServiceDialog(final Activity activity) {
        if (activity == null) {
            return;
        }
        // Only onConfirm is overridden. It dismisses the dialog before handing the service number
        // to the dialer.
        MiExceedLimitDialog dialog = new MiExceedLimitDialog(activity, "知道了", "联系客服") {
            @Override
            public void onConfirm(Dialog dialog) {
                dialog.dismiss();
                // ACTION_DIAL only pre-fills the dialer, so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + TipKeys.getServicePhone()));
                activity.startActivity(intent);
            }
        };
        dialog.show();
    }
}
