/*
 * Builds the A2DP profile by passing the constant 1 to ProxyProfile, adding no behaviour of its
 * own.
 */
package com.ralsadex.settings.bluetooth;

/**
 * 音频输出协议 A2DP。
 */
class A2dpProfile extends ProxyProfile {

    A2dpProfile() {
        super(1);
    }
}
