package com.zensarex.basic.util;

/**
 * Null-safe string checks.
 */
public class Strings {

	private Strings() {
	}

	public static boolean nullOrEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public static boolean notNullOrEmpty(String s) {
		return !nullOrEmpty(s);
	}

	/**
	 * Two nulls are equal; null never equals a string.
	 */
	public static boolean equals(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	/**
	 * 命令名比较，不区分大小写。
	 */
	public static boolean equalCommands(String a, String b) {
		return a == null ? b == null : a.equalsIgnoreCase(b);
	}
}
