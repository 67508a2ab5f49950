/*
 * Maps a category of necessary apps to the MongoDB collection necessaryappcategory, with an id, a
 * name and the stored entries under applist. simpleAppList is @Transient, so it is never stored:
 * it must be filled in memory, yet Jackson still writes it as simpleapplist.
 * convertToAppCategoryDto turns the category into the output DTO.
 */
package com.ralsadex.project7.boss.application.app.valueobject;

import com.ralsadex.project7.boss.application.app.dto.AppCategoryDto;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;
import org.springframework.data.annotation.Id;
import org.springframework.data.annotation.Transient;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * 应用必备分类（必备应用专用）<b>适用于表necessaryappcategory</b>
 */
@Document(collection="necessaryappcategory")
public class NecessaryAppCategory implements Serializable{

	private static final long serialVersionUID = -8664735881131056157L;
	/**
	 * Spring Data maps this field to the document's _id.
	 */
	@Id
	private String id;
	@Field("name")
	private String name;
	
	/**
	 * Stored and serialized under the same key, applist.
	 */
	@JsonProperty(value="applist")
	@Field(value="applist")
	private List<NecessaryAppCategoryItem> necessaryAppCategoryItemList;
	
	@JsonProperty(value="simpleapplist")
	@Transient
	private List<SimpleApp> simpleAppList;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public List<NecessaryAppCategoryItem> getNecessaryAppCategoryItemList() {
		return necessaryAppCategoryItemList;
	}
	public void setNecessaryAppCategoryItemList(
			List<NecessaryAppCategoryItem> necessaryAppCategoryItemList) {
		this.necessaryAppCategoryItemList = necessaryAppCategoryItemList;
	}
	public List<SimpleApp> getSimpleAppList() {
		return simpleAppList;
	}
	public void setSimpleAppList(List<SimpleApp> simpleAppList) {
		this.simpleAppList = simpleAppList;
	}

	@Override
	public String toString() {
		// Leaves out simpleAppList and prints only the stored fields.
		return "NecessaryAppCategory [id=" + id + ", name=" + name
				+ ", necessaryAppCategoryItemList="
				+ necessaryAppCategoryItemList + "]";
	}
	
	/**
	 * Copies only id and name. Poster URL, creation time, the page and the app list stay null on
	 * the DTO, so callers must fill them separately.
	 */
	public AppCategoryDto convertToAppCategoryDto(){
		
		AppCategoryDto appCategoryDto = new AppCategoryDto();
		appCategoryDto.setId(this.id);
		appCategoryDto.setName(this.name);
		return appCategoryDto;
	}
}
