/*
 * Forwards to CertificationUtil.getDeviceType() and returns its value unchanged, adding no caching
 * or checks.
 */
package com.ralsadex.appstore.utils;

import com.ralsadex.sevencommon.utils.CertificationUtil;

/**
 * 设备类型（ro.device.type），由 CertificationUtil 读取。
 */
public class DeviceUtils {
    public static String getDeviceType() {
        return CertificationUtil.getDeviceType();
    }
}
