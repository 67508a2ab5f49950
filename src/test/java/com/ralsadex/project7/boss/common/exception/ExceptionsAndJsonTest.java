/*
 * Checks that exception classes carry fixed errcode and description pairs, and that several value
 * objects read and write JSON through the Jackson 1 (org.codehaus) ObjectMapper. Each JSON case
 * parses a literal, reads fields back through getters and, where shown, serialises again.
 */
package com.ralsadex.project7.boss.common.exception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralsadex.project7.boss.common.exception.application.AppNotFoundException;
import com.ralsadex.project7.boss.common.exception.voicecloud.UnisoundServiceException;
import com.ralsadex.project7.boss.common.json.DefaultJsonResponse;
import com.ralsadex.project7.boss.program.app.WechatAppInstalledRequest;
import com.ralsadex.project7.boss.program.column.valueobject.ColumnRequest;
import com.ralsadex.project7.boss.useranalytics.valueobject.UserAnalytics;
import com.ralsadex.project7.boss.wechat.hideapp.valueobject.DeleteAppResult;

import java.util.List;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;
import org.junit.Test;

public class ExceptionsAndJsonTest {

	/**
	 * Both fields are read through AbstractBaseRestfulException, the type every checked exception
	 * is passed as.
	 */
	private static void assertCode(String code, String description, AbstractBaseRestfulException e) {
		assertEquals(code, e.getErrcode());
		assertEquals(description, e.getDescription());
	}

	@Test
	public void exceptionsCarryTheirCodes() {
		assertCode("101301", "找不到该应用", new AppNotFoundException());
		// The constructor argument selects the code: "3" gives 3000103, while the no-argument form
		// gives 3000106.
		assertCode("3000103", "服务器内部错误", new UnisoundServiceException("3"));
		assertCode("3000106", "语义数据结构错误", new UnisoundServiceException());
		DefaultException d = new DefaultException("-1", "配置错误");
		assertCode("-1", "配置错误", d);
		// The message equals the description passed in.
		assertEquals("配置错误", d.getMessage());
	}

	@Test
	public void responseAndRequestsReadAndWriteTheAppsJson() throws Exception {
		ObjectMapper mapper = new ObjectMapper();
		// The TypeReference keeps the generic type, so "result" binds to DeleteAppResult objects;
		// the extra "more" field must not break parsing.
		DefaultJsonResponse<List<DeleteAppResult>> r = mapper.readValue(
				"{\"errcode\":\"0\",\"description\":\"成功执行\",\"more\":1,"
						+ "\"result\":[{\"id\":\"a1\",\"errorcode\":\"101200\"}]}",
				new TypeReference<DefaultJsonResponse<List<DeleteAppResult>>>() {
				});
		assertEquals("0", r.getErrcode());
		assertEquals("成功执行", r.getDescription());
		assertEquals("a1", r.getResult().get(0).getId());
		// The lowercase JSON key "errorcode" binds to getErrorCode.
		assertEquals("101200", r.getResult().get(0).getErrorCode());

		WechatAppInstalledRequest w = mapper.readValue("{\"lstWechatAppInstalleds\":"
				+ "[{\"appid\":\"app9\",\"deviceid\":\"dev1\",\"installsource\":2}],\"token\":\"tk\"}",
				WechatAppInstalledRequest.class);
		assertEquals("tk", w.getToken());
		assertEquals("dev1", w.getLstWechatAppInstalleds().get(0).getDeviceid());
		assertEquals(2, w.getLstWechatAppInstalleds().get(0).getInstallsource());
		String out = mapper.writeValueAsString(w);
		// Serialising again must keep the nested appid and the token.
		assertTrue(out, out.contains("\"appid\":\"app9\"") && out.contains("\"token\":\"tk\""));

		ColumnRequest c = mapper.readValue("{\"collist\":[{\"colid\":5,\"templatecode\":\"A\"},"
				+ "{\"colid\":7,\"templatecode\":\"B\"}],\"deviceinfo\":{\"devicetype\":\"tv\"}}", ColumnRequest.class);
		c.setNextDate("d");
		// The cache key joins colid, templatecode and nextDate for each column, then devicetype,
		// with underscores: 5_A_d + 7_B_d + tv.
		assertEquals("5_A_d_7_B_d_tv", c.getCacheKey());

		// the date serializer pair writes back what it reads
		UserAnalytics u = mapper.readValue("{\"performdatetime\":\"2016-03-05 10:20:30\"}", UserAnalytics.class);
		// The text must come back unchanged after a read and a write.
		assertTrue(mapper.writeValueAsString(u).contains("\"performdatetime\":\"2016-03-05 10:20:30\""));
	}
}
