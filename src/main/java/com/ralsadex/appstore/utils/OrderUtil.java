/*
 * Maps order status codes from the API to Chinese display labels and tests order type and close
 * flags. All members are static, and statusMap is filled once when the class loads.
 */
package com.ralsadex.appstore.utils;

import android.text.TextUtils;

import java.util.HashMap;

/**
 * 订单工具类
 * 
 * @ClassName: OrderUtil
 * 
 */
public class OrderUtil {

	private static HashMap<String, String> statusMap = new HashMap<String, String>();

	static {
		statusMap.put("WP", "待付款");
		statusMap.put("AP", "待发货");
		statusMap.put("AS", "待收货");
		statusMap.put("CM", "已确认收货");
		statusMap.put("CP", "已完成");
		statusMap.put("CD", "已关闭");
		statusMap.put("RP_A", "退款审核中");
		statusMap.put("RP_P", "退款中");
		statusMap.put("RP_R", "拒绝退款");
		statusMap.put("RP_S", "退款完成");
		statusMap.put("RG_A", "退货审核中");
		statusMap.put("RG_P", "退货中");
		statusMap.put("RG_R", "拒绝退货");
		statusMap.put("RG_S", "退货成功");
		statusMap.put("RG_S", "退货成功");
	}

	public static String convertStatus(String status) {
		// Unknown codes and null both give null, because no null key is ever put into the map.
		if (statusMap.containsKey(status)) {
			return statusMap.get(status);
		}
		return null;
	}

	/**
	 * 是否是虚拟订单
	 * 
	 * @param: type
	 * @return: boolean true是虚拟订单,false是实物订单
	 */
	public static boolean isVirtualOrder(String type) {
		// Case-insensitive, so "v" and "V" count as virtual; null, empty or any other value means
		// a physical order.
		if (!TextUtils.isEmpty(type) && type.equalsIgnoreCase("v")) {
			return true;
		}
		return false;
	}

	/**
	 * 是否是已关闭的订单
	 * 
	 * @param: closeStatus
	 *             order status 是否关闭
	 * @return: boolean
	 */
	public static boolean isClosedOrder(String closeStatus) {
		// Only "Y" or "y" marks a closed order; null or empty is treated as open.
		if (!TextUtils.isEmpty(closeStatus) && closeStatus.equalsIgnoreCase("Y")) {
			return true;
		}
		return false;
	}

}
