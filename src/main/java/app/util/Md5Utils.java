/*
 * Computes MD5 digests and renders them as 32 lowercase hex characters, for a file read in chunks,
 * a byte array, or a string's bytes. Each route pads single-digit bytes with a leading zero so
 * that every byte yields two characters.
 */
package app.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {
	public static final String[] hexDigits = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f" };

	private static String toHex(byte[] b) {
		StringBuffer resultSb = new StringBuffer();
		for (int i = 0; i < b.length; i++) {
			resultSb.append(byteToHex(b[i]));
		}
		return resultSb.toString();
	}

	/**
	 * Maps a signed byte to two hex digits: -1 becomes 255, giving d1 15 and d2 15, so "ff".
	 */
	private static String byteToHex(byte b) {
		int n = b;
		if (n < 0)
			n += 256;
		int d1 = n / 16;
		int d2 = n % 16;
		return hexDigits[d1] + hexDigits[d2];
	}


	public static String md5File(File file) throws Exception {
		InputStream fis = null;
		byte[] buffer = new byte[4096];
		int len;
		try {
			fis = new FileInputStream(file);
			MessageDigest md = MessageDigest.getInstance("MD5");
			// Reads 4096 bytes at a time; read returns -1 at end of file, which ends the loop.
			while ((len = fis.read(buffer)) > 0) {
				md.update(buffer, 0, len);
			}
			byte[] b = md.digest();
			StringBuilder sb = new StringBuilder();
			for (byte c : b) {
				// Masking with 0xff maps a negative byte into 0-255; a byte of 0x0a gives "a",
				// padded to "0a".
				String s1 = Integer.toHexString((c & 0xff));
				if (s1.length() < 2)
					sb.append('0');
				sb.append(s1);
			}
			return sb.toString();
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
				}
			}

		}
	};
	public static String md5Bytes(byte[] bytes) throws Exception{
		MessageDigest md = MessageDigest.getInstance("MD5");
		md.update(bytes);
		byte[] b = md.digest();
		StringBuilder sb = new StringBuilder();
		for (byte c : b) {
			String s1 = Integer.toHexString((c & 0xff));
			if (s1.length() < 2)
				sb.append('0');
			sb.append(s1);
		}
		String out = sb.toString();
		return out; 
	}
	public static String md5String(String str) {
		String mdString = "";
		if (str == null) {
			return null;
		}
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			// getBytes uses the platform default charset, so the same text can hash differently
			// under another default.
			md.update(str.getBytes());
			byte[] digest = md.digest();
			StringBuffer sb = new StringBuffer("");
			for (int i = 0; i < digest.length; i++) {
				int tmp = digest[i];
				if (tmp < 0)
					tmp += 256;
				if (tmp < 16)
					sb.append("0");
				sb.append(Integer.toHexString(tmp));
			}
			mdString = sb.toString();
		} catch (NoSuchAlgorithmException e) {
		}
		// Returns an empty string if MD5 is unavailable, and null only for null input.
		return mdString;
	}
}
