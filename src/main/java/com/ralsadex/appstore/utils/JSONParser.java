/*
 * Converts JSON text from the store's API into beans. Every parse method follows one pattern: a
 * null or empty string returns null; otherwise a new Gson instance deserializes the whole string
 * into the target type. Malformed JSON surfaces as Gson's unchecked JsonSyntaxException rather
 * than as null. Generic targets are described with anonymous TypeToken subclasses, so list items
 * become the named bean instead of Gson's default map objects. convertJsonToMap differs: it uses
 * org.json, always returns a map and swallows parse errors.
 */
package com.ralsadex.appstore.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralsadex.appstore.bean.ApiColumn;
import com.ralsadex.appstore.bean.ApiGameSupplier;
import com.ralsadex.appstore.bean.ApiProduce;
import com.ralsadex.appstore.bean.ApiProductRuleRel;
import com.ralsadex.appstore.bean.CategoryInfo;
import com.ralsadex.appstore.bean.CommodityCategoryBean;
import com.ralsadex.appstore.bean.CommodityItemBean;
import com.ralsadex.appstore.bean.CutscenesBean;
import com.ralsadex.appstore.bean.GameAnnouncement;
import com.ralsadex.appstore.bean.MyPage;
import com.ralsadex.appstore.bean.NewBigWheelGame;
import com.ralsadex.appstore.bean.NewPlayerWinningResult;
import com.ralsadex.appstore.bean.OauthLoginInfo;
import com.ralsadex.appstore.bean.OrderDetailBean;
import com.ralsadex.appstore.bean.SimpleAppBean;
import com.ralsadex.appstore.bean.SimpleBigWheelGameAward;
import com.ralsadex.appstore.bean.SimpleOrderBean;
import com.ralsadex.appstore.bean.StoreApp;
import com.ralsadex.appstore.bean.StrategyInfoApi;
import com.ralsadex.appstore.bean.SubjectBean;
import com.ralsadex.appstore.bean.TencentAppBean;
import com.ralsadex.appstore.bean.UpdatetInfoBean;
import com.ralsadex.appstore.bean.UserScoreResponse;
import com.ralsadex.appstore.entity.AddressInfo;
import com.ralsadex.appstore.entity.CreateOrderInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONParser {

	public static HashMap<Object, Object> convertJsonToMap(String jsonString) {
		// Copies only the top level, and values stay as org.json types. For example,
		// {"a":1,"b":{"c":2}} yields a=1 with b as a JSONObject, and a JSON null appears as
		// JSONObject.NULL.
		HashMap<Object, Object> jsonHashMap = new HashMap<Object, Object>();
		try {
			// Null, empty or malformed input all leave the map empty; a JSONException from the
			// constructor is only printed.
			if (StringUtils.isNotEmpty(jsonString)) {
				JSONObject jsonObject = new JSONObject(jsonString);
				@SuppressWarnings("unchecked")
				Iterator<String> keyIterator = jsonObject.keys();
				while (keyIterator.hasNext()) {
					Object key = keyIterator.next();
					// The raw Iterator from keys() is untyped, so each key is checked before the
					// cast.
					if (key instanceof String) {
						Object value = jsonObject.get((String) key);
						jsonHashMap.put(key, value);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonHashMap;
	}

	/**
	 * 解析 ApiColumn 列表
	 *
	 * @param columnListJson
	 * @return List<ApiColumn>
	 */
	public static List<ApiColumn> parseApiColumnList(String columnListJson) {
		// StringUtils.isEmpty is true only for null and the empty string; a blank string such as a
		// single space is still passed to Gson.
		if (StringUtils.isEmpty(columnListJson)) {
			return null;
		}
		Gson gson = new Gson();
		// The TypeToken keeps the element type at runtime. With a raw List, Gson would fill the
		// list with LinkedTreeMap objects instead of ApiColumn.
		return gson.fromJson(columnListJson,
				new TypeToken<List<ApiColumn>>() {
				}.getType());
	}

	/**
	 * 解析字符串 列表
	 *
	 * @param stringListJson
	 * @return List<String>
	 */
	public static List<String> parseStringList(String stringListJson) {
		// Example: ["a","b"] becomes a two-element list, while the JSON literal null yields null
		// rather than an empty list.
		if (StringUtils.isEmpty(stringListJson)) {
			return null;
		}
		Gson gson = new Gson();
		return gson.fromJson(stringListJson, new TypeToken<List<String>>() {
		}.getType());
	}

	/**
	 * 解析 新大转盘游戏
	 *
	 * @param newBigWheelGameJson
	 * @return NewBigWheelGame
	 */
	public static NewBigWheelGame parseNewBigWheelGame(String newBigWheelGameJson) {
		if (StringUtils.isEmpty(newBigWheelGameJson)) {
			return null;
		}
		Gson gson = new Gson();
		// A TypeToken of a non-generic class gives the same type as NewBigWheelGame.class.
		return gson.fromJson(newBigWheelGameJson, new TypeToken<NewBigWheelGame>() {
		}.getType());
	}

	/**
	 * 解析 新大转盘抽奖结果
	 *
	 * @param simpleBigWheelGameAwardJson
	 * @return
	 */
	public static SimpleBigWheelGameAward parseSimpleBigWheelGameAward(String simpleBigWheelGameAwardJson) {
		if (StringUtils.isEmpty(simpleBigWheelGameAwardJson)) {
			return null;
		}
		Gson gson = new Gson();
		// JSON fields with no matching field in SimpleBigWheelGameAward are ignored by Gson.
		return gson.fromJson(simpleBigWheelGameAwardJson, new TypeToken<SimpleBigWheelGameAward>() {
		}.getType());
	}

	/**
	 * 解析 新大转盘历史记录
	 *
	 * @param NewPlayerWinningResultListJson
	 * @return List<NewPlayerWinningResult>
	 */
	public static List<NewPlayerWinningResult> parseNewPlayerWinningResultList(String NewPlayerWinningResultListJson) {
		if (StringUtils.isEmpty(NewPlayerWinningResultListJson)) {
			return null;
		}
		Gson gson = new Gson();
		// Expects a JSON array; an object at the top level makes Gson throw JsonSyntaxException.
		return gson.fromJson(NewPlayerWinningResultListJson, new TypeToken<List<NewPlayerWinningResult>>() {
		}.getType());
	}

	/**
	 * 解析 游戏公告 分页
	 *
	 * @param pageGameAnnouncementJson
	 * @return MyPage<GameAnnouncement>
	 */
	public static MyPage<GameAnnouncement> parseGameAnnouncementPage(String pageGameAnnouncementJson) {
		if (StringUtils.isEmpty(pageGameAnnouncementJson)) {
			return null;
		}
		Gson gson = new Gson();
		// The nested TypeToken is needed for both MyPage and its GameAnnouncement items;
		// MyPage.class alone would lose the item type.
		return gson.fromJson(pageGameAnnouncementJson, new TypeToken<MyPage<GameAnnouncement>>() {
		}.getType());
	}

	/**
	 * 解析 OauthLoginInfo
	 *
	 * @param oauthLoginInfoJson
	 * @return OauthLoginInfo
	 */
	public static OauthLoginInfo parseOauthLoginInfo(String oauthLoginInfoJson) {
		if (StringUtils.isEmpty(oauthLoginInfoJson)) {
			return null;
		}
		Gson gson = new Gson();

		return gson.fromJson(oauthLoginInfoJson, new TypeToken<OauthLoginInfo>() {
		}.getType());
	}

	public static UserScoreResponse parseUserScoreResponse(String userScoreResponseJson) {
		if (StringUtils.isEmpty(userScoreResponseJson)) {
			return null;
		}
		Gson gson = new Gson();
		// Empty input gives null, not an empty response object.
		return gson.fromJson(userScoreResponseJson, new TypeToken<UserScoreResponse>() {

		}.getType());
	}

	/**
	 * 解析 ApiProduce
	 *
	 * @return ApiProduce
	 */
	public static ApiProduce parseApiProduce(String productJson) {
		if (StringUtils.isEmpty(productJson)) {
			return null;
		}
		Gson gson = new Gson();
		return gson.fromJson(productJson, new TypeToken<ApiProduce>() {
		}.getType());
	}

	/**
	 * 解析 CategoryInfo list
	 *
	 * @return List<CategoryInfo>
	 */
	public static ArrayList<CategoryInfo> parseCategoryInfoList(String categoryListJson) {
		if (StringUtils.isEmpty(categoryListJson)) {
			return null;
		}
		Gson gson = new Gson();
		// Declared as ArrayList, so Gson creates exactly that class and callers can use it where
		// an ArrayList is required.
		return gson.fromJson(categoryListJson,
				new TypeToken<ArrayList<CategoryInfo>>() {
				}.getType());
	}

	/**
	 * 解析 StoreApp
	 *
	 * @param productJson
	 * @return StoreApp
	 */
	public static StoreApp parseStoreApp(String productJson) {
		if (StringUtils.isEmpty(productJson)) {
			return null;
		}
		Gson gson = new Gson();
		return gson.fromJson(productJson,
				new TypeToken<StoreApp>() {
				}.getType());
	}

	/**
	 * 解析 List<SimpleAppBean>
	 *
	 * @return List<SimpleAppBean>
	 */
	public static List<SimpleAppBean> parseSimpleAppBeanList(String jsonString) {
		if (StringUtils.isEmpty(jsonString)) {
			return null;
		}
		Gson gson = new Gson();
		return gson.fromJson(jsonString, new TypeToken<List<SimpleAppBean>>() {
		}.getType());
	}

	/**
	 * 解析 CommodityItemBean 列表
	 *
	 * @return List<CommodityItemBean>
	 */
	public static List<CommodityItemBean> parseCommodityItemBeanList(
			String jsonString) {
		if (StringUtils.isEmpty(jsonString)) {
			return null;
		}
		Gson gson = new Gson();
		// The element type comes from the TypeToken, so each item is built as a CommodityItemBean.
		return gson.fromJson(jsonString,
				new TypeToken<List<CommodityItemBean>>() {
				}.getType());
	}

	/**
	 * 解析 SubjectBean
	 *
	 * @return SubjectBean
	 */
	public static SubjectBean parseSubjectBeanList(String jsonString) {
		if (StringUtils.isEmpty(jsonString)) {
			return null;
		}
		Gson gson = new Gson();
		// Parses one SubjectBean object, not a list; a JSON array here makes Gson throw.
		return gson.fromJson(jsonString, new TypeToken<SubjectBean>() {
		}.getType());
	}

	/**
	 * 解析 CutscenesBean list
	 *
	 * @return List<CutscenesBean>
	 */
	public static List<CutscenesBean> parseCutscenesBeanList(String jsonString) {
		if (StringUtils.isEmpty(jsonString)) {
			return null;
		}
		Gson gson = new Gson();
		// An empty JSON array gives an empty list; only a null or empty string gives null.
		return gson.fromJson(jsonString, new TypeToken<List<CutscenesBean>>() {
		}.getType());
	}

	/**
	 * 解析 List<UpdatetInfoBean>
	 *
	 * @return List<UpdatetInfoBean>
	 */
	public static List<UpdatetInfoBean> parseUpdatetInfoBeanList(String jsonString) {
		if (StringUtils.isEmpty(jsonString)) {
			return null;
		}
		Gson gson = new Gson();
		// Null entries inside the array stay null in the returned list.
		return gson.fromJson(jsonString,
				new TypeToken<List<UpdatetInfoBean>>() {
				}.getType());
	}

	/**
	 * 解析 List<TencentAppBean>
	 *
	 * @return List<TencentAppBean>
	 */
	public static List<TencentAppBean> parseTencentAppBeanList(String jsonString) {
		if (StringUtils.isEmpty(jsonString)) {
			return null;
		}
		Gson gson = new Gson();
		// Unknown JSON fields in each item are ignored by Gson.
		return gson.fromJson(jsonString,
				new TypeToken<List<TencentAppBean>>() {
				}.getType());
	}


	/**
	 * 解析 List<ApiProductRuleRel>
	 *
	 * @return List<ApiProductRuleRel>
	 */
	public static List<ApiProductRuleRel> parseApiProductRuleRelList(
			String jsonString) {
		if (StringUtils.isEmpty(jsonString)) {
			return null;
		}
		Gson gson = new Gson();
		// Items that are JSON objects become ApiProductRuleRel beans; a string item would make
		// Gson throw.
		return gson.fromJson(jsonString,
				new TypeToken<List<ApiProductRuleRel>>() {
				}.getType());
	}

	/**
	 * 解析List<CommodityCategoryBean>
	 * 
	 * @param jsonString
	 * @return
	 */
	public static List<CommodityCategoryBean> parseCommodityCategoryBeanList(String jsonString) {
		if (StringUtils.isEmpty(jsonString)) {
			return null;
		}
		Gson gson = new Gson();
		return gson.fromJson(jsonString,new TypeToken<List<CommodityCategoryBean>>() {}.getType());
	}

	
	/**
	 * 解析List<AddressInfo>
	 * @param jsonString
	 * @return
	 */
	public static List<AddressInfo> parseAddressInfoList(String jsonString) {
		if (StringUtils.isEmpty(jsonString)) {
			return null;
		}
		Gson gson = new Gson();
		// Addresses come back in JSON array order, with no sorting or filtering.
		return gson.fromJson(jsonString,new TypeToken<List<AddressInfo>>() {}.getType());
	}

	
	/**
	 * 解析List<SimpleOrderBean>
	 * @param jsonString
	 * @return
	 */
	public static List<SimpleOrderBean> parseSimpleOrderBeanList(String jsonString) {
		if (StringUtils.isEmpty(jsonString)) {
			return null;
		}
		Gson gson = new Gson();
		return gson.fromJson(jsonString,new TypeToken<List<SimpleOrderBean>>() {}.getType());
	}

	/**
	 * 解析OrderDetailBean
	 * @param jsonString
	 * @return
	 */
	public static OrderDetailBean parseOrderDetailBean(String jsonString) {
		if (StringUtils.isEmpty(jsonString)) {
			return null;
		}
		Gson gson = new Gson();
		// Uses the Class overload, which for a non-generic type behaves like the TypeToken form
		// used elsewhere.
		return gson.fromJson(jsonString,OrderDetailBean.class);
	}
	
	/***
	 * 解析CreateOrderInfo
	 * @param jsonString
	 * @return
	 */
	public static CreateOrderInfo parseCreateOrderInfo(String jsonString) {
		if (StringUtils.isEmpty(jsonString)) {
			return null;
		}
		Gson gson = new Gson();
		return gson.fromJson(jsonString,new TypeToken<CreateOrderInfo>() {}.getType());
	}

	/**
	 * 解析List<StrategyInfoApi>
	 * @param jsonString
	 * @return
	 */
	public static List<StrategyInfoApi> parseStrategyInfoApiList(String jsonString) {
		if (StringUtils.isEmpty(jsonString)) {
			return null;
		}
		Gson gson = new Gson();
		// A top-level JSON object instead of an array makes Gson throw here.
		return gson.fromJson(jsonString,new TypeToken<List<StrategyInfoApi>>() {}.getType());
	}

	/**
	 * 解析List<OrderDetailBean>
	 * @param jsonString
	 * @return
	 */
	public static List<OrderDetailBean> parseOrderDetailBeanList(String jsonString) {
		if (StringUtils.isEmpty(jsonString)) {
			return null;
		}
		Gson gson = new Gson();
		// List counterpart of parseOrderDetailBean: the same bean type, read from a JSON array.
		return gson.fromJson(jsonString,new TypeToken<List<OrderDetailBean>>() {}.getType());
	}

	/**
	 * 解析ApiGameSupplier
	 * @param jsonString
	 * @return
	 */
	public static ApiGameSupplier parseApiGameSupplier(String jsonString) {
		if (StringUtils.isEmpty(jsonString)) {
			return null;
		}
		Gson gson = new Gson();
		// A new Gson is built on each call, so calls share no parser state.
		return gson.fromJson(jsonString,new TypeToken<ApiGameSupplier>() {}.getType());
	}

}
