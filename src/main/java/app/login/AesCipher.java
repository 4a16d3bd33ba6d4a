/*
 * Encrypts and decrypts UTF-8 strings and whole files with AES in CBC mode with PKCS5 padding, and
 * carries string ciphertext as single-line Base64. The string methods take both the key and the IV
 * from the same key string, right-padded with '0' to 16 characters by padKey. The file methods go
 * through createCipher, which uses the same key but an IV of zero bytes, so text from encrypt
 * cannot be read back through decryptFile, or the other way round. Failures are logged through
 * logError and turned into null results instead of exceptions.
 */
package app.login;

import android.util.Base64;
import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 简单的AES加密
 */
public class AesCipher {

    /**
     * Used both as the logcat tag and as a prefix inside the message written by logError.
     */
    private static final String TAG = AesCipher.class.getSimpleName() + " --> ";
    private static final Charset CHARSET = Charset.forName("UTF-8");
    // KEY ALGORITHM TRANSFORMATION
    private static final String ALGORITHM = "AES";
    /**
     * PKCS5 padding always adds 1 to 16 bytes, so 5 plaintext bytes give 16 bytes of ciphertext
     * and 16 bytes give 32.
     */
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final String PAD_CHAR = "0";
    public static final int BLOCK_SIZE = 16;

    /**
     * base64 解码
     */
    public static byte[] base64Decode(String data) {
        // Pairs with base64Encode, which writes no line breaks.
        return Base64.decode(data, Base64.NO_WRAP);
    }

    /**
     * base64 加密
     */
    public static String base64Encode(byte[] raw) {
        // NO_WRAP keeps the whole ciphertext on one line, with no trailing newline.
        return Base64.encodeToString(raw, Base64.NO_WRAP);
    }

    /**
     * 关闭流，异常吞掉
     */
    private static void closeQuietly(Closeable closeable) {
        // A null argument is allowed, and a failing close is only logged, so the caller carries
        // on.
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Exception e) {
            logError(e);
        }
    }

    /**
     * 解密
     */
    public static String decrypt(String data, String key) {
        // Stays null if Base64 decoding, cipher setup or the padding check fails, so null is how
        // callers detect failure.
        String des = null;
        try {
            byte[] resultBytes = base64Decode(data);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // A key longer than 16 characters, such as 24 ASCII characters, still makes a valid
            // AES-192 key, but its IV is then longer than one block, so init throws and the method
            // returns null.
            cipher.init(Cipher.DECRYPT_MODE, buildKey(key), buildIv(key));

            // doFinal removes the PKCS5 padding, and a wrong key normally fails at this step.
            byte[] buff = cipher.doFinal(resultBytes);
            des = new String(buff, CHARSET);
        } catch (Exception e) {
            logError(e);
        }
        return des;
    }

    /**
     * 读取文件，经加密模式的 Cipher 写入新文件
     */
    public static File encryptFile(File plainText, String filePath, String fileName, String key) {
        File encryFile = null;
        try {
            // filePath is the parent directory, and an existing file of that name is truncated
            // when the output stream opens.
            encryFile = new File(filePath, fileName);
            Cipher cipher = createCipher(key, Cipher.ENCRYPT_MODE);
            FileInputStream is = new FileInputStream(plainText);
            CipherOutputStream os = new CipherOutputStream(new FileOutputStream(encryFile), cipher);
            byte bytes[] = new byte[2048];
            int length;
            // The loop ends only when read returns -1 at end of file.
            while ((length = is.read(bytes)) >= 0) {
                os.write(bytes, 0, length);
                os.flush();
            }
            // Closing the CipherOutputStream runs the cipher's final step, which writes the last
            // padded block; without it the file would lack its tail.
            os.close();
            closeQuietly(is);
        } catch (IOException e) {
            logError(e);
            return null;
        }
        return encryFile;
    }

    /**
     * 加密
     */
    public static String encrypt(String plainText, String key) {
        String enc = null;
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            IvParameterSpec iv = buildIv(key);
            cipher.init(Cipher.ENCRYPT_MODE, buildKey(key), iv);

            byte[] encrypted = cipher.doFinal(plainText.getBytes(CHARSET));
            enc = base64Encode(encrypted);

        } catch (Exception e) {
            logError(e);
        }

        return enc;
    }

    /**
     * 读取文件，经解密模式的 Cipher 写入新文件
     */
    public static File decryptFile(File encryptFile, String filePath, String fileName, String key) {
        File plainTextFile = null;
        try {
            plainTextFile = new File(filePath, fileName);
            // The output file is opened before the cipher is built, so it already exists even if a
            // later step fails.
            FileOutputStream os = new FileOutputStream(plainTextFile);
            // This uses the same zero-byte IV as encryptFile, so only files written by encryptFile
            // with the same key decrypt correctly.
            Cipher cipher = createCipher(key, Cipher.DECRYPT_MODE);
            CipherInputStream input = new CipherInputStream(new FileInputStream(encryptFile), cipher);
            byte[] buffer = new byte[1024 * 2];
            int len;
            while ((len = input.read(buffer)) != -1) {
                os.write(buffer, 0, len);
                os.flush();
            }
            // Closing the CipherInputStream also closes the FileInputStream wrapped inside it.
            input.close();
            closeQuietly(os);
        } catch (Exception e) {
            logError(e);
            return null;
        }
        return plainTextFile;
    }

    /**
     * 构建IV
     */
    public static IvParameterSpec buildIv(String key) {
        // For example, the key "abc" becomes "abc" followed by thirteen '0' characters, which is
        // 16 UTF-8 bytes, exactly one AES block.
        String paddedKey = padKey(key, BLOCK_SIZE, PAD_CHAR);
        byte[] iv = paddedKey.getBytes(CHARSET);
        return new IvParameterSpec(iv);
    }

    /**
     * 构建key
     */
    public static SecretKeySpec buildKey(String key) {
        // padKey counts characters, not bytes, so a two-character non-ASCII key becomes 6 bytes
        // plus 14 '0' bytes, 20 bytes in all, which is not an AES key length, and init fails.
        String paddedKey = padKey(key, BLOCK_SIZE, PAD_CHAR);
        byte[] keyBytes = paddedKey.getBytes(CHARSET);
        return new SecretKeySpec(keyBytes, ALGORITHM);
    }

    private static void logError(Exception e) {
        e.printStackTrace();
        Log.e(TAG, TAG + e);
    }

    /**
     * 创建加密器
     */
    private static Cipher createCipher(String key, int mode) {
        Cipher cipher = null;
        try {
            SecretKeySpec keySpec = buildKey(key);
            cipher = Cipher.getInstance(TRANSFORMATION);
            // The IV is a new array of getBlockSize() bytes, 16 for AES, all zero.
            cipher.init(mode, keySpec, new IvParameterSpec(new byte[cipher.getBlockSize()]));
        } catch (Exception e) {
            logError(e);
            return null;
        }
        return cipher;
    }

    /**
     * 填充key
     */
    private static String padKey(String str, int blockSize, String padChar) {
        // Strings of blockSize characters or more come back unchanged, never cut short, and a null
        // str throws at length().
        String paddedKey = str;
        int currentLength = str.length();
        if (currentLength < blockSize) {
            StringBuilder paddedKeyBuilder = new StringBuilder();
            paddedKeyBuilder.append(str);
            // Appends blockSize minus the current length copies of padChar, so a one-character
            // padChar gives exactly blockSize characters.
            for (int i = 0; i < blockSize - currentLength; i++) {
                paddedKeyBuilder.append(padChar);
            }
            paddedKey = paddedKeyBuilder.toString();
        }
        return paddedKey;
    }

}
