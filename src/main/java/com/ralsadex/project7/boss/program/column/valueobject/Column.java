/*
 * Holds one column layout stored in the MongoDB "columns" collection: its template reference,
 * column type, device types, publish date and ordered list of items. Jackson names come from
 * @JsonProperty and stored keys from @Field, so changing either annotation changes the JSON or the
 * stored key on its own. The static mergeColumnItemList splices one item list into another at the
 * item with a given subType and rewires the neighbours' position links. clone is shallow, so a
 * copy shares its lists with the source.
 */
package com.ralsadex.project7.boss.program.column.valueobject;

import com.ralsadex.project7.boss.common.util.IUrlUtil;
import com.ralsadex.project7.boss.program.template.valueobject.SimplePosition;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;
import org.springframework.data.annotation.Id;
import org.springframework.data.annotation.Transient;
import org.springframework.data.mongodb.core.index.CompoundIndex;
import org.springframework.data.mongodb.core.index.CompoundIndexes;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@Document(collection = "columns")
@CompoundIndexes({
    // unique = true lets only one document exist for each combination of coltype, publishdate and
    // devicetypes; saving a second one with the same three values fails on this index.
    @CompoundIndex(def = "{'coltype': 1, 'publishdate': 1, 'devicetypes':1}", name = "type_dt_publishdate_indx", unique = true)
})
public class Column implements Serializable, Cloneable {

	private static final long serialVersionUID = 5266059581264924663L;

	@Id
	private String id;
	@JsonProperty("colid")
	@Field("colid")
	private int colId;
	@Field("templateid")
	private String templateId;
	@JsonProperty("templatecode")
	@Field("templatecode")
	private String templateCode;
	@JsonProperty("coltype")
	@Field("coltype")
	private String colType;
	// With no @Field annotation, MongoDB stores this under the property name colTypeName; only
	// JSON uses coltypename. deviceTypeNames below works the same way.
	@JsonProperty("coltypename")
	private String colTypeName;
	@JsonProperty("devicetypes")
	@Field("devicetypes")
	private List<String> deviceTypes;
	@JsonProperty("devicetypenames")
	private String deviceTypeNames;
	@JsonProperty("colname")
	@Field("colname")
	private String colName;
	// no, audited, icon and title carry no annotations, so JSON and MongoDB both use these Java
	// names.
	private int no;
	@JsonProperty("layoutver")
	@Field("layoutver")
	private int layoutVer;
	@JsonProperty("createdate")
	@Field("createdate")
	private String createDate;
	@JsonProperty("publishdate")
	@Field("publishdate")
	private String publishDate;
	@Field("list")
	private List<ColumnItem> list;
	private int audited;
	@Field("createdby")
	private String createdBy;
	@Field("foreignkey")
	private String foreignKey;
	@JsonProperty("apkversion")
	@Field("apkversion")
	private String apkVersion;
	// @Transient keeps the preview flag out of MongoDB, while Jackson still reads and writes it as
	// ispreview.
	@JsonProperty("ispreview")
	@Transient
	private boolean isPreview;
	private String icon;
	private String title;

	public Column() {
		super();
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getNo() {
		return no;
	}

	public void setNo(int no) {
		this.no = no;
	}

	// Boxes the int field; setColId unboxes its argument, so passing null throws
	// NullPointerException.
	public Integer getColId() {
		return colId;
	}

	public void setColId(Integer colId) {
		this.colId = colId;
	}

	public String getColName() {
		return colName;
	}

	public void setColName(String colName) {
		this.colName = colName;
	}

	public int getLayoutVer() {
		return layoutVer;
	}

	public void setLayoutVer(int layoutVer) {
		this.layoutVer = layoutVer;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getPublishDate() {
		return publishDate;
	}

	public void setPublishDate(String publishDate) {
		this.publishDate = publishDate;
	}

	public int getAudited() {
		return audited;
	}

	public void setAudited(int audited) {
		this.audited = audited;
	}

	public List<ColumnItem> getList() {
		return list;
	}

	public void setList(List<ColumnItem> list) {
		this.list = list;
	}

	public String getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}

	public String getForeignKey() {
		return foreignKey;
	}

	public void setForeignKey(String foreignKey) {
		this.foreignKey = foreignKey;
	}

	public String getColType() {
		return colType;
	}

	public void setColType(String colType) {
		this.colType = colType;
	}

	public String getColTypeName() {
		return colTypeName;
	}

	public void setColTypeName(String colTypeName) {
		this.colTypeName = colTypeName;
	}

	public List<String> getDeviceTypes() {
		return deviceTypes;
	}

	public void setDeviceTypes(List<String> deviceTypes) {
		this.deviceTypes = deviceTypes;
	}

	public String getDeviceTypeNames() {
		return deviceTypeNames;
	}

	public void setDeviceTypeNames(String deviceTypeNames) {
		this.deviceTypeNames = deviceTypeNames;
	}

	public String getTemplateId() {
		return templateId;
	}

	public void setTemplateId(String templateId) {
		this.templateId = templateId;
	}

	public String getApkVersion() {
		return apkVersion;
	}

	public void setApkVersion(String apkVersion) {
		this.apkVersion = apkVersion;
	}

	public String getTemplateCode() {
		return templateCode;
	}

	public void setTemplateCode(String templateCode) {
		this.templateCode = templateCode;
	}

	public boolean isPreview() {
		return isPreview;
	}

	public void setPreview(boolean isPreview) {
		this.isPreview = isPreview;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	// Overwrites icon with whatever IUrlUtil.addUrlPrefix returns for it; the old value is not
	// kept.
	public void addIconHost(IUrlUtil urlUtil){
		icon = urlUtil.addUrlPrefix(icon);
	}

	// Object.clone copies field by field, so deviceTypes, list and the ColumnItem objects in it
	// are shared with the original.
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	/**
	 * 　描述：合并Column对象中的ColumnItem集合中指定类型值的元素（删除此类型的元素，并将tencentList中的元素合并到此处）
	 *
	 * @param tclList
	 *            将要被合并的集合
	 * @param tencentList
	 *            腾讯集合
	 * @param replaceType
	 *            要替换的类型
	 * @return 合并后的tclList
	 */

	public static List<ColumnItem> mergeColumnItemList(
			List<ColumnItem> tclList, List<ColumnItem> tencentList,
			int replaceType) {
		// The method works in three passes and then splices. The first pass finds the first item
		// whose subType equals replaceType. The second pass links the replacement list's head to
		// the item before it and finds the replacement's tail. The third pass points later items
		// that followed the removed item at that tail. Both lists are changed in place, and the
		// first list itself is returned. For example, take A(objId 1) and B(objId 2, subType 5) in
		// the first list, and C(objId 3, preLeft 2) after them; then take X(objId 10, preLeft 0)
		// and Y(objId 11, preLeft 10) as the replacement, all with preTop 0. The result is A,
		// X(preLeft 1), Y, C(preLeft 11).
		int replaceTypeIndex = -1; // 类型为replaceType的元素的索引
		int replaceId = -1; // 被替换元素的id
		int firstObjID = -1; // 第一个元素的id
		int lastObjID = -1; // 腾讯的最后一个元素的id
		// The scan stops at the first match, so firstObjID ends up holding the last item with
		// preTop 0 that comes before the match, not the first one. Each item scanned must have a
		// non-null subType, because the Integer is unboxed for this comparison.
		for (int i = 0; i < tclList.size(); i++) {
			if (tclList.get(i).getSubType() == replaceType) {
				replaceTypeIndex = i;
				replaceId = tclList.get(i).getSimplePosition().getObjId();
				break;
			}
			SimplePosition sp = tclList.get(i).getSimplePosition();
			if (sp.getPreTop() == 0) { // 如果是首元素(第一个元素的PreTop = 0)
				firstObjID = sp.getObjId();
			}
		}
		for (int i = 0; i < tencentList.size(); i++) {
			SimplePosition sp = tencentList.get(i).getSimplePosition();
			// Only an item with both PreLeft and PreTop at 0 is treated as the replacement's head
			// and attached to firstObjID; if no such item appears before the match, firstObjID
			// stays -1.
			if (sp.getPreLeft() == 0 && sp.getPreTop() == 0) { // 如果是首元素
				tencentList.get(i).getSimplePosition()
						.setPreLeft(firstObjID);
			}
			if (sp.getPreTop() == 0) { // 循环结束后lastObjID存放的便是腾讯集合中最后一个PreTop为0的元素的id
				lastObjID = sp.getObjId();
			}
		}
		// This starts just after the matched item, so only later items in the top row that pointed
		// left at the removed item are re-pointed to the replacement's last top-row item.
		for (int i = replaceTypeIndex + 1; i < tclList.size(); i++) {
			SimplePosition sp = tclList.get(i).getSimplePosition();
			if (sp.getPreTop() == 0 && sp.getPreLeft() == replaceId) {
				tclList.get(i)
						.getSimplePosition().setPreLeft(lastObjID);
			}
		}
		// The splice happens only when a match was found; otherwise no item is removed or
		// inserted, though the passes above may still have changed preLeft values.
		if (replaceTypeIndex != -1) {
			tclList.remove(replaceTypeIndex);
			tclList.addAll(replaceTypeIndex, tencentList);
		}
		return tclList;
	}

	
	@Override
	public String toString() {
		// The output includes the whole item list, each item printed through ColumnItem.toString,
		// so it can be long.
		return "Column [id=" + id + ", colId=" + colId + ", templateId="
				+ templateId + ", templateCode=" + templateCode + ", colType="
				+ colType + ", colTypeName=" + colTypeName + ", deviceTypes="
				+ deviceTypes + ", deviceTypeNames=" + deviceTypeNames
				+ ", colName=" + colName + ", no=" + no + ", layoutVer="
				+ layoutVer + ", createDate=" + createDate + ", publishDate="
				+ publishDate + ", list=" + list + ", audited=" + audited
				+ ", createdBy=" + createdBy + ", foreignKey=" + foreignKey
				+ ", apkVersion=" + apkVersion + ", isPreview=" + isPreview
				+ ", icon=" + icon + ", title=" + title + "]";
	}
	
}
