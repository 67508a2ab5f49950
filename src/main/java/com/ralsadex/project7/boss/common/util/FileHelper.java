package com.ralsadex.project7.boss.common.util;

import com.ralsadex.project7.boss.common.util.time.TimeUtils;
import org.apache.commons.lang3.StringUtils;

import java.io.File;
import java.text.ParseException;
import java.util.Date;

public class FileHelper {
	
	/** 
	* @Title: deleteOldFiles 
	* @Description: 删除一天以前的过时文件
	* @param directory
	* @return void    返回类型 
	*/
	public static void deleteOldFiles(String directory) {
		File dir = new File(directory);
		File[] files = dir.listFiles();
		// listFiles returns null when the path is missing or not a directory; nothing is deleted
		// then.
		if (files == null) {
			return;
		}
		
		for (File f : files) {
			try {
				String tmpFileName = f.getName();
				//截取日期字符串
				String dateStr = tmpFileName.substring(tmpFileName.lastIndexOf("_") + 1);
				// The date part is everything after the last '_', or the whole name if there is
				// none; "a_b.txt" gives "b.txt", then "b".
				if(StringUtils.isNotBlank(dateStr) && dateStr.indexOf(".") >= 0) {
					String time = dateStr.substring(0, dateStr.indexOf("."));
					// A ParseException from TimeUtils skips only this file; later files are still
					// checked.
					if(TimeUtils.getOffDays(time) >= 1 
							&& f.exists()) {
						f.delete();
					}
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
	}
	
	/** 
	* @Title: changeFileNameWithTime 
	* @Description: 将文件名加上当前日期
	* @param fileName
	* @return String    返回类型 
	*/
	public static String changeFileNameWithTime(String fileName) {
		StringBuffer resultName = new StringBuffer();
		// fileName must contain '.', else substring throws; "log.txt" becomes "log_" plus the day
		// plus ".txt", the form deleteOldFiles reads back.
		String preName = fileName.substring(0, fileName.lastIndexOf("."));
		String extName = fileName.substring(fileName.lastIndexOf("."));
		resultName.append(preName);
		//time加在文件名后面
		resultName.append("_" + TimeUtils.formatTimeDay(new Date()));
		resultName.append(extName);
		
		return resultName.toString();
	}
}
