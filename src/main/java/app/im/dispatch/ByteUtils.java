/*
 * Static helpers for building and parsing byte buffers: joining arrays, copying slices, printing
 * bytes as unsigned decimals, and reading and writing big-endian integers at an offset. The write
 * methods return the offset just past what they wrote, so calls can be chained to fill consecutive
 * fields of one buffer.
 */
package app.im.dispatch;

public class ByteUtils {

	public static final int FLAG_1 = 0x01;
	public static final int FLAG_2 = 0x02;
	public static final int FLAG_4 = 0x04;
	public static final int FLAG_8 = 0x08;

	public static final int MASK_BYTE = 0x000000FF;

	public static final byte[] EMPTY_BYTES = new byte[0];

	private static byte byteValue = (byte) 0x65;
	private static short shortValue = 10001;
	private static int intValue = 100000001;
	private static long longValue = 1000000000001L;

	public static byte[] concat(byte[] b1, byte[] b2) {
		byte[] c = new byte[b1.length + b2.length + EMPTY_BYTES.length];

		System.arraycopy(b1, 0, c, 0, b1.length);
		System.arraycopy(b2, 0, c, b1.length, b2.length);
		System.arraycopy(EMPTY_BYTES, 0, c, b1.length + b2.length,
				EMPTY_BYTES.length);

		return c;
	}

	public static byte[] concatAll(byte[] b1, byte[] b2, byte[] b3) {
		byte[] c = new byte[b1.length + b2.length + b3.length];

		System.arraycopy(b1, 0, c, 0, b1.length);
		System.arraycopy(b2, 0, c, b1.length, b2.length);
		System.arraycopy(b3, 0, c, b1.length + b2.length, b3.length);

		return c;
	}
	
	public static String toUnsignedString(byte[] binary) {
		StringBuilder sBuilder = new StringBuilder();
		for (Byte b : binary) {
			// Each byte is masked to 0..255 and followed by a space, so {-1, 16} gives "255 16 ".
			sBuilder.append(b & 0xff).append(" ");
		}
		return sBuilder.toString();
	}

	// Reads byteNum bytes as a big-endian unsigned value.
	public static long readLong(byte[] b, int offset, int byteNum) {
		long l = 0;
		for (int i = 0; i < byteNum; i++) {
			// Shifting before each OR puts the first byte highest: bytes {0x01, 0x02} with byteNum
			// 2 give 258. The long mask stops negative bytes from sign-extending.
			l <<= 8;
			l |= b[offset + i] & 0x000000ffL;
		}

		return l;
	}

	// Writes the low byteNum bytes of l in big-endian order; returns the next offset.
	public static int writeLong(byte[] b, long l, int offset, int byteNum) {
		for (int i = 0; i < byteNum; i++) {
			// For l 258 and byteNum 2, i=0 shifts by 8 to store 0x01 and i=1 shifts by 0 to store
			// 0x02; the cast keeps only the low 8 bits.
			b[offset + i] = (byte) (l >> ((byteNum - i - 1) * 8));
		}

		return offset + byteNum;
	}

	public static int readInt(byte[] b, int offset) {
		int i = 0;
		for (int s = 0; s < 4; s++) {
			i <<= 8;
			i |= b[offset + s] & 0x000000ff;
		}
		return i;
	}

	public static int writeInt(byte[] b, int offset, int i) {
		for (int s = 0; s < 4; s++) {
			b[offset + s] = (byte) (i >> ((4 - s - 1) * 8));
		}
		return offset + 4;
	}

	public static byte[] subArray(byte[] data, int offset, int size) {
		// An out-of-range request returns null rather than throwing, as copyTail and copyFrom also
		// do.
		if (data.length < offset + size)
			return null;
		byte[] target = new byte[size];
		System.arraycopy(data, offset, target, 0, size);
		return target;
	}

	public static byte[] copyTail(byte[] a, int n) {
		if (a.length < n)
			return null;

		byte[] b = new byte[n];
		System.arraycopy(a, a.length - n, b, 0, n);
		return b;
	}

	public static byte[] copyFrom(byte[] a, int start, int n) {
		if (a.length < start + n)
			return null;

		byte[] b = new byte[n];
		System.arraycopy(a, start, b, 0, n);
		return b;
	}
}
