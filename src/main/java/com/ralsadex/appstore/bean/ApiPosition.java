/*
 * Adds to ApiSimplePosition's box and launch fields a type, a nullable subtype with its name, a
 * layout type, a box type and x/y coordinates, all behind plain accessors.
 */
package com.ralsadex.appstore.bean;

import java.io.Serializable;

/**
 * 栏目详情-轮播位、栏目位、海报位坐标参数
 */
public class ApiPosition extends ApiSimplePosition implements Serializable {
    /**
     * The superclass is Serializable as well, so its fields are written out along with these.
     */
    private static final long serialVersionUID = -4293052244986749730L;

    /**
     * 类型
     */
    private Integer type;
    /**
     * 二级类型
     */
    private Integer subType;
    /**
     * 布局类型
     */
    private String layoutType;
    /**
     * 盒子类型
     */
    private int boxType;
    /**
     * x坐标
     */
    private int x;
    /**
     * y坐标
     */
    private int y;
    /**
     * 二级类型名称
     */
    private String subTypeName;

    /**
     * Prints only the fields declared here, under the label Position; inherited fields such as
     * objId or preLeft do not appear.
     */
    @Override
    public String toString() {
        return "Position [type=" + type + ", subType=" + subType
                + ", layoutType=" + layoutType + ", boxType=" + boxType
                + ", x=" + x + ", y=" + y + ", subTypeName=" + subTypeName
                + "]";
    }

    public String getSubTypeName() {
        return subTypeName;
    }

    public void setSubTypeName(String subTypeName) {
        this.subTypeName = subTypeName;
    }

    public String getLayoutType() {
        return layoutType;
    }

    public void setLayoutType(String layoutType) {
        this.layoutType = layoutType;
    }

    /**
     * type and subType are boxed and stay null until set, while boxType, x and y default to 0.
     */
    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public int getBoxType() {
        return boxType;
    }

    public void setBoxType(int boxType) {
        this.boxType = boxType;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public Integer getSubType() {
        return subType;
    }

    public void setSubType(Integer subType) {
        this.subType = subType;
    }
}
