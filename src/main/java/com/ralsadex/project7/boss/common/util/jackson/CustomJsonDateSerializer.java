/*
 * Jackson 1.x serializer that writes a Date as a string through TimeUtils.formatTimeByFormat with
 * TIME_FORMAT, so it can be read back by the matching deserializer.
 */
package com.ralsadex.project7.boss.common.util.jackson;

import com.ralsadex.project7.boss.common.util.time.TimeUtils;

import java.io.IOException;
import java.util.Date;

import org.codehaus.jackson.JsonGenerator;
import org.codehaus.jackson.map.JsonSerializer;
import org.codehaus.jackson.map.SerializerProvider;

/**
 * 日期写为TimeUtils.TIME_FORMAT格式的字符串，与CustomJsonDateDeserializer对应。
 */
public class CustomJsonDateSerializer extends JsonSerializer<Date> {

	@Override
	public void serialize(Date value, JsonGenerator gen, SerializerProvider provider) throws IOException {
		gen.writeString(TimeUtils.formatTimeByFormat(value, TimeUtils.TIME_FORMAT));
	}
}
