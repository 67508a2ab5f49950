/*
 * Checks that CertificationUtil reads the device id and token from Settings.System and the device
 * type and software version from system properties, and that the id is empty before any setting is
 * written.
 */
package com.ralsadex.sevencommon.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemProperties;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CertificationUtilTest {

    @Test
    public void identityComesFromSettingsAndTheSystemProperties() {
        Context context = RuntimeEnvironment.getApplication();
        // No DEVICE_ID has been written yet, so the id comes back as an empty string rather than
        // null.
        assertEquals("", CertificationUtil.getDeviceId(context));
        Settings.System.putString(context.getContentResolver(), "DEVICE_ID", "B7A0010001");
        Settings.System.putString(context.getContentResolver(), "DEVICE_TOKEN", "tk-3f9c2a71");
        // ShadowSystemProperties supplies the values that getDeviceType and getVersion read.
        ShadowSystemProperties.override("ro.device.type", "TCL-T2");
        ShadowSystemProperties.override("ro.software.version", "V8-T2-2.1.06");
        assertEquals("B7A0010001", CertificationUtil.getDeviceId(context));
        assertEquals("tk-3f9c2a71", CertificationUtil.getDeviceToken(context));
        assertEquals("TCL-T2", CertificationUtil.getDeviceType());
        assertEquals("V8-T2-2.1.06", CertificationUtil.getVersion());
    }
}
