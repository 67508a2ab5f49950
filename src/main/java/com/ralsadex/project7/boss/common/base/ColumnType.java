/*
 * Lists recommended column types, each with a numeric column id and a display name, and offers
 * lookups over them. getFromColumnId maps an id back to its constant. The list builders turn
 * constants into id/name maps in declaration order, leaving some ids out.
 */
package com.ralsadex.project7.boss.common.base;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * [业务描述]主推栏目类型
 *
 */
public enum ColumnType {
	RECOMMEND(0,"推荐"),//推荐
	CHANNEL(1,"频道"),//频道
	VIDEO(2,"视频"),//视频
	APP_STORE(3,"应用商店"),//应用商店
	VIDEO_CATEGORY(4,"影视分类"),//影视分类
	KNOWLEDGE(5,"知识"),//知识
	GAME_STORE(8,"游戏商店"),//游戏商店
	TV_PLUS_GAME_STORE(12,"TV+游戏商店"),//TV+游戏商店
	APP_SECONDARY(10,"应用二级"),//应用二级栏目
	HANDTVLIFE_HEALTHY(28,"掌视生活健康"),//掌视生活健康
	HANDTVLIFE_GAME(29,"掌视生活游戏"),//掌视生活游戏
	HANDTVLIFE_EDUCATION(30,"掌视生活教育"),//掌视生活教育
	APP_GAME_SECONDARY(11,"游戏应用二级");//游戏应用二级栏目
	private int colId;
	private String name;

	private ColumnType(int colId){
		this.colId = colId;
	}
	
	private ColumnType(int colId,String name){
		this.colId = colId;
		this.name = name;
	}
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setColId(int colId) {
		this.colId = colId;
	}

	public int getColId(){
		return this.colId;
	}
	
	/**
	 * Scans values() in declaration order and returns the first constant whose id matches. An
	 * unknown id such as 6 or 9 returns null. The 13 ids are distinct, so at most one constant can
	 * match.
	 */
	public static ColumnType getFromColumnId(int colId){
		ColumnType[] arr = ColumnType.values();
		int len = arr.length;
		for(int i=0;i<len;++i){
			ColumnType type = arr[i];
			if(type.getColId() == colId)return type;
		}
		return null;
	}
	
	/**
	 * 获取APP的栏目类型
	 * @return
	 */
	public static List<ColumnType> getColumnTypeWithApp() {
		// Builds a new list on each call, holding the app and game store types in this fixed
		// order.
		List<ColumnType> list = new ArrayList<ColumnType>();
		list.add(APP_STORE);
		list.add(APP_SECONDARY);
		list.add(APP_GAME_SECONDARY);
		list.add(GAME_STORE);
		list.add(TV_PLUS_GAME_STORE);
		return list;
	}
	
	/**
	 * 获取二级栏目中所有可用的子栏目类型对象
	 * @return 子栏目类型对象
	 */
	public static List<Map<String,String>> getAvailableColumnTypeList(){
		List<Map<String,String>> lstSmallColumnTypes = new ArrayList<Map<String,String>>();
		// Yields 11 of the 13 constants in declaration order, so id 12 comes before 10, and 11
		// comes last.
		for(ColumnType ct:ColumnType.values()){
			// 排除频道(1)和视频(2)
			if(ct.getColId() != 1 && ct.getColId() != 2){
				Map<String, String> map = new HashMap<String, String>();
				// The id is stored as a decimal string, for example 12 becomes "12", beside the
				// display name under "name".
				map.put("id", ""+ct.getColId());
				map.put("name", ct.getName());
				
				lstSmallColumnTypes.add(map);
			}
		}
		return lstSmallColumnTypes;
	}
	
	/**
	 * 获取二级栏目中所有可用的子栏目类型对象（不含二级应用栏目）
	 * @return 子栏目类型对象
	 */
	public static List<Map<String,String>> getAvailableColumnTypeListWithoutSecond(){
		// Yields 9 entries, with ids 0, 3, 4, 5, 8, 12, 28, 29 and 30 in that order, each in the
		// same map shape as the list above.
		List<Map<String,String>> lstSmallColumnTypes = new ArrayList<Map<String,String>>();
		for(ColumnType ct:ColumnType.values()){
			// 排除频道(1)、视频(2)、应用二级(10)和游戏应用二级(11)
			if(ct.getColId() != 1 
					&& ct.getColId() != 2 
					&& ct.getColId()!=10
					&& ct.getColId()!=11){
				Map<String, String> map = new HashMap<String, String>();
				map.put("id", ""+ct.getColId());
				map.put("name", ct.getName());
				
				lstSmallColumnTypes.add(map);
			}
		}
		return lstSmallColumnTypes;
	}
}
