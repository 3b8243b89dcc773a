package com.pelvalor.utils.tool;

import com.pelvalor.logger.Logger;

import java.nio.charset.Charset;

public class ByteArrayUtils {
	/**
	 * The tag is passed in encoded form and decoded by the logger at class load.
	 */
	public static final Logger gDebug = Logger.createLogger(Logger.getDecryptedLogTag("2F0C1811281F17051034191C0007"));

	public static final String HEX = "0123456789ABCDEF";


	@Deprecated
	public static boolean isByteArrayEqual(byte[] a, byte[] b) {
		return equals(a, b);
	}

	/**
	 * 判断两个byte[]是否完全相同，任一为null则为false。
	 *
	 * @param a 数组a
	 * @param b 数组b
	 * @return 是否相同
	 */
	public static boolean equals(byte[] a, byte[] b) {
		// Two empty arrays compare as unequal, as does any null, so this is stricter than
		// Arrays.equals.
		if (a == null || b == null || a.length <= 0 || b.length <= 0) return false;
		if (a.length != b.length) return false;

		for (int i = 0; i < a.length; i++) {
			if (a[i] != b[i]) {
				return false;
			}
		}

		return true;
	}

	/**
	 * 判断byte[]由0构成。
	 *
	 * @param array 数组
	 * @return 是否由0组成
	 */
	public static boolean isAllZero(byte[] array) {
		// Null or empty input returns false rather than a vacuous true.
		if (array == null || array.length <= 0) return false;

		for (byte b : array) {
			if (b != (byte) 0) return false;
		}

		return true;
	}

	/**
	 * 判断byte[]由1构成。
	 *
	 * @param array 数组
	 * @return 是否由1组成
	 */
	public static boolean isAllOne(byte[] array) {
		if (array == null || array.length <= 0) return false;

		for (byte b : array) {
			if (b != (byte) 1) return false;
		}

		return true;
	}

	/**
	 * 使用指定key对数据进行异或运算。
	 *
	 * @param data 原始数据
	 * @param key  密钥
	 * @return 异或后的数组
	 */
	public static byte[] xor(byte[] data, byte[] key) {
		// Output length follows data; the key repeats cyclically, e.g. a 2-byte key covers data
		// bytes 0,2,4 with key[0]. An empty key throws ArithmeticException from the modulo.
		byte[] result = new byte[data.length];
		for (int i = 0; i < data.length; i++) {
			result[i] = (byte) (data[i] ^ key[i % key.length]);
		}
		return result;
	}

	/**
	 * 十六进制字符 -> 字节。
	 *
	 * @param c 字符
	 * @return 字节
	 */
	public static byte hexCharToByte(char c) {
		int b;
		if (c >= '0' && c <= '9') {
			b = c - '0';
		} else if (c >= 'a' && c <= 'f') {
			b = c - 'a' + 10;
		} else if (c >= 'A' && c <= 'F') {
			b = c - 'A' + 10;
		} else {
			throw new NumberFormatException("Wrong hex number: " + c);
		}
		return (byte) b;
	}

	/**
	 * 十六进制字符串 -> 字节数组。
	 *
	 * @param str 十六进制字符串
	 * @return 字节数组
	 */
	public static byte[] hexToByte(String str) {
		// An odd-length string silently drops its last character, e.g. "ABC" yields one byte 0xAB.
		byte[] buffer = new byte[str.length() / 2];
		for (int i = 0; i < buffer.length; i++) {
			//每两个字符描述一个字节
			char c0 = str.charAt(2 * i);
			char c1 = str.charAt(2 * i + 1);

			try {
				// Values of 128 and up wrap to negative bytes, e.g. "FF" gives -1.
				byte b = (byte) (hexCharToByte(c0) * 16 + hexCharToByte(c1));
				buffer[i] = b;
			} catch (Exception e) {
				gDebug.w("hexToByte str:" + str);
				// Logs the whole input and rethrows, so a bad digit still fails the call.
				throw e;
			}
		}

		return buffer;
	}

	/**
	 * 字节数组 -> 十六进制字符串。
	 *
	 * @param b 字节数组
	 * @return 十六进制字符串
	 */
	public static String byteToHex(byte[] b) {
		if (b == null) return null;

		// Each byte becomes exactly two uppercase characters.
		StringBuilder sb = new StringBuilder(b.length << 1);

		for (byte bi : b) {
			//取出字节的高四位 作为索引得到相应的十六进制标识符
			sb.append(HEX.charAt((bi >> 4) & 0xf));
			//取出字节的低四位 作为索引得到相应的十六进制标识符
			sb.append(HEX.charAt(bi & 0xf));
		}

		return sb.toString();
	}

	/**
	 * 字符串 -> 字节数组。
	 *
	 * @param str 字符串
	 * @return 字节数组
	 */
	public static byte[] stringToByte(String str) {
		return str == null ? null : str.getBytes(Charset.forName("UTF-8"));
	}

	/**
	 * 字节数组 -> 字符串。
	 *
	 * @param b 字节数组
	 * @return 字符串
	 */
	public static String byteToString(byte[] b) {
		return b == null ? null : new String(b, Charset.forName("UTF-8"));
	}
}
