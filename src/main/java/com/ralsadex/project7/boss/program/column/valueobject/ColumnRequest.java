/*
 * Carries a request for one or more columns plus a root category code, and derives a cache key
 * from it. The key comes from the column list, a nextDate value that JSON never reads or writes,
 * and the device type held by the BaseRequest parent.
 */
package com.ralsadex.project7.boss.program.column.valueobject;

import com.ralsadex.project7.boss.common.base.BaseRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 首页分类请求Bean
 *
 */
public class ColumnRequest extends BaseRequest implements Serializable {

	
	/**
	 * 首页分类请求Bean
	 */
	private static final long serialVersionUID = -4954017314637189374L;
	
	/**
	 * 该字段不反应到json字符串中
	 */
	@JsonIgnore
	private String nextDate;
	
	/**
	 * Mapped to the JSON key "rootcategorycode". getCacheKey does not use it.
	 */
	@JsonProperty(value = "rootcategorycode")
	private String rootCategoryCode;

	/**
	 * Starts as an empty Column rather than null, so getColumn returns an object until someone
	 * sets null.
	 */
	private Column column = new Column();
	
	private List<Column> columns = new ArrayList<Column>();

	public Column getColumn() {
		return column;
	}

	public void setColumn(Column column) {
		this.column = column;
	}

	/**
	 * Annotated on both accessors so that reading and writing both use the key "collist".
	 */
	@JsonProperty(value = "collist")
	public List<Column> getColumns() {
		return columns;
	}

	@JsonProperty(value = "collist")
	public void setColumns(List<Column> columns) {
		this.columns = columns;
	}

	public String getRootCategoryCode() {
		return rootCategoryCode;
	}

	public void setRootCategoryCode(String rootCategoryCode) {
		this.rootCategoryCode = rootCategoryCode;
	}

	public String getNextDate() {
		return nextDate;
	}

	public void setNextDate(String nextDate) {
		this.nextDate = nextDate;
	}

	/**
	 * 获取请求数据在缓存中的key
	 * 
	 * @return cacheKey
	 */
	public String getCacheKey() {
		// When columns is null the method returns the empty string and skips the device part. An
		// empty list yields only the device suffix.
		String result = "";
		if (this.columns != null) {
			for (Column column : this.columns) {
				result += column.getColId() + "_";
				result += column.getTemplateCode() + "_";
				// nextDate is repeated after every column. For columns (7,"T1") and (8,"T2"),
				// nextDate "x" and device type "tv", the key is "7_T1_x_8_T2_x_tv".
				result += this.nextDate + "_";
			}
			if (super.getDeviceInfo() != null) {
				result += super.getDeviceInfo().getDeviceType();
			} else {
				// Appending null to a String adds the text "null", so requests without device info
				// still produce a key ending in "null".
				result += null;
			}
		}
		return result;
	}

	@Override
	public String toString() {
		// Leaves out nextDate and rootCategoryCode.
		return "ColumnRequest [column=" + column + ", columns=" + columns
				+ ", super.toString()=" + super.toString() + "]";
	}

	
	
	
}
