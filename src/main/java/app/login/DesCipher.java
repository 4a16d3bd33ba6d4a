/*
 * Encrypts and decrypts UTF-8 text with DES in CBC mode with PKCS5 padding and carries the
 * ciphertext as Base64. encrypt and decrypt take the key and IV strings from the caller and throw
 * when anything fails. encryptSafely and decryptSafely call them with a fixed key and IV and
 * swallow any exception: encryptSafely then returns an empty string and decryptSafely returns its
 * input.
 */
package app.login;

import android.text.TextUtils;
import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DesCipher
{

    public static final String DEFAULT_KEY = "YOUR_DEFAULT_KEY";

    /**
     * Reads two hex digits per byte, so an odd-length string loses its last digit; for example
     * "0a1" gives the single byte 0x0a.
     */
    private static byte[] hexToBytes(String hexString)
    {
        int len = hexString.length() / 2;
        byte result[] = new byte[len];
        for (int i = 0; i < len; i++)
        {
            result[i] = Integer.valueOf(hexString.substring(2 * i, 2 * i + 2),
                    16).byteValue();
        }
        return result;
    }

    private static byte[] base64Decode(String data)
    {
        // The DEFAULT flag also accepts input that contains line breaks.
        return Base64.decode(data, Base64.DEFAULT);
    }

    public static String decryptSafely(String key)
    {
        if (TextUtils.isEmpty(key))
        {
            return "";
        }
        // 解密失败时返回原文
        String text = key;
        try
        {
            // On any failure, including input that is not Base64 or was encrypted with a different
            // key, the original text is returned unchanged.
            text = decrypt(key, "YOUR_DES_KEY", "12345678");
        }
        catch (Exception ex)
        {

        }

        return text;
    }

    public static String decrypt(String key, String keyE, String iv) throws Exception
    {
        byte[] bytesrc = base64Decode(key);

        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        // DESKeySpec uses the first 8 bytes of the key and throws if there are fewer than 8.
        DESKeySpec desKeySpec = new DESKeySpec(keyE.getBytes("UTF-8"));
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey securekey = keyFactory.generateSecret(desKeySpec);
        // DES in CBC mode needs an IV of exactly 8 bytes, so the iv string must encode to 8 UTF-8
        // bytes.
        IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes("UTF-8"));
        cipher.init(Cipher.DECRYPT_MODE, securekey, ivSpec);
        byte[] retByte = cipher.doFinal(bytesrc);
        // Decodes with the platform default charset rather than naming UTF-8; on Android the
        // default is UTF-8.
        return new String(retByte);
    }

    private static String base64Encode(byte[] bytes)
    {
        // DEFAULT adds a line break after every 76 output characters and one at the end.
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    public static String encryptSafely(String data)
    {
        if (TextUtils.isEmpty(data))
        {
            return "";
        }

        String key = "";
        try
        {
            // On failure the result stays empty, so a caller cannot tell an error apart from empty
            // input.
            key = encrypt(data, "YOUR_DES_KEY", "12345678");
        }
        catch (Exception exception)
        {

        }

        return key;
    }

    public static String encrypt(String text, String keyE, String iv) throws Exception
    {
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        DESKeySpec desKeySpec = new DESKeySpec(keyE.getBytes("UTF-8"));
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey securekey = keyFactory.generateSecret(desKeySpec);
        IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes("UTF-8"));
        cipher.init(Cipher.ENCRYPT_MODE, securekey, ivSpec);

        // Removing "\n" undoes the line breaks that DEFAULT adds, giving single-line output.
        return base64Encode(cipher.doFinal(text.getBytes("UTF-8"))).replaceAll("\n", "");
    }

    private static String bytesToHex(byte[] bs)
    {
        StringBuffer sb = new StringBuffer();
        String str;
        for (int i = 0; i < bs.length; i++)
        {
            // "& 0xFF" maps a negative byte into 0 to 255, so -1 becomes "ff", and a one-digit
            // result gets a leading zero.
            str = Integer.toHexString(bs[i] & 0xFF);
            if (str.length() < 2)
                str = "0" + str;
            sb.append(str);
        }
        return sb.toString();
    }
}
