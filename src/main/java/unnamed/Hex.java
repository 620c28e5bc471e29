/*
 * Lower-case hexadecimal text of bytes, two digits per byte.
 */
package unnamed;

public final class Hex {
	private static final char[] DIGITS = "0123456789abcdef".toCharArray();

	private Hex() {
	}

	public static final String toHex(byte b) {
		// Masking with 0xf after the shift drops the sign bits, so a negative byte such as -1
		// gives "ff".
		return new String(new char[] { DIGITS[(b >> 4) & 0xf], DIGITS[b & 0xf] });
	}

	public static final String toHex(byte[] data) {
		return toHex(data, 0, data.length);
	}

	public static final String toHex(byte[] data, int offset, int length) {
		StringBuilder sb = new StringBuilder(length * 2);
		// This covers data[offset] to data[offset + length - 1]; a length of 0 gives an empty
		// string.
		for (int i = offset; i < offset + length; i++) {
			sb.append(DIGITS[(data[i] >> 4) & 0xf]).append(DIGITS[data[i] & 0xf]);
		}
		return sb.toString();
	}

	public static final String encode(byte[] data) {
		return toHex(data);
	}
}
