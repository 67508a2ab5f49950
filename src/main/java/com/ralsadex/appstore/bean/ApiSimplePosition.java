/*
 * Carries one placed element's box and launch target. The box is an int objId, a top-left
 * preLeft/preTop, stbWidth/stbHeight and a gap. The target is the action, package, activity and
 * params strings, with separate open-package and game-hall package names and new, hot and featured
 * flags. Each accessor only reads or writes its field, with no validation. The boolean getters are
 * named getIsNew, getIsHot and getIsFeatured, so bean tools that derive names from accessors see
 * properties named isNew, isHot and isFeatured.
 */
package com.ralsadex.appstore.bean;

import java.io.Serializable;

public class ApiSimplePosition implements Serializable {
    /**
     * A fixed serialVersionUID, so saved instances stay readable while the class changes
     * compatibly; ApiPosition serializes these fields as part of itself.
     */
    private static final long serialVersionUID = 2310734031221795859L;
    /**
     * 唯一标识
     */
    private int objId;
    /**
     * 左上角x坐标
     */
    private int preLeft;
    /**
     * 左上角y坐标
     */
    private int preTop;

    /**
     * 宽度
     */
    private int stbWidth;

    /**
     * 高度
     */
    private int stbHeight;
    /**
     * 间隔
     */
    private int gap;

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
     * 应用包名
     */
    private String openPackageName;
    
    /**
     * 游戏平台包名
     */
    private String gameHallPackageName;
   
    /**
     * new 的标记
     */
    private boolean isNew;
    
    /**
     *hot 的标记
     */
    private boolean isHot;

    /**
     *featured的标记
     */
    private boolean isFeatured;
    
    /**
     * 参数
     */
    private String params;

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    /**
     * objId is an int, so an unset id reads as 0 and cannot be told apart from a real id 0.
     */
    public int getObjId() {
        return objId;
    }

    public void setObjId(int objId) {
        this.objId = objId;
    }

    public int getPreLeft() {
        return preLeft;
    }

    public void setPreLeft(int preLeft) {
        this.preLeft = preLeft;
    }

    public int getPreTop() {
        return preTop;
    }

    public void setPreTop(int preTop) {
        this.preTop = preTop;
    }

    public int getStbWidth() {
        return stbWidth;
    }

    public void setStbWidth(int stbWidth) {
        this.stbWidth = stbWidth;
    }

    public int getStbHeight() {
        return stbHeight;
    }

    public void setStbHeight(int stbHeight) {
        this.stbHeight = stbHeight;
    }

    public int getGap() {
        return gap;
    }

    public void setGap(int gap) {
        this.gap = gap;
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

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public String getOpenPackageName() {
        return openPackageName;
    }

    public void setOpenPackageName(String openPackageName) {
        this.openPackageName = openPackageName;
    }

    public String getGameHallPackageName() {
        return gameHallPackageName;
    }

    public void setGameHallPackageName(String gameHallPackageName) {
        this.gameHallPackageName = gameHallPackageName;
    }

    public boolean getIsNew() {
        return isNew;
    }

    public void setIsNew(boolean isNew) {
        this.isNew = isNew;
    }

    public boolean getIsHot() {
        return isHot;
    }

    public void setIsHot(boolean isHot) {
        this.isHot = isHot;
    }

    public boolean getIsFeatured() {
        return isFeatured;
    }

    public void setIsFeatured(boolean isFeatured) {
        this.isFeatured = isFeatured;
    }
    
    /**
     * Leaves out openPackageName, gameHallPackageName and the three flags, so log output does not
     * show them.
     */
    @Override
    public String toString() {
        return "SimplePosition [objId=" + objId + ", preLeft=" + preLeft
                + ", preTop=" + preTop + ", stbWidth=" + stbWidth
                + ", stbHeight=" + stbHeight + ", gap=" + gap + ", actionName="
                + actionName + ", packageName=" + packageName
                + ", activityName=" + activityName + ", params=" + params + "]";
    }

}
