/*
 * Spells an int of one to five digits as Chinese numerals, handling the highest place in each call
 * and recursing on the remainder. Each branch writes the leading digit and its unit (十, 百, 千, 万),
 * adds 零 when the remainder has fewer digits than the place below, and adds 一 before a remainder
 * of 10 to 19. Zero yields an empty string, as does any number of six or more digits.
 */
package app.analytics;

//数字转汉字
public class ChineseNumbers {
    /**
     * 阿拉伯数字转中文数字
     */
    public static String toChinese(int num) {
        String number = String.valueOf(num);
        int length = number.length();
        String strNumb = "";
        if (length == 1) {
            strNumb = strNumb + digitToChinese(num);
        } else if (number.length() == 2) {
            String first = number.substring(0, 1);
            // A leading 1 is dropped, so 15 becomes 十五 rather than 一十五; 20 becomes 二十 because
            // toChinese(0) adds nothing.
            if (first.equals("1")) {
                strNumb += "";
                strNumb += ("十");
            } else {
                strNumb += digitToChinese(num / 10);
                strNumb += ("十");
            }
            strNumb += toChinese(num % 10);
        } else if (number.length() == 3) {
            strNumb += digitToChinese(num / 100);
            strNumb += ("百");
            int tmp = num % 100;
            String numStr = String.valueOf(tmp);
            // For 105, tmp is 5, a single digit, so 零 is inserted to give 一百零五; for 115, tmp is
            // 15, so 一 plus 十五 gives 一百一十五.
            if (numStr.length() < 2 && tmp != 0)
                strNumb += ("零");

            strNumb += (tmp >= 10 && tmp < 20 ? "一" : "") + toChinese(tmp);
        } else if (number.length() == 4) {
            strNumb += digitToChinese(num / 1000);
            strNumb += ("千");
            int tmp = num % 1000;
            String numStr = String.valueOf(tmp);
            if (numStr.length() < 3 && tmp != 0)
                strNumb += ("零");

            strNumb += (tmp >= 10 && tmp < 20 ? "一" : "") + toChinese(tmp);
        } else if (number.length() == 5) {
            strNumb += digitToChinese(num / 10000);
            strNumb += ("万");
            int tmp = num % 10000;
            String numStr = String.valueOf(tmp);
            // For 10010, tmp is 10, which has two digits where four are expected, so 零 and then 一十
            // give 一万零一十.
            if (numStr.length() < 4 && tmp != 0)
                strNumb += ("零");

            strNumb += (tmp >= 10 && tmp < 20 ? "一" : "") + toChinese(tmp);
        }
        return strNumb;
    }

    /**
     * Maps 1 to 9 to their numerals; 0 and every other value return the empty string, so a zero
     * remainder adds no text.
     */
    private static String digitToChinese(int num) {
        String c = "";
        switch (num) {
            case 1:
                c = "一";
                break;
            case 2:
                c = "二";
                break;
            case 3:
                c = "三";
                break;
            case 4:
                c = "四";
                break;
            case 5:
                c = "五";
                break;
            case 6:
                c = "六";
                break;
            case 7:
                c = "七";
                break;
            case 8:
                c = "八";
                break;
            case 9:
                c = "九";
                break;
        }
        return c;
    }
}
