/*
 * String helpers covering lowercase hex encoding and decoding, SHA-1 hex digests and empty-string
 * defaults. Others compare CharArrayBuffers, format numbers, byte counts and durations, match text
 * with Android Patterns, check numbers and parse key=value text. Most locale-dependent formatting
 * goes through CustomLocaleUtils.getLocale(), so a custom override changes digits and separators.
 * getHumanFriendlyNumber and formatAsPercentage use the default locale instead.
 */
package com.pelvalor.utils.tool;

import android.database.CharArrayBuffer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Patterns;

import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.pelvalor.logger.Logger;

import java.io.UnsupportedEncodingException;
import java.math.RoundingMode;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;

public class StringUtils {
	public static final Logger gDebug = Logger.createLogger("StringUtils");

	public static String bytes2Hex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		String tmp;
		for (byte b : bytes) {
			// Masking with 0xFF maps negative bytes to 0..255, and single digits get a leading
			// zero. Each byte therefore becomes two lowercase chars, e.g. -1 gives "ff" and 10
			// gives "0a".
			tmp = Integer.toHexString(b & 0xFF);
			if (tmp.length() == 1) sb.append("0");
			sb.append(tmp);
		}
		return sb.toString();
	}

	public static byte[] hex2Bytes(String hex) {
		// A trailing odd character is ignored, and a non-hex pair throws NumberFormatException.
		// Values up to 255 wrap through byteValue, so "ff" gives -1.
		int len = hex.length() / 2;
		byte[] bytes = new byte[len];
		for (int i = 0; i < len; i++) {
			bytes[i] = Integer.valueOf(hex.substring(i * 2, i * 2 + 2), 16).byteValue();
		}
		return bytes;
	}

	public static String sha1(String str) throws NoSuchAlgorithmException, UnsupportedEncodingException {
		MessageDigest digest = MessageDigest.getInstance("SHA-1");
		// All encoded bytes are hashed; characters above U+00FF encode as '?' in ISO-8859-1.
		byte[] data = str.getBytes("iso-8859-1");
		digest.update(data, 0, data.length);
		byte[] bytes = digest.digest();
		return bytes2Hex(bytes);
	}

	public static String nonNullString(String str) {
		// Null and "" both map to "", so callers never receive null.
		return TextUtils.isEmpty(str) ? "" : str;
	}

	public static String nonNullString(String str, String defaultStr) {
		return TextUtils.isEmpty(str) ? defaultStr : str;
	}

	public static boolean endWithIgnoreCase(CharArrayBuffer source, CharArrayBuffer target) {
		if (target.sizeCopied > source.sizeCopied) {
			return false;
		}

		// Compares the last target.sizeCopied chars of source, working from the end. For example,
		// source "IMG.JPG" and target ".jpg" match, and an empty target always matches. Only the
		// first sizeCopied entries of each data array count.
		for (int i = target.sizeCopied - 1; i >= 0; i--) {
			int offset = source.sizeCopied - target.sizeCopied;
			if (Character.toLowerCase(target.data[i]) != Character.toLowerCase(source.data[i + offset])) {
				return false;
			}
		}

		return true;
	}

	public static boolean equals(CharArrayBuffer source, CharArrayBuffer target) {
		if (target.sizeCopied != source.sizeCopied)
			return false;

		for (int i = 0; i < source.sizeCopied; i++) {
			if (source.data[i] != target.data[i])
				return false;
		}

		return true;
	}

	public static String getHumanFriendlyNumber(long number) {
		String ret;
		NumberFormat format = NumberFormat.getNumberInstance();
		format.setMaximumFractionDigits(1);
		format.setRoundingMode(RoundingMode.FLOOR);
		format.setGroupingUsed(false);

		// The thresholds choose the precision. 123456789 gives "123m", 1234567 gives "1.2m" (one
		// decimal, rounded down), 123456 gives "123k" and 12345 gives "12.3k". Anything below
		// 10000, negatives included, is printed unchanged.
		if (number >= 100000000) {  // 1,0000,0000
			ret = (number / 1000000) + "m";
		} else if (number >= 1000000) { // 100,0000
			ret = format.format(number / 1000000f) + "m";
		} else if (number >= 100000) { // 10,0000
			ret = (number / 1000) + "k";
		} else if (number >= 10000) { // 1,0000
			ret = format.format(number / 1000f) + "k";
		} else {
			ret = String.valueOf(number);
		}

		return ret;
	}

	public static String getHumanFriendlyByteCount(long bytes) {
		// Uses decimal units of 1000, and exp is the floor of log base 1000. So 1500 gives exp 1,
		// prefix K and "1.5 KB", and 2500000 gives "2.5 MB". Zero is reported as "0 KB", while 1
		// to 999 stay in bytes.
		if (bytes == 0) return "0 KB";
		if (bytes < 1000) return bytes + " B";

		int unit = 1000;
		int exp = (int) (Math.log(bytes) / Math.log(unit));
		String pre = "" + ("KMGTPE").charAt(exp - 1);

		return String.format(CustomLocaleUtils.getLocale(), "%.1f %sB", bytes / Math.pow(unit, exp), pre);
	}


	public static String formatDuration(long durationInSec) {
		return formatDuration(durationInSec, false);
	}

	public static String formatDuration(long durationInSec, boolean hasColon) {
		return formatDuration(durationInSec, hasColon, false, null);
	}

	/**
	 * 将秒格式化成时间。
	 *
	 * @param secs        秒
	 * @param useColon    是否使用冒号分割
	 * @param round       超过一天时是否单独输出天数
	 * @param roundSuffix 天数部分的格式，置于时间之前
	 * @return 格式化的时间
	 */
	public static String formatDuration(long secs, boolean useColon, boolean round, String roundSuffix) {
		String dayFormat = useColon ? "%02d:%02d:%02d" : "%02d%02d%02d";

		// With round set, roundSuffix is prepended to the format and must hold the conversion that
		// consumes the day count. For example, 90061 s with "%dd" and colons gives "1d 01:01:01".
		// Without round, hours are not capped at 24, so 90000 s gives "25:00:00". Under an hour
		// only minutes and seconds appear, so 125 gives "02:05".
		if (round && secs >= 24 * 3600) {
			String format = roundSuffix + " " + dayFormat;
			return String.format(CustomLocaleUtils.getLocale(), format,
					secs / (24 * 3600), secs % (24 * 3600) / 3600, secs % 3600 / 60, secs % 60
			);
		} else if (secs >= 3600) {
			return String.format(CustomLocaleUtils.getLocale(), dayFormat,
					secs / 3600, secs % 3600 / 60, secs % 60
			);
		} else {
			String format = useColon ? "%02d:%02d" : "%02d%02d";
			return String.format(CustomLocaleUtils.getLocale(), format, secs % 3600 / 60, secs % 60);
		}
	}

	public static class TimeHMS {
		public int hour;
		public int minute;
		public int second;
	}

	/**
	 * 分离时间中的小时、分钟、秒数据。
	 *
	 * @param durationInMsec 毫秒为单位的时间数
	 * @return TimeHMS
	 */
	public static TimeHMS separateDuration(long durationInMsec) {
		TimeHMS timeHMS = new TimeHMS();
		// Hours are not wrapped into days. For example, 3725000 ms gives 1 h, 2 min, 5 s, and
		// anything below one second is dropped.
		timeHMS.hour = (int) (durationInMsec / (60 * 60 * 1000));
		timeHMS.minute = (int) (durationInMsec % (60 * 60 * 1000) / (60 * 1000));
		timeHMS.second = (int) (durationInMsec % (60 * 1000) / 1000);
		return timeHMS;
	}

	public static String formatDurationWithUnit(long durationInMsec) {
		String format;

		// Cuts to whole seconds first, so 3725000 ms gives "1h2m5s", 65000 gives "1m5s" and 999
		// gives "0s".
		durationInMsec /= 1000;

		if (durationInMsec >= 3600) {
			format = "%dh%dm%ds";
			return String.format(CustomLocaleUtils.getLocale(),
					format, durationInMsec / 3600, durationInMsec % 3600 / 60, durationInMsec % 60);
		} else if (durationInMsec >= 60) {
			format = "%dm%ds";
			return String.format(CustomLocaleUtils.getLocale(),
					format, durationInMsec % 3600 / 60, durationInMsec % 60);
		} else {
			format = "%ds";
			return String.format(CustomLocaleUtils.getLocale(), format, durationInMsec % 60);
		}
	}

	public static boolean validateEmail(String email) {
		return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}

	public static String getUrl(String input) {
		Matcher matcher = Patterns.WEB_URL.matcher(input);
		String url = null;
		// Only the first URL found is returned, or null when there is none.
		if (matcher.find()) {
			url = matcher.group();
		}
		return url;
	}

	public static boolean isInteger(String str) {
		try {
			Integer.parseInt(str);
			return true;
		} catch (NumberFormatException e) {
			// Every rejected string, null included, is logged as an error before false is
			// returned.
			gDebug.e(e);
			return false;
		}
	}

	public static boolean isLong(String str) {
		try {
			Long.parseLong(str);
			return true;
		} catch (NumberFormatException e) {
			gDebug.e(e);
			return false;
		}
	}

	public static String getColorString(int colorValue) {
		String color = Integer.toHexString(colorValue);
		// An 8-digit hex string, which means a non-zero top byte, loses its alpha, so 0xFF112233
		// gives "#112233". Shorter strings are kept whole, so 0x00112233 also gives "#112233".
		if (color.length() == 8) {
			color = color.substring(2);
		}
		return "#" + color;
	}

	/**
	 * 解析key=value格式的字符串。
	 *
	 * @param params 字符串
	 * @return 内容
	 */
	@Nullable
	public static Pair<String, String> parseKeyValuePair(String params) {
		if (TextUtils.isEmpty(params)) {
			return null;
		}

		// Input with no '=' or more than one yields null, e.g. "ab" or "a=b=c". Both sides are
		// trimmed and must stay non-empty, so " k = v " gives (k, v).
		final String[] split = params.split("=");
		if (split.length != 2) {
			return null;
		}

		return TextUtils.isEmpty(split[0].trim()) || TextUtils.isEmpty(split[1].trim()) ? null : new Pair<>(split[0].trim(), split[1].trim());
	}

	public static String formatAsPercentage(double d, @SuppressWarnings("SameParameterValue") int precision) {
		String format = "%." + precision + "f";
		// For example, 0.1234 with precision 1 gives "12.3%".
		return String.format(format, d * 100) + "%";
	}

	/**
	 * 获取URL中的键值对参数。
	 *
	 * @param query URL参数
	 * @return 参数的键值对
	 */
	@Nullable
	public static Map<String, String> urlParametersToMap(String query) {
		if (TextUtils.isEmpty(query)) return null;

		String[] parameters = query.split("&");
		if (parameters == null || parameters.length <= 0)
			return null;

		Map<String, String> parameterMap = new HashMap<>(parameters.length);
		String[] keyAndValue;
		for (String parameter : parameters) {
			// Only exact key=value pairs with both sides non-empty are kept. Values are decoded
			// with Uri.decode while keys stay raw, and a repeated key keeps its last value. For
			// example, "a=1&b=x%20y&c" gives {a=1, b=x y}.
			keyAndValue = parameter.split("=");
			if (keyAndValue != null && keyAndValue.length == 2) {
				if (!TextUtils.isEmpty(keyAndValue[0]) && !TextUtils.isEmpty(keyAndValue[1]))
					parameterMap.put(keyAndValue[0], Uri.decode(keyAndValue[1]));
			}
		}

		return parameterMap;
	}
}
