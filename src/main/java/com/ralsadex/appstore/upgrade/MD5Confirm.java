/*
 * Computes a file's MD5 digest as a 32-character lowercase hex string. The file is read in
 * 2048-byte chunks, and an empty string is returned if the file cannot be opened or read.
 */
package com.ralsadex.appstore.upgrade;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;

/**
 * 
 * ApkMD5验证
 */   
public class MD5Confirm  {
	
	static char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7',
		'8', '9', 'a', 'b', 'c', 'd', 'e', 'f' }; 
	/**
	 * 计算文件的MD5值，失败时返回空字符串
	 * @return
	 */
	public static String getFileMD5(File file) {
		// 缓冲区大小
		int bufferSize = 2048;
		FileInputStream fileInputStream = null;
		MessageDigest messageDigest;
		try {
			messageDigest = MessageDigest.getInstance("MD5");
			fileInputStream = new FileInputStream(file);
			byte[] buffer = new byte[bufferSize];
			int length = -1;
			while ((length = fileInputStream.read(buffer)) != -1) {
				messageDigest.update(buffer, 0, length);
			}
			byte[] b = messageDigest.digest();
			String s = byteToHexString(b);          //返回字节数组每一个字节表示的16进制数
			return s;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fileInputStream != null) {
				try {
					fileInputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Reached only after an exception, so callers can test for the empty string.
		return "";
	}

	/**
	 * Expects at least 16 bytes, the MD5 digest length.
	 */
	private static String byteToHexString(byte[] tmp) {  
		char str[] = new char[16 * 2];    // 每个字节用 16 进制表示的话，使用两个字符，所以表示成 16 进制需要 32 个字符
		int k = 0;    // 表示转换结果中对应的字符位置

		for (int i = 0; i < 16; i++) {     // 从第一个字节开始，对 MD5 的每一个字节,转换成 16 进制字符的转换
			byte byte0 = tmp[i];    // 取第 i 个字节
			// The byte is sign-extended to int first, and masking with 0xf still leaves the high
			// nibble. For example, 0xA3 becomes 0xFFFFFFA3, and >>> 4 & 0xf gives 0xA, so the
			// output is 'a' then '3'.
			str[k++] = hexDigits[byte0 >>> 4 & 0xf];    // 这里用高 4 位转换成16进制作为一个字符
			str[k++] = hexDigits[byte0 & 0xf];   // 这里使用低四位作为一个字符
		}
		String s = new String(str);      // 转换成字符串
		return s;
	}
}
