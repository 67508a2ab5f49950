/*
 * Static helpers that format and parse dates with the three shared patterns. Each call creates its
 * own SimpleDateFormat, so the methods can be used from several threads. Parsing and formatting
 * use the default time zone.
 */
package com.ralsadex.project7.boss.common.util.time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**  
 * @ClassName: TimeUtils   
 * @Description: 时间格式化与解析
 */
public class TimeUtils {

	/** 日期格式，用于文件名中的日期（不含'_'和'.'） */
	public static final String DAY_FORMAT = "yyyyMMdd";

	/** 日期格式，用于请求中的当前日期 */
	public static final String DATE_FORMAT = "yyyy-MM-dd";

	/** 时间格式，用于createtime等时间字段 */
	public static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

	/**
	 * 86,400,000 ms, a fixed 24-hour day.
	 */
	private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

	/**
	 * 从day（yyyyMMdd）那天零点到现在的整天数；将来的日期为负数。
	 */
	public static long getOffDays(String day) throws ParseException {
		Date date = new SimpleDateFormat(DAY_FORMAT).parse(day);
		long millis = System.currentTimeMillis() - date.getTime();
		// Floor division. 129,600,000 ms (1.5 days) gives 1. -43,200,000 ms (half a day ahead)
		// gives (-43,200,000 - 86,399,999) / 86,400,000 = -1, not 0. A bad day string throws
		// ParseException.
		return millis >= 0 ? millis / DAY_MILLIS : (millis - DAY_MILLIS + 1) / DAY_MILLIS;
	}

	public static String formatTimeDay(Date date) {
		return formatTimeByFormat(date, DAY_FORMAT);
	}

	public static String getCurrentDate() {
		return formatTimeByFormat(new Date(), DATE_FORMAT);
	}

	/**
	 * 按TIME_FORMAT解析，只有日期（yyyy-MM-dd）也可；null或无法解析时返回null。
	 */
	public static Date parseTime(String time) {
		if (time == null) {
			return null;
		}
		// The full pattern is tried first, because SimpleDateFormat.parse accepts a prefix: the
		// date-only pattern would parse a full timestamp and silently drop its time.
		for (String format : new String[] { TIME_FORMAT, DATE_FORMAT }) {
			try {
				return new SimpleDateFormat(format).parse(time);
			} catch (ParseException e) {
				// 换下一种格式
			}
		}
		return null;
	}

	/**
	 * date为null时返回null。
	 */
	public static String formatTimeByFormat(Date date, String format) {
		return date == null ? null : new SimpleDateFormat(format).format(date);
	}
}
