/*
 * Models one card placed in a column: poster images, source and third-party ids, coarse position
 * and action data, links to an app, channel or game hall, and markers for batch replacement. It
 * also inherits the channel fields and playing program from ColChannel. Most members are accessors
 * mapped to JSON names and MongoDB keys. convertToTvColumnItem builds a TvColumnItem from the
 * title, resource id, first two posters and the position's action data, and uses splitParams to
 * turn the position's params string into extra action items. It throws DefaultException when the
 * result lacks a resource id, a poster url, or both action name and package name.
 */
package com.ralsadex.project7.boss.program.column.valueobject;

import com.ralsadex.project7.boss.application.app.valueobject.SimpleApp;
import com.ralsadex.project7.boss.common.exception.DefaultException;
import com.ralsadex.project7.boss.common.util.IUrlUtil;
import org.apache.commons.lang3.StringUtils;
import com.ralsadex.project7.boss.gameapplication.thirdparty.gamehall.GameHall;
import com.ralsadex.project7.boss.program.channel.valueobject.SimpleChannel;
import com.ralsadex.project7.boss.program.column.channel.valueobject.ColChannel;
import com.ralsadex.project7.boss.program.column.tv.valueobject.ActionUrl;
import com.ralsadex.project7.boss.program.column.tv.valueobject.TvColumnItem;
import com.ralsadex.project7.boss.program.column.video.valueobject.CategoryUpdate;
import com.ralsadex.project7.boss.program.template.valueobject.Position;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.validation.constraints.Size;

import org.codehaus.jackson.JsonFactory;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;
import org.codehaus.jackson.annotate.JsonProperty;
import org.springframework.data.annotation.Transient;
import org.springframework.data.mongodb.core.mapping.Field;

public class ColumnItem extends ColChannel implements Serializable, Cloneable {

    private static final long serialVersionUID = -3669070183933684805L;
    /**
     * These are the intended values for createMode; setCreateMode accepts any int without checking
     * it against them.
     */
    public static final int CREATE_MODE_AUTO = 1;//自动生成卡片
    public static final int CREATE_MODE_MANUAL_ADD = 2;//人工添加
    public static final int CREATE_MODE_MANUAL_REPLACE = 3; //人工替换
    public static final int CREATE_MODE_MANUAL_OLD_ADD = 4; //历史遗留的人工添加

    /**
     * These are the intended values for positionType; setPositionType does not check them either.
     */
    public static final int POSITION_TYPE_FIX = 1; //固定替换
    public static final int POSITION_TYPE_MOVE = 2; //活替换

    @JsonProperty("subid")
    @Field("subid")
    private String subId; // 专属于哪个板式
    private String title; // 该卡片的名称
    @JsonProperty("cpid")
    @Field("cpid")
    private String cpId; // 来源标识
    private int type;
    @JsonProperty("subtype")
    @Field("subtype")
    private Integer subType; // 生成规则的标记
    @JsonProperty("typename")
    @Field("typename")
    private String typeName; //给页面显示 的 类型
    @JsonProperty("posterurl")
    @Field("posterurl")
    @Size(min = 1, message = "最少必须有一个元素")
    private List<String> posterUrl; // 图片url，此集合既可以存绝对值，也可以存相对值
    private String shape;
    private String screen ;
    @Field("layouttype")
    private String layoutType;//该item的布局类型
    @Field("tags")
    private List<String> tags;
    @JsonProperty("foreignkey")
    @Field("foreignkey")
    private String foreignKey; // 第三方用来标识的主键
    @JsonProperty("categoryupdate")
    @Transient
    private CategoryUpdate categoryUpdate=new CategoryUpdate();
    /**
     * Boolean.FALSE is unboxed, so the field starts false. Both setIsImportantCategory and
     * setImportantCategory write this field.
     */
    @JsonProperty("isimportantcategory")
    @Field("isimportantcategory")
    private boolean isImportantCategory=Boolean.FALSE; //今日爆款标识
    @JsonProperty("simpleapp")
    @Field("simpleapp")
    private SimpleApp simpleApp;
    /**
     * Declared as Position, although its key and name say simple. convertToTvColumnItem reads the
     * action name, package, activity and params from it, so it must be set before conversion.
     */
    @JsonProperty("simpleposition")
    @Field("simpleposition")
    private Position simplePosition;//粗粒度的位置信息
    @JsonProperty("simplechannel")
    @Field("simplechannel")
    private SimpleChannel simpleChannel;
    @JsonProperty("category_id")
    @Field("category_id")
    private String category_id; //批量替换时，那一批数据的主键
    @JsonProperty("packet_id")
    @Field("packet_id")
    private String packet_id;     //批量替换时，那一批数据内的具体标识
    @JsonProperty("positiontype")
    @Field("positiontype")
    private int positionType; //位置替换方式
    @Field("resourceid")
    @JsonProperty("resourceid")
    private String resourceId;
    
    @Field("startdate")
    @JsonProperty("startdate")
    private String startDate; //开始时间
    
	private int duration; //持续时间
    private String firstAddIndex;//储存初始插入到column的id作为索引
    private int createMode;
    
    @Field("gamehall")
    @JsonProperty("gamehall")
	private GameHall gameHall;//游戏大厅具体信息
    
    
    public Integer getSubType() {
        return subType;
    }

    public void setSubType(Integer subType) {
        this.subType = subType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    @JsonProperty("posterurl")
    public List<String> getPosterUrl() {
		return posterUrl;
	}

	public void setPosterUrl(List<String> posterUrl) {
		this.posterUrl = posterUrl;
	}

	public String getSubId() {
        return subId;
    }

    public void setSubId(String subId) {
        this.subId = subId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    

    public CategoryUpdate getCategoryUpdate() {
		return categoryUpdate;
	}

	public void setCategoryUpdate(CategoryUpdate categoryUpdate) {
		this.categoryUpdate = categoryUpdate;
	}

	public boolean getIsImportantCategory() {
		return isImportantCategory;
	}

	public void setIsImportantCategory(boolean isImportantCategory) {
		this.isImportantCategory = isImportantCategory;
	}

	public String getShape() {
		return shape;
	}

	public void setShape(String shape) {
		this.shape = shape;
	}

	public String getScreen() {
		return screen;
	}

	public void setScreen(String screen) {
		this.screen = screen;
	}

	
	public String getForeignKey() {
		return foreignKey;
	}

	public void setForeignKey(String foreignKey) {
		this.foreignKey = foreignKey;
	}

	
	public String getLayoutType() {
		return layoutType;
	}

	public void setLayoutType(String layoutType) {
		this.layoutType = layoutType;
	}
	
	

	/**
	 * This writes the same field as setIsImportantCategory; the two setters only differ in name.
	 */
	public void setImportantCategory(boolean isImportantCategory) {
		this.isImportantCategory = isImportantCategory;
	}

	
	

	public String getCpId() {
		return cpId;
	}

	public void setCpId(String cpId) {
		this.cpId = cpId;
	}

	/**
	 * Replaces posterUrl with the list IUrlUtil.addUrlPrefix returns; the comment on posterUrl
	 * allows relative or absolute entries.
	 */
	public void addUrlPrefix(IUrlUtil iUrlUtil){
		posterUrl = iUrlUtil.addUrlPrefix(posterUrl);
	}

	public SimpleApp getSimpleApp() {
		return simpleApp;
	}

	public void setSimpleApp(SimpleApp simpleApp) {
		this.simpleApp = simpleApp;
	}

	public SimpleChannel getSimpleChannel() {
		return simpleChannel;
	}

	public void setSimpleChannel(SimpleChannel simpleChannel) {
		this.simpleChannel = simpleChannel;
	}

	public Position getSimplePosition() {
		return simplePosition;
	}

	public void setSimplePosition(Position simplePosition) {
		this.simplePosition = simplePosition;
	}

	public String getCategory_id() {
		return category_id;
	}

	public void setCategory_id(String category_id) {
		this.category_id = category_id;
	}

	public String getPacket_id() {
		return packet_id;
	}

	public void setPacket_id(String packet_id) {
		this.packet_id = packet_id;
	}
	
	public int getPositionType() {
		return positionType;
	}

	public void setPositionType(int positionType) {
		this.positionType = positionType;
	}
	
	

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}	
	
	
	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public int getCreateMode() {
		return createMode;
	}

	public void setCreateMode(int createMode) {
		this.createMode = createMode;
	}
	

	public String getFirstAddIndex() {
		return firstAddIndex;
	}

	public void setFirstAddIndex(String firstAddIndex) {
		this.firstAddIndex = firstAddIndex;
	}
	

	public GameHall getGameHall() {
		return gameHall;
	}

	public void setGameHall(GameHall gameHall) {
		this.gameHall = gameHall;
	}

	
	public String getResourceId() {
		return resourceId;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}

	@Override
	public String toString() {
		return "ColumnItem [subId=" + subId + ", title=" + title + ", cpId="
				+ cpId + ", type=" + type + ", subType=" + subType
				+ ", typeName=" + typeName + ", posterUrl=" + posterUrl
				+ ", shape=" + shape + ", screen=" + screen + ", layoutType="
				+ layoutType + ", tags=" + tags + ", foreignKey=" + foreignKey
				+ ", categoryUpdate=" + categoryUpdate
				+ ", isImportantCategory=" + isImportantCategory
				+ ", simpleApp=" + simpleApp + ", simplePosition="
				+ simplePosition + ", simpleChannel=" + simpleChannel
				+ ", category_id=" + category_id + ", packet_id=" + packet_id
				+ ", positionType=" + positionType + ", startDate=" + startDate
				+ ", duration=" + duration + ", createMode=" + createMode
				+ ", firstAddIndex=" + firstAddIndex + "]";
	}

	/**
	 * The clone is shallow: posterUrl, tags, simplePosition, gameHall and the inherited fields are
	 * shared with the original.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	/**
	 * positionIndex is copied as given, and title fills both the title and the name of the result.
	 * The checks run only after the whole object is built, so a failing item still builds its
	 * ActionUrl first.
	 */
	public TvColumnItem convertToTvColumnItem(int positionIndex) throws Exception{
		TvColumnItem tvColumnItem = new TvColumnItem();
		tvColumnItem.setTitle(title);
		tvColumnItem.setName(title);
		tvColumnItem.setResourceId(resourceId);
		tvColumnItem.setPositionIndex(positionIndex);

		// The first poster becomes the url and the second the background. With one poster the
		// background stays unset; with none the url stays unset and the check below throws.
		if (posterUrl != null && posterUrl.size() > 0) {
			tvColumnItem.setUrl(posterUrl.get(0));
		}
		if (posterUrl != null && posterUrl.size() > 1) {
			tvColumnItem.setBackgroundUrl(posterUrl.get(1));
		}
		// simplePosition is read without a null check, so an item without one throws
		// NullPointerException here rather than DefaultException.
		ActionUrl actionUrl = new ActionUrl();
		actionUrl.setActionName(simplePosition.getActionName());
		actionUrl.setPackageName(simplePosition.getPackageName());
		actionUrl.setBehavior("activity");
		actionUrl.setActivityName(simplePosition.getActivityName());
		String prams = simplePosition.getParams();
		// A blank or null params string adds no extra items.
		if(StringUtils.isNotBlank(prams)) {
			// 将JSON形式的参数拆成key:value对，只在第一个':'处拆分，值中的':'（如URL）保留
			String[] pramsArr = splitParams(prams);
			for (int i = 0; i < pramsArr.length; i++) {
				// The limit 2 splits only at the first ':'. For example, "time:10:30" gives key
				// "time" and value "10:30", while an entry with no ':' is skipped.
				String[] keyValue = pramsArr[i].split(":", 2);
				if (keyValue.length < 2) {
					continue;
				}
				actionUrl.addActionUrlExtraItem(keyValue[0], "string", keyValue[1]);
				// A "true" or "false" value is added twice under the same key, once as a string
				// and once as a boolean; for example, "flag:true" yields both.
				if ("true".equals(keyValue[1]) || "false".equals(keyValue[1])) {
					actionUrl.addActionUrlExtraItem(keyValue[0], "boolean", Boolean.valueOf(keyValue[1]));
				}
			}
		}
		tvColumnItem.setActionUrl(actionUrl);

		//校验
		if (StringUtils.isBlank(tvColumnItem.getResourceId()) || StringUtils.isBlank(tvColumnItem.getUrl())) {
			throw new DefaultException("-1","TvColumnItem["+tvColumnItem.getTitle()+"]url配置错误!");
		}
		// && binds tighter than ||, so this throws only when the action name and the package name
		// are both blank; either one alone is enough to pass.
		if (tvColumnItem.getActionUrl() == null ||
				StringUtils.isBlank(tvColumnItem.getActionUrl().getActionName()) &&
						StringUtils.isBlank(tvColumnItem.getActionUrl().getPackageName())) {
			throw new DefaultException("-1","TvColumnItem["+tvColumnItem.getTitle()+"]actionname等配置错误!");
		}
		return tvColumnItem;
	}


	/**
	 * Splits params into key:value entries. A flat JSON object is read field by field, so commas,
	 * braces, quotes and backslashes inside values are kept; anything else is stripped of braces,
	 * backslashes and quotes and split on ','.
	 */
	private static String[] splitParams(String prams) {
		List<String> entries = new ArrayList<String>();
		try {
			// Creating the parser or reading a token can throw JsonParseException, which is an
			// IOException, so malformed text goes to the fallback below.
			JsonParser parser = new JsonFactory().createJsonParser(prams);
			try {
				if (parser.nextToken() != JsonToken.START_OBJECT) {
					throw new IOException("params is not a JSON object");
				}
				JsonToken token;
				// Each pass reads one field name and then its value. The loop ends at the first
				// token that is not a field name.
				while ((token = parser.nextToken()) == JsonToken.FIELD_NAME) {
					String key = parser.getCurrentName();
					JsonToken value = parser.nextToken();
					// Nested objects or arrays cannot be written as one key:value entry, so they
					// make the whole string go to the fallback.
					if (value == JsonToken.START_OBJECT || value == JsonToken.START_ARRAY) {
						throw new IOException("nested value in params");
					}
					// For a string value getText returns the decoded contents without quotes.
					// Numbers and booleans come back as written, and JSON null gives the text
					// "null".
					entries.add(key + ":" + parser.getText());
				}
				// Anything after the closing brace, such as a second object, rejects the JSON
				// reading, so a partly parsed string never mixes with the fallback.
				if (token != JsonToken.END_OBJECT || parser.nextToken() != null) {
					throw new IOException("unexpected content in params");
				}
			} finally {
				// The parser is closed on both normal and failing paths before the result or the
				// fallback is used.
				parser.close();
			}
			return entries.toArray(new String[entries.size()]);
		} catch (IOException e) {
			// The fallback handles text that is not a flat JSON object. For example, "a:1,b:2" is
			// not JSON, so it splits into "a:1" and "b:2". Here commas inside values do split
			// entries.
			return prams.replace("{", "").replace("}", "").replace("\\", "").replace("\"", "").split(",");
		}
	}

	/**
	 * Prints a sample string after the same stripping that convertToTvColumnItem applies to
	 * params that do not parse as a flat JSON object.
	 */
	public static void main(String[] args) {
		// The sample is a flat JSON object, so the JSON reading would parse it. The stripped
		// output shows the fallback form: the two entries joined by a comma, with quotes removed.
		String s = "{\"id\":\"541bc973f473711fb3b034b7\",\"title\":\"游戏\"}";
		String result = s.replace("{", "").replace("}", "").replace("\\", "").replace("\"", "");

		System.out.println(result);
	}
}
