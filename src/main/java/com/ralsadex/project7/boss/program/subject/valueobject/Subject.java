/*
 * Maps a subject document in the MongoDB collection subjects: descriptive fields, three images
 * with horizontal from/to coordinates, and a list of SubjectItem entries. @Field names the stored
 * keys, while @JsonProperty, on fields or on getters, names the JSON keys. convertToColSubject
 * builds a full ColSubject, turning the images into an AnimatedBackground and each item into a
 * ColSubjectItem. convertToSimpleSubject builds a SimpleSubject with a single poster URL. Neither
 * method assigns any field of this object.
 */
package com.ralsadex.project7.boss.program.subject.valueobject;

import com.ralsadex.project7.boss.common.base.ColumnItemType;
import com.ralsadex.project7.boss.common.util.IUrlUtil;
import org.apache.commons.lang3.StringUtils;
import com.ralsadex.project7.boss.program.colsubject.valueobject.ColSubject;
import com.ralsadex.project7.boss.program.colsubject.valueobject.ColSubjectItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonProperty;
import org.springframework.data.annotation.Id;
import org.springframework.data.annotation.Transient;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@Document(collection = "subjects")
public class Subject implements Serializable {

	private static final long serialVersionUID = 7682134985846256370L;

	@Id
    private String id;

    @Field("type")
    private String type;	//专题种类
    
    private String typeName;
    
    @Field("subname")
    private String subName;
    
    @Field("posterurls") 
    private List<String> posterUrls;    
    
	@Field("cpid")
    private String cpid;
    
	@Field("cp")    
    private String cp;
    
	@Field("subjectlevel")
    private int subjectLevel;

	@Field("img0")
    private String img0;
    
	@Field("img1")
    private String img1;
    
	@Field("img2")
    private String img2;
	
	@Field("intro")
    private String intro;
	
	@Field("tag")
    private String tag;

	@Field("subjecttemplateid")
    private String subjectTemplateId;    
	    
	@Field("devicetype")
    private List<String> deviceType;    
	
	// 最新更新时间
	@Field("updatedtime")
	private String updatedTime;
	
	// 创建时间
	@Field("createtime")
	private String createTime;
	
	/**
	 * The three from/to pairs go with img0, img1 and img2 in turn; convertToColSubject copies them
	 * into the background, people and title ranges of AnimatedBackground.
	 */
	@Field("img0fromx")
	@JsonProperty("img0fromx")	
	private int img0FromX;

	@Field("img0tox")	
	@JsonProperty("img0tox")	
	private int img0ToX;
	
	@Field("img1fromx")
	@JsonProperty("img1fromx")		
	private int img1FromX;

	@Field("img1tox")
	@JsonProperty("img1tox")		
	private int img1ToX;
	
	@Field("img2fromx")
	@JsonProperty("img2fromx")		
	private int img2FromX;

	@Field("img2tox")
	@JsonProperty("img2tox")		
	private int img2ToX;

	@Field("publishstatus")
	@JsonProperty("publishstatus")		
	private String publishStatus; 
	
	@Field("coverimgurl")
	@JsonProperty("coverimgurl")		
	private String coverImgUrl;
	
	@JsonIgnore
	@Transient
	private String coverImgUrlForColSubject;
	
	/**
	 * Stored under the key list, and the getter is also written to JSON as list.
	 */
	@Field("list")
	private List<SubjectItem> subList;
	
	/**
	 * Has no annotation, so it is stored and serialized as where; convertToColSubject copies it
	 * unchanged.
	 */
	private String where;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
	
	@JsonProperty("subname")
	public String getSubName() {
		return subName;
	}

	public void setSubName(String subName) {
		this.subName = subName;
	}

	@JsonProperty("posterurls")
	public List<String> getPosterUrls() {
		return posterUrls;
	}

	public void setPosterUrls(List<String> posterUrls) {
		this.posterUrls = posterUrls;
	}

	@JsonProperty("list")
	public List<SubjectItem> getSubList() {
		return subList;
	}

	public void setSubList(List<SubjectItem> subList) {
		this.subList = subList;
	}

	public String getWhere() {
		return where;
	}

	public void setWhere(String where) {
		this.where = where;
	}


	@JsonProperty("updatedtime")
	public String getUpdatedTime() {
		return updatedTime;
	}

	public void setUpdatedTime(String updatedTime) {
		this.updatedTime = updatedTime;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getCp() {
		return cp;
	}

	public void setCp(String cp) {
		this.cp = cp;
	}

	public String getCpid() {
		return cpid;
	}

	public void setCpid(String cpid) {
		this.cpid = cpid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
	
	
	@JsonProperty("typename")
	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public int getSubjectLevel() {
		return subjectLevel;
	}

	public void setSubjectLevel(int subjectLevel) {
		this.subjectLevel = subjectLevel;
	}

	public String getImg0() {
		return img0;
	}

	public void setImg0(String img0) {
		this.img0 = img0;
	}

	public String getImg1() {
		return img1;
	}

	public void setImg1(String img1) {
		this.img1 = img1;
	}

	public String getImg2() {
		return img2;
	}

	public void setImg2(String img2) {
		this.img2 = img2;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getSubjectTemplateId() {
		return subjectTemplateId;
	}

	public void setSubjectTemplateId(String subjectTemplateId) {
		this.subjectTemplateId = subjectTemplateId;
	}



	public List<String> getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(List<String> deviceType) {
		this.deviceType = deviceType;
	}
	 
	public int getImg0FromX() {
		return img0FromX;
	}

	public void setImg0FromX(int img0FromX) {
		this.img0FromX = img0FromX;
	}

	public int getImg0ToX() {
		return img0ToX;
	}

	public void setImg0ToX(int img0ToX) {
		this.img0ToX = img0ToX;
	}

	public int getImg1FromX() {
		return img1FromX;
	}

	public void setImg1FromX(int img1FromX) {
		this.img1FromX = img1FromX;
	}

	public int getImg1ToX() {
		return img1ToX;
	}

	public void setImg1ToX(int img1ToX) {
		this.img1ToX = img1ToX;
	}

	public int getImg2FromX() {
		return img2FromX;
	}

	public void setImg2FromX(int img2FromX) {
		this.img2FromX = img2FromX;
	}

	public int getImg2ToX() {
		return img2ToX;
	}

	public void setImg2ToX(int img2ToX) {
		this.img2ToX = img2ToX;
	}

	public String getPublishStatus() {
		return publishStatus;
	}

	public void setPublishStatus(String publishStatus) {
		this.publishStatus = publishStatus;
	}

	public String getCoverImgUrl() {
		return coverImgUrl;
	}

	public void setCoverImgUrl(String coverImgUrl) {
		this.coverImgUrl = coverImgUrl;
	}

	public String getCoverImgUrlForColSubject() {
		return coverImgUrlForColSubject;
	}

	public void setCoverImgUrlForColSubject(String coverImgUrlForColSubject) {
		this.coverImgUrlForColSubject = coverImgUrlForColSubject;
	}

	/**
	 * The id becomes the ColSubject foreign key and the scalar fields are copied as they are.
	 * Image and video poster URLs pass through iUrlUtil.addUrlPrefix, and iUrlUtil is used on
	 * every call, even when subList is empty.
	 */
	public ColSubject convertToColSubject(IUrlUtil iUrlUtil){
    	ColSubject colSubject = new ColSubject();
    	colSubject.setForeignKey(this.getId());
    	colSubject.setSubName(this.getSubName());
    	colSubject.setCreateDate(this.getCreateTime());
    	colSubject.setWhere(this.getWhere());
    	colSubject.setType(this.getType());
    	colSubject.setUpdatedTime(this.getUpdatedTime());
		colSubject.setDeviceType(this.getDeviceType());
		// Copied without addUrlPrefix, unlike the image and poster URLs handled below.
		colSubject.setCoverImgUrl(coverImgUrl);
		 
		// animatedBackground
		AnimatedBackground ab = new AnimatedBackground();
		// img0 feeds the background, img1 the people layer and img2 the title. Each URL goes to
		// addUrlPrefix even when it is null or empty, so that method decides what is stored in
		// those cases.
		ab.setBackgroundImgUrl(iUrlUtil.addUrlPrefix(this.getImg0()));
		ab.setBackgroundImgStartX(this.getImg0FromX());
		ab.setBackgroundImgEndX(this.getImg0ToX());
		ab.setPeopleImgUrl(iUrlUtil.addUrlPrefix(this.getImg1()));
		ab.setPeopleImgStartX(this.getImg1FromX()); 
		ab.setPeopleImgEndX(this.getImg1ToX());
		ab.setTitleImgUrl(iUrlUtil.addUrlPrefix(this.getImg2()));
		ab.setTitleImgStartX(this.getImg2FromX());
		ab.setTitleImgEndX(this.getImg2ToX());

		colSubject.setAnimatedBackground(ab);    	
    	
    	colSubject.setTag(this.getTag());
    	colSubject.setIntro(this.getIntro());
    	colSubject.setSubjectLevel(this.getSubjectLevel());
    	colSubject.setSubjectTemplateId(this.getSubjectTemplateId());
    	colSubject.setCp(this.getCp());
    	colSubject.setCpId(this.getCpid());
		
    	// Created before the check, so the ColSubject gets an empty list, not null, when subList
    	// is null or empty.
    	List<ColSubjectItem> colSubjectItems = new ArrayList<ColSubjectItem>();
    	if (this.getSubList() != null && this.getSubList().size() != 0){
    		for (SubjectItem item : this.getSubList()){
    			ColSubjectItem colSubjectItem = new ColSubjectItem();
    			colSubjectItem.setFragNum(item.getFragNum());
    			colSubjectItem.setType(item.getType());
    			colSubjectItem.setOrder(item.getOrder());
    			// Only SUBJECT, VIDEO and CHANNEL items get a subId and foreign key. An item of
    			// any other type keeps only fragNum, type, order, title and tags.
    			if (item.getType() == ColumnItemType.SUBJECT.getCode()){
    				String pid;
    				// subId wins over pid. An item with subId s1 and pid p1 yields s1; an item
    				// with only pid p1 yields p1.
    				if (item.getSubId() == null)
    					pid = item.getPid();
    				else
    					pid = item.getSubId();
    				
    				colSubjectItem.setSubId(pid); 
    				colSubjectItem.setForeignKey(pid);
    			}
    			else if (item.getType() == ColumnItemType.VIDEO.getCode()){
    				// For a video, the pid fills cpVid, subId and the foreign key alike.
    				colSubjectItem.setCpVid(item.getPid());
    				colSubjectItem.setSubId(item.getPid());
        			colSubjectItem.setForeignKey(item.getPid());
        			colSubjectItem.setPosterUrl1(iUrlUtil.addUrlPrefix(item.getPosterUrl1()));
        			colSubjectItem.setPosterUrl2(iUrlUtil.addUrlPrefix(item.getPosterUrl2()));
        			List<String> lst = new ArrayList<String>();
        			// posterUrls gets exactly one entry: posterUrl1 if it is not blank, otherwise
        			// posterUrl2. For example, posterUrl1 of spaces and posterUrl2 b.jpg gives a
        			// list holding the prefixed b.jpg.
        			lst.add(iUrlUtil.addUrlPrefix(StringUtils.isNotBlank(item.getPosterUrl1())?item.getPosterUrl1():item.getPosterUrl2()));
        			colSubjectItem.setPosterUrls(lst);
    			}
    			else if (item.getType() == ColumnItemType.CHANNEL.getCode()){
    				// A channel item uses its channelId both as subId and as the foreign key.
    				colSubjectItem.setSubId(item.getChannelId());
    				colSubjectItem.setForeignKey(item.getChannelId());
    			}
    			colSubjectItem.setTitle(item.getTitle());
    			colSubjectItem.setTags(item.getTags());
    			
    			colSubjectItems.add(colSubjectItem);
    		}
    	}
    	
    	colSubject.setColSubjectItemList(colSubjectItems);
    	
		return colSubject;
    	
    }
    
    /**
     * Builds a SimpleSubject from id, cp, cpid, name, type and one poster URL; unlike
     * convertToColSubject, it adds no URL prefix.
     */
    public SimpleSubject convertToSimpleSubject(){
    	SimpleSubject simpleSubject = new SimpleSubject();
    	
    	simpleSubject.setId(this.id);
    	simpleSubject.setCp(this.cp);
    	simpleSubject.setCpid(this.cpid);
    	String posterUrl = null;
    	// The poster is the first non-empty value of img0, img1 and img2, and stays null if all
    	// three are null or empty. For example, img0 empty and img1 a.png gives a.png.
    	if (StringUtils.isNotEmpty(this.img0))
    		posterUrl = this.img0;
    	else if (StringUtils.isNotEmpty(this.img1))
    		posterUrl = this.img1;
    	else if (StringUtils.isNotEmpty(this.img2))
    		posterUrl = this.img2;
    	simpleSubject.setPosterUrl(posterUrl);
    	simpleSubject.setSubName(this.subName);
    	simpleSubject.setType(this.type);
    	
    	return simpleSubject;
    	
    }
    
    
	/**
	 * Leaves out coverImgUrl and coverImgUrlForColSubject, and prints subList through its
	 * elements' own toString.
	 */
	@Override
	public String toString() {
		return "Subject [id=" + id + ", type=" + type + ", typeName="
				+ typeName + ", subName=" + subName + ", posterUrls="
				+ posterUrls + ", cp=" + cp + ", cpid=" + cpid
				+ ", subjectLevel=" + subjectLevel + ", img0=" + img0
				+ ", img1=" + img1 + ", img2=" + img2 + ", intro=" + intro
				+ ", tag=" + tag + ", subjectTemplateId=" + subjectTemplateId
				+ ", deviceType=" + deviceType + ", subList=" + subList
				+ ", where=" + where + ", updatedTime=" + updatedTime
				+ ", createTime=" + createTime + ", img0FromX=" + img0FromX
				+ ", img0ToX=" + img0ToX + ", img1FromX=" + img1FromX
				+ ", img1ToX=" + img1ToX + ", img2FromX=" + img2FromX
				+ ", img2ToX=" + img2ToX + ", publishStatus=" + publishStatus+ "]";
	}
}
