/*
 * Keeps one static, mutable list of strings shared across the process.
 */
package com.ralsadex.appstore.utils;

import java.util.ArrayList;

public class ImageArray {
	public static ArrayList<String> imageList = new ArrayList<String>();
}
