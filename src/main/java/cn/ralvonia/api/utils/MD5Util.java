/*
 * Computes MD5 digests of strings, byte arrays or whole files and returns them as 32-character
 * lowercase hexadecimal. Each public method creates its own MessageDigest, so calls share no
 * state. Two hex encodings are used: a table lookup through hexDigits, and Integer.toHexString
 * with a leading zero added by hand for values under 16. Both give exactly two characters per
 * byte.
 */
package cn.ralvonia.api.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {

    public static final String[] hexDigits = {"0", "1", "2", "3", "4", "5",
            "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};

    /**
     * Appends two table digits per byte, so for example {0x0a, 0xff} becomes "0aff".
     */
    private static String bytesToHex(byte[] bytes) {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            stringBuffer.append(byteToHex(bytes[i]));
        }
        return stringBuffer.toString();
    }

    public static String digestMD5(byte[] bytes) throws Exception {
        MessageDigest messageDigest = MessageDigest.getInstance("MD5");
        messageDigest.update(bytes);
        byte[] md5Bytes = messageDigest.digest();
        StringBuilder result = new StringBuilder();
        int val;
        for (int i = 0; i < md5Bytes.length; i++) {
            // Masking with 0xff turns a negative byte such as -1 into 255, so toHexString prints
            // "ff" instead of a sign-extended int.
            val = md5Bytes[i] & 0xff;
            if (val < 16) {
                result.append('0');
            }
            result.append(Integer.toHexString(val));
        }
        return result.toString();
    }

    /**
     * Returns null for null input and an empty string if MD5 is unavailable. value.getBytes() uses
     * the platform default charset, so the hash of non-ASCII text depends on that encoding.
     */
    public static String md5(String value) {
        try {
            if (null == value)
                return null;
            MessageDigest instance = MessageDigest.getInstance("MD5");
            instance.update(value.getBytes());
            byte[] b = instance.digest();
            int i;
            StringBuffer buf = new StringBuffer("");
            for (int offset = 0; offset < b.length; offset++) {
                // Adding 256 unsigns the byte the same way as & 0xff does: -16 becomes 240, which
                // prints as "f0".
                i = b[offset];
                if (i < 0)
                    i += 256;
                if (i < 16)
                    buf.append("0");
                buf.append(Integer.toHexString(i));
            }

            return buf.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    private static String byteToHex(byte b) {
        // High nibble first: for 0x3c, (b & 0xf0) >> 4 is 3 and b & 0x0f is 12, giving "3c".
        // Masking before the shift keeps the index in 0..15, even for negative bytes.
        return hexDigits[(b & 0xf0) >> 4] + hexDigits[b & 0x0f];
    }

    public static String digestMD5(File file) throws Exception {
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            MessageDigest digester = MessageDigest.getInstance("MD5");
            byte[] bytes = new byte[4096];
            int byteCount;
            // Reads in 4 KB chunks and feeds only byteCount bytes, so a short last read never
            // hashes stale buffer contents. A read of 0 or -1 ends the loop.
            while ((byteCount = in.read(bytes)) > 0) {
                digester.update(bytes, 0, byteCount);
            }
            byte[] digest = digester.digest();
            StringBuilder result = new StringBuilder();
            int val;
            for (int i = 0; i < digest.length; i++) {
                val = digest[i] & 0xFF;
                if (val < 16) {
                    result.append('0');
                }
                result.append(Integer.toHexString(val));
            }
            return result.toString();
        } finally {
            // A failure while closing is swallowed, so it cannot replace the digest or an
            // exception thrown in the try block.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
