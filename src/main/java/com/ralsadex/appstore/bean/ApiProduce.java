package com.ralsadex.appstore.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 栏目详情-栏内容详情
 */
public class ApiProduce implements Serializable {
    /**
     * Values of status. They are Strings, so compare with equals, not ==. A null status, or any
     * other text, is neither of the two.
     */
    public static final String PRODUCE_STATUS_ONLINE = "1";
    public static final String PRODUCE_STATUS_OFFLINE = "2";

    /**
     * Serializing needs the objects actually stored, including list implementations and their
     * elements, to be serializable at runtime. Declaring List does not ensure it. Changing this
     * value makes earlier serialized instances unreadable.
     */
    private static final long serialVersionUID = -6955205203102788879L;

    /**
     * 内容id
     */
    private String id;
    /**
     * 运营类型
     */
    private String operationsType;
    /**
     * 指数
     */
    private List<ApiProduceIndex> indexInfo;
    /**
     * 基础信息
     */
    private ApiProduceBaseInfo baseInfo;
    /**
     * 图片
     */
    private List<ApiProducePictureInfo> pictureInfo;
    /**
     * 视频
     */
    private List<ApiProduceVideoInfo> videoInfo;
    /**
     * 销售信息
     */
    private ApiProduceSalesInfo salesInfo;
    /**
     * 支付信息
     */
    private ApiProducePayInfo payInfo;
    /**
     * 折扣信息
     */
    private ApiProduceDiscountsInfo discountsInfo;
    /**
     * 关联产品
     */
    private List<ApiProduceLinkedInfo> linkedInfo;
    /**
     * 创建时间
     */
    private String createTime;
    /**
     * 更新时间
     */
    private String updateTime;
    /**
     * 状态
     */
    private String status;
    /**
     * 跳转包名
     */
    private String actionName;
    /**
     * 包名
     */
    private String packageName;
    /**
     * 类名
     */
    private String activityName;
    /**
     * 参数
     */
    private String params;
    /**
     * 入口规则
     */
    private List<ApiProductRule> ruleList;

    /**
     * @return the id
     */
    public String getId() {
        return id;
    }

    /**
     * @param id
     *            the id to set
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * @return the operationsType
     */
    public String getOperationsType() {
        // Stored as text; no set of allowed values is defined here.
        return operationsType;
    }

    /**
     * @param operationsType
     *            the operationsType to set
     */
    public void setOperationsType(String operationsType) {
        this.operationsType = operationsType;
    }

    /**
     * @return the indexInfo
     */
    public List<ApiProduceIndex> getIndexInfo() {
        // The list itself is returned, not a copy. The same goes for the other list getters. All
        // of them are null until set.
        return indexInfo;
    }

    /**
     * @param indexInfo
     *            the indexInfo to set
     */
    public void setIndexInfo(List<ApiProduceIndex> indexInfo) {
        // Keeps the caller's list reference, so later changes to that list show through here.
        this.indexInfo = indexInfo;
    }

    /**
     * @return the baseInfo
     */
    public ApiProduceBaseInfo getBaseInfo() {
        // Null until set, as are the other nested info objects.
        return baseInfo;
    }

    /**
     * @param baseInfo
     *            the baseInfo to set
     */
    public void setBaseInfo(ApiProduceBaseInfo baseInfo) {
        this.baseInfo = baseInfo;
    }

    /**
     * @return the pictureInfo
     */
    public List<ApiProducePictureInfo> getPictureInfo() {
        return pictureInfo;
    }

    /**
     * @param pictureInfo
     *            the pictureInfo to set
     */
    public void setPictureInfo(List<ApiProducePictureInfo> pictureInfo) {
        this.pictureInfo = pictureInfo;
    }

    /**
     * @return the videoInfo
     */
    public List<ApiProduceVideoInfo> getVideoInfo() {
        return videoInfo;
    }

    /**
     * @param videoInfo
     *            the videoInfo to set
     */
    public void setVideoInfo(List<ApiProduceVideoInfo> videoInfo) {
        this.videoInfo = videoInfo;
    }

    /**
     * @return the salesInfo
     */
    public ApiProduceSalesInfo getSalesInfo() {
        return salesInfo;
    }

    /**
     * @param salesInfo
     *            the salesInfo to set
     */
    public void setSalesInfo(ApiProduceSalesInfo salesInfo) {
        this.salesInfo = salesInfo;
    }

    /**
     * @return the payInfo
     */
    public ApiProducePayInfo getPayInfo() {
        return payInfo;
    }

    /**
     * @param payInfo
     *            the payInfo to set
     */
    public void setPayInfo(ApiProducePayInfo payInfo) {
        this.payInfo = payInfo;
    }

    /**
     * @return the discountsInfo
     */
    public ApiProduceDiscountsInfo getDiscountsInfo() {
        return discountsInfo;
    }

    /**
     * @param discountsInfo
     *            the discountsInfo to set
     */
    public void setDiscountsInfo(ApiProduceDiscountsInfo discountsInfo) {
        this.discountsInfo = discountsInfo;
    }

    /**
     * @return the linkedInfo
     */
    public List<ApiProduceLinkedInfo> getLinkedInfo() {
        return linkedInfo;
    }

    /**
     * @param linkedInfo
     *            the linkedInfo to set
     */
    public void setLinkedInfo(List<ApiProduceLinkedInfo> linkedInfo) {
        this.linkedInfo = linkedInfo;
    }

    /**
     * @return the createTime
     */
    public String getCreateTime() {
        // createTime and updateTime are kept as received text; nothing here parses or orders them.
        return createTime;
    }

    /**
     * @param createTime
     *            the createTime to set
     */
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * @return the updateTime
     */
    public String getUpdateTime() {
        return updateTime;
    }

    /**
     * @param updateTime
     *            the updateTime to set
     */
    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * @return the status
     */
    public String getStatus() {
        // May be null, or a value other than the two status constants.
        return status;
    }

    /**
     * @param status
     *            the status to set
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * @return the actionName
     */
    public String getActionName() {
        // Stored as given. Nothing here checks that actionName, packageName and activityName agree
        // with each other.
        return actionName;
    }

    /**
     * @param actionName
     *            the actionName to set
     */
    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    /**
     * @return the packageName
     */
    public String getPackageName() {
        return packageName;
    }

    /**
     * @param packageName
     *            the packageName to set
     */
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * @return the activityName
     */
    public String getActivityName() {
        return activityName;
    }

    /**
     * @param activityName
     *            the activityName to set
     */
    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    /**
     * @return the params
     */
    public String getParams() {
        return params;
    }

    /**
     * @param params
     *            the params to set
     */
    public void setParams(String params) {
        this.params = params;
    }

    /**
     * @return the ruleList
     */
    public List<ApiProductRule> getRuleList() {
        return ruleList;
    }

    /**
     * @param ruleList
     *            the ruleList to set
     */
    public void setRuleList(List<ApiProductRule> ruleList) {
        this.ruleList = ruleList;
    }
}
