/*
 * Builds random strings by drawing, with replacement, from character pools that static
 * initializers fill once when the class loads: letters, letters plus digits, or digits alone.
 * random chooses the pool from its two flags, then appends one draw per requested character from
 * the shared Random. The pools are only read after loading, so calls from several threads share
 * them.
 */
package com.ralsadex.project7.boss.common.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class RandomUtil {

	/**
	 * random util 
	 */
	public static final Random random = new Random();

	/**
	 * 大写字母
	 */
	private static final String[] LOWER_CHARACTER = lowerCharacter();

	/**
	 * 大写字母，按照ASCII码表
	 * @return
	 */
	private static String[] lowerCharacter() {
		List< String>  lowerCharacters= new ArrayList<String >();
		// Codes 65 to 90 are 'A' to 'Z', so this array holds the 26 uppercase letters.
		for (int i = 65; i <= 90; i++) {
			lowerCharacters.add(String.valueOf((char) i));
		}
		return lowerCharacters.toArray(new String[0]);
	}

	/**
	 * 小写字母
	 */
	private static final String[] UPPER_CHARACTER = upperCharacter();

	/**
	 * 小写字母，按照ASCII码表
	 * 
	 * @return
	 */
	private static String[] upperCharacter() {
		List< String>  upperCharacters= new ArrayList<String >();
		// Codes 97 to 122 are 'a' to 'z', so this array holds the 26 lowercase letters.
		for (int i = 97; i <= 122; i++) {
			upperCharacters.add(String.valueOf((char) i));
		}
		return upperCharacters.toArray(new String[0]);
	}

	/**
	 * 字母，按照ASCII码表
	 */
	private static final String[] CHARACTER = character();

	/**
	 * 字母，按照ASCII码表
	 * 
	 * @return
	 */
	private static String[] character() {
		List< String>  characters= new ArrayList<String >();
		for (int i = 65; i <= 90; i++) {
			characters.add(String.valueOf((char) i));
		}
		for (int i = 97; i <= 122; i++) {
			characters.add(String.valueOf((char) i));
		}
		return characters.toArray(new String[0]);
	}

	/**
	 * 数字和字母
	 */
	private static final String[] CHARACTER_NUMBER = characterNumber();

	/**
	 * 数字和字母，按照ASCII码表
	 * 
	 * @return
	 */
	private static String[] characterNumber() {
		List< String>  characters= new ArrayList<String >();
		for (int i = 65; i <= 90; i++) {
			characters.add(String.valueOf((char) i));
		}
		for (int i = 97; i <= 122; i++) {
			characters.add(String.valueOf((char) i));
		}
		// Digits are added by their int value, giving "0" to "9"; the pool ends with 26 + 26 + 10
		// = 62 entries.
		for (int i = 0; i <= 9; i++) {
			characters.add(String.valueOf(i));
		}
		return characters.toArray(new String[0]);
	}

	/**
	 * 数字
	 */
	private static final String[] NUMBER = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9" };

	/**
	 * 生成字符串，包含字母、数字
	 * 
	 * @param length
	 * @return
	 */
	public static String random(int length) {
		return random(length, true, true);
	}

	/**
	 * 生成字符串
	 * 
	 * @param length
	 * @param character
	 * @param number
	 * @return
	 */
	public static String random(int length, boolean character, boolean number) {
		StringBuffer sb = new StringBuffer();
		String[] randomPool = null;
		// The flags choose the pool: both true gives 62 symbols, letters only 52, digits only 10;
		// e.g. random(4, false, true) might return "0719".
		if (character && number) {
			randomPool = CHARACTER_NUMBER;
		} else if (character) {
			randomPool = CHARACTER;
		} else if (number) {
			randomPool = NUMBER;
		} else {
			// At least one flag must be true, otherwise there is no pool to draw from.
			throw new RuntimeException("either character or number must be true");
		}
		// A length of 0 or less skips the loop and returns an empty string.
		for (int i = 0; i < length; i++) {
			// nextInt(n) returns 0 to n-1, so each pool entry is equally likely and repeats can
			// occur.
			int index = random.nextInt(randomPool.length);
			sb.append(randomPool[index]);
		}
		return sb.toString();
	}

	/**
	 * Prints one 100-character sample of letters and digits.
	 */
	public static void main(String[] args) {
		System.out.println(RandomUtil.random(100));
	}
}
