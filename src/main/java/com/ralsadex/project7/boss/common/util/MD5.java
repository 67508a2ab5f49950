/*
 * Hashes a string's UTF-8 bytes with MD5 and writes the digest as lowercase hexadecimal, two
 * characters per byte.
 */
package com.ralsadex.project7.boss.common.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**  
 * @ClassName: MD5   
 * @Description: md5摘要，返回32位小写十六进制串（用作缓存文件名）
 */
public class MD5 {

	private static final char[] HEX = "0123456789abcdef".toCharArray();

	public static String MD5(String s) {
		try {
			// MD5 is a required MessageDigest algorithm on Java platforms, so the catch below
			// wraps a case that should not occur.
			byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
			char[] out = new char[digest.length * 2];
			for (int i = 0; i < digest.length; i++) {
				// Bytes are signed, so the mask after the shift drops sign bits. For byte -1, -1
				// >> 4 is -1, and & 0xf gives 15, which is 'f'.
				out[i * 2] = HEX[(digest[i] >> 4) & 0xf];
				out[i * 2 + 1] = HEX[digest[i] & 0xf];
			}
			return new String(out);
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
