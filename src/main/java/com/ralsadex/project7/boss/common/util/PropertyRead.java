/*
 * Returns the value for one key from the classpath file properties/config/config.properties,
 * opening and parsing the whole file again on each call; a missing key, or a load that fails with
 * an IOException, yields null.
 */
package com.ralsadex.project7.boss.common.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**  
 * @ClassName: PropertyRead   
 * @Description: 读取属性文件类
 */
public class PropertyRead {

	public static String read(String paraName) {
		InputStream in = PropertyRead.class.getClassLoader().getResourceAsStream("properties/config/config.properties");
		Properties p = new Properties();
		try {
			p.load(in);
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return p.getProperty(paraName);
	}

}
