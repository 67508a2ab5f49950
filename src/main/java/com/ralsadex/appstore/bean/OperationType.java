/*
 * Constant-only class with no state. Compare operate type strings against these constants with
 * equals rather than ==, because == compares references.
 */
package com.ralsadex.appstore.bean;

/**
 * 游戏支持的操作设备（与 baseInfo.operateTypes 的取值相同，前四个同 AppOperateTypeEnum 的 key）。
 */
public class OperationType {
    public static final String OP_PHONE = "MOBILE";
    public static final String OP_HANDLE = "JOYSTICK";
    public static final String OP_REMOTE = "REMOTE_CONTROLER";
    public static final String OP_BLANKET = "SPORTS_BLANKET";
    public static final String OP_BODY = "BODY_SENSE";
    public static final String OP_CAR = "BICYCLE";
    public static final String OP_CAMERA = "CAMERA";
}
