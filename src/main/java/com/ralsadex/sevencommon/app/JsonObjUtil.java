/*
 * Converts between JSON and app objects with Jackson and org.json: it builds UpdateInfo from a
 * JSONObject, serializes any object to a JSON string, and reads an object of a caller-chosen type
 * from a JSON string. Every method catches its own exceptions, prints them and returns a fallback
 * (null, an empty string, or an empty or partly filled object), so callers see failures only
 * through those values.
 */
package com.ralsadex.sevencommon.app;

import java.io.IOException;

import org.apache.commons.lang3.StringUtils;
import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.annotate.JsonAutoDetect;
import org.codehaus.jackson.annotate.JsonMethod;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonObjUtil {
		/**
		 * Reads keys one by one, so a missing key stops the copy at that point; for example,
		 * without patchMD5 every field except the MD5 is filled.
		 */
		public static UpdateInfo toUpdateInfo3(JSONObject json) {
			UpdateInfo info = new UpdateInfo();
			try {
				info.setDesc(json.getString("desc"));
				info.setVersion(json.getString("version"));
				String url = json.getString("downloadUrl");
				if(!url.startsWith("http")){
					url = "http://" + url ;
				}
				info.setDownloadurl(url);
				info.setMandatory(json.getString("mandatory"));
				info.setMd5(json.getString("patchMD5"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return info;
		}
		
		/**
		 * Unlike toUpdateInfo3, Jackson maps keys by UpdateInfo's own property names and ignores
		 * unknown ones; on failure, the fresh empty UpdateInfo created first is returned.
		 */
		public static UpdateInfo toUpdateInfo(JSONObject resultObj) {
			UpdateInfo info = new UpdateInfo();
			try {
				ObjectMapper mapper = new ObjectMapper();
				mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
				TypeReference<UpdateInfo> temp = new TypeReference<UpdateInfo>() {};
				info = (UpdateInfo) mapper.readValue(resultObj.toString(), temp);
			} catch (JsonParseException e) {
				e.printStackTrace();
			} catch (JsonMappingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return info;
		}
		
		public static String toJson(Object obj) {
			// Serialize all fields regardless of visibility
			ObjectMapper mapper = new ObjectMapper();
			// Field visibility ANY lets private fields be written even when they have no getters.
			mapper.setVisibility(JsonMethod.FIELD, JsonAutoDetect.Visibility.ANY);
			// An empty string, not null, is returned when serialization fails.
			String json = "";
			try {
				json = mapper.writeValueAsString(obj);
				System.out.println(json);
			} catch (JsonGenerationException e) {
				e.printStackTrace();
			} catch (JsonMappingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return json;
		}
		
		/**
		 * Returns the value under the top-level result key as a string, or null when the text is
		 * not a JSON object or lacks that key.
		 */
		public static String convetString(String json, TypeReference<?> tempRef) {
			String innerJson = null;
			try {
				JSONObject mainObj = new JSONObject(json);
				innerJson = mainObj.getString("result");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return innerJson;
		}

		/**
		 * Null or empty input returns null without parsing. The JSONObject round trip rejects
		 * anything that is not a JSON object, such as a top-level array, before Jackson maps the
		 * text to tempRef's type with unknown keys ignored.
		 */
		public static Object convertJsonObject(String json, TypeReference<?> tempRef) {
			Object outObj = null;
			if(!StringUtils.isEmpty(json)){
				try {
					JSONObject mainObj = new JSONObject(json);
					ObjectMapper mapper = new ObjectMapper();
					mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
					outObj = mapper.readValue(mainObj.toString(), tempRef);
				} catch (Exception e) {
					e.printStackTrace();
				} 
			}
			
			return outObj;
		}
}
