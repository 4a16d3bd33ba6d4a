/*
 * Computes a file's MD5 digest as lowercase hex, or returns null when the file cannot be opened or
 * read, or when MD5 is unavailable.
 */
package app.chat.helper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileMd5Utils
{
    public static String computeMd5(File file) {
        try {
            FileInputStream fileInputStream = new FileInputStream(file);
            MessageDigest  digest           = MessageDigest.getInstance("MD5");
            byte[]         buffer           = new byte[1024];
            int            length           = -1;
            // Reads up to 1024 bytes at a time and feeds only the bytes actually read into the
            // digest.
            while ((length = fileInputStream.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, length);
            }
            fileInputStream.close();
            byte[] md5Bytes = digest.digest();
            // Signum 1 keeps the value non-negative, and %032x pads leading zeros so the result
            // always has 32 characters; a digest whose first byte is 0x0a would otherwise lose its
            // leading zero digit.
            BigInteger bigInt = new BigInteger(1, md5Bytes);
            return String.format("%032x", bigInt);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
