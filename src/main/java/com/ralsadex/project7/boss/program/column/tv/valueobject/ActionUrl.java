/*
 * Describes how a TV column item launches its target: an action, package and activity name, a
 * behaviour string, and an ordered list of typed extras.
 */
package com.ralsadex.project7.boss.program.column.tv.valueobject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * TV栏目项的启动方式：action、包名、activity、启动行为（如"activity"）及附加参数extras。
 */
public class ActionUrl implements Serializable {

	private static final long serialVersionUID = -6157391640513818432L;

	private String actionName;

	private String packageName;

	private String activityName;

	private String behavior;

	/**
	 * Starts empty rather than null, so getExtras never returns null; the class has no setter for
	 * it, only appending.
	 */
	private List<Extra> extras = new ArrayList<Extra>();

	/**
	 * 追加一个附加参数，type为值的类型名（"string"、"boolean"）。
	 */
	public void addActionUrlExtraItem(String key, String type, Object value) {
		// Appends in call order and keeps duplicate keys; the value is not checked against the
		// type name, so ("k", "boolean", "x") is accepted.
		extras.add(new Extra(key, type, value));
	}

	public String getActionName() {
		return actionName;
	}

	public void setActionName(String actionName) {
		this.actionName = actionName;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getActivityName() {
		return activityName;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public String getBehavior() {
		return behavior;
	}

	public void setBehavior(String behavior) {
		this.behavior = behavior;
	}

	/**
	 * Returns the live list, so a caller's changes to it alter this object.
	 */
	public List<Extra> getExtras() {
		return extras;
	}

	/**
	 * 附加参数：key、类型和值。
	 */
	public static class Extra implements Serializable {

		private static final long serialVersionUID = 3380457519473618904L;

		private final String key;

		private final String type;

		private final Object value;

		/**
		 * All three fields are final and set only here, but a mutable value object stays shared
		 * with the caller.
		 */
		public Extra(String key, String type, Object value) {
			this.key = key;
			this.type = type;
			this.value = value;
		}

		public String getKey() {
			return key;
		}

		public String getType() {
			return type;
		}

		public Object getValue() {
			return value;
		}
	}
}
