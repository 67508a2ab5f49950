/*
 * Converts several app-like records (channel pool items, AllAppInfo, topics and SimpleApp) into
 * the common AppBaseInfo, or parses one from JSON, and then opens the app-detail screen with it.
 * The converters copy only an id, a name and, except for topics, a package name.
 * gotoDetailActivity serializes the info with JsonObjUtil.toJson and passes an intent to
 * AppUtils.startActivity, which adds the new-task flag and shows a toast if no activity can be
 * started.
 */
package com.ralsadex.sevencommon.app;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ralsadex.project7.boss.application.app.valueobject.SimpleApp;
import com.ralsadex.project7.boss.channel.valueobject.ChannelPoolItem;

import java.io.IOException;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;

public class AppDataUtil {
      
		public static AppBaseInfo channelPoolItemtoBaseInfo(ChannelPoolItem currentInfo) {
			AppBaseInfo info = new AppBaseInfo();
			// The channel item's subid becomes the AppBaseInfo id.
			info.setId(currentInfo.getSubid());
			info.setAppName(currentInfo.getChannelName());
			info.setPackagename(currentInfo.getPackageName());
			return info;
		}

		public static AppBaseInfo allAppInfotoBaseInfo(AllAppInfo currentInfo) {
			AppBaseInfo info = new AppBaseInfo();
			info.setId(currentInfo.getId());
			info.setAppName(currentInfo.getTitle());
			info.setPackagename(currentInfo.getPackagename());
			return info;
		}
		
		/**
		 * Topics supply no package name, so the result's package name is never set here.
		 */
		public static AppBaseInfo topicInfotoBaseInfo(AppTopicInfo currentInfo) {
			AppBaseInfo info = new AppBaseInfo();
			info.setId(currentInfo.getId());
			info.setAppName(currentInfo.getName());
			return info;
		}
		
		public static AppBaseInfo simpleApptoBaseInfo(SimpleApp currentInfo) {
			AppBaseInfo info = new AppBaseInfo();
			info.setId(currentInfo.getId());
			info.setAppName(currentInfo.getTitle());
			info.setPackagename(currentInfo.getPackageName());
			return info;
		}

		/**
		 * Parses one AppBaseInfo from JSON and ignores unknown keys; any parse or mapping failure
		 * is printed and yields null, so callers must check for null.
		 */
		public static AppBaseInfo jsonStrToAppCategorys(String json) {
			AppBaseInfo info = null;
			try {
				ObjectMapper mapper = new ObjectMapper();
				mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
				TypeReference<AppBaseInfo> temp = new TypeReference<AppBaseInfo>() {};
				info = (AppBaseInfo) mapper.readValue(json, temp);
			} catch (JsonParseException e) {
				e.printStackTrace();
			} catch (JsonMappingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return info;
		}
		
		/**
		 * Behaves like the three-argument form with isSingleTop set to false.
		 */
		public static void gotoDetailActivity(AppBaseInfo info, Context mContext) {
			gotoDetailActivity(info,mContext,false);
		}
		
		public static void gotoDetailActivity(AppBaseInfo info, Context mContext, boolean isSingleTop) {
			// A null info does nothing: no intent is built and no toast is shown.
			if (info != null) {
				Log.i("AppDataUtil", "AppBaseInfo to string" + JsonObjUtil.toJson(info));
				Intent intent = new Intent(
						"com.ralsadex.appstore.action.APP_DETAIL");
				// The receiver gets the full JSON under appDetailInfo and the bare id under id; if
				// serialization fails, appDetailInfo holds an empty string.
				intent.putExtra("appDetailInfo", JsonObjUtil.toJson(info));
				intent.putExtra("id", info.getId());
				// With single-top, a detail activity already at the top of its task is reused
				// instead of a new one being stacked.
				if(isSingleTop){
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				}
				AppUtils.startActivity(mContext, intent);
			}
		}
	
}
