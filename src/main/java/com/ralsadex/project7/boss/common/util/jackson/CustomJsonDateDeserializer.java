/*
 * Jackson 1.x deserializer that turns a string token into a Date using the shared TIME_FORMAT
 * pattern.
 */
package com.ralsadex.project7.boss.common.util.jackson;

import com.ralsadex.project7.boss.common.util.time.TimeUtils;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.map.DeserializationContext;
import org.codehaus.jackson.map.JsonDeserializer;

/**
 * 读取TimeUtils.TIME_FORMAT格式的日期字符串，与CustomJsonDateSerializer对应。
 */
public class CustomJsonDateDeserializer extends JsonDeserializer<Date> {

	@Override
	public Date deserialize(JsonParser parser, DeserializationContext context) throws IOException {
		String text = parser.getText();
		try {
			// A new SimpleDateFormat per call, because that class is not thread-safe. parse stops
			// at the end of the pattern, so trailing text is ignored.
			return new SimpleDateFormat(TimeUtils.TIME_FORMAT).parse(text);
		} catch (ParseException e) {
			// The parse failure becomes a Jackson mapping exception that names the expected
			// pattern.
			throw context.weirdStringException(Date.class, "日期格式应为" + TimeUtils.TIME_FORMAT);
		}
	}
}
