/*
 * Computes the MD5 digest of a string and returns it as lowercase hex, either all 32 characters or
 * the middle 16.
 */
package app.login;

import java.security.MessageDigest;

public class Md5Utils
{
    private static final String[] HEX_DIGITS = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};

    public static String md5(String plainText, String charset)
    {
        String resultString = null;
        try
        {
            resultString = new String(plainText);
            MessageDigest md = MessageDigest.getInstance("MD5");
            // A null or empty charset falls back to the platform default; an unknown charset name
            // or a null plainText is caught, and md5 returns null.
            if (charset == null || "".equals(charset))
                resultString = toHexString(md.digest(resultString.getBytes()));
            else
                resultString = toHexString(md.digest(resultString.getBytes(charset)));
        }
        catch (Exception ex)
        {

        }
        return resultString;
    }

    public static String md5Half(String plainText, String charset)
    {
        String resultString = "";
        try
        {
            resultString = md5(plainText, charset);
            // Keeps hex characters 8 to 23, which are digest bytes 4 to 11; if md5 returned null,
            // the exception is caught and "" is returned.
            resultString = resultString.substring(8, 24);
        }
        catch (Exception ex)
        {

        }

        return resultString;
    }

    private static String toHexString(byte[] b)
    {
        StringBuffer resultSb = new StringBuffer();
        for (int i = 0; i < b.length; i++)
        {
            resultSb.append(byteToHex(b[i]));
        }
        return resultSb.toString();
    }

    private static String byteToHex(byte b)
    {
        int n = b;
        // Maps a signed byte to 0 to 255, so -1 becomes 255, which gives digits 15 and 15, "ff".
        if (n < 0) n = 256 + n;
        int d1 = n / 16;
        int d2 = n % 16;
        return HEX_DIGITS[d1] + HEX_DIGITS[d2];
    }
}
