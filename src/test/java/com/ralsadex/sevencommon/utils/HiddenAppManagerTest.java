/*
 * Checks that HiddenAppManager fetches the hidden-app command for the stored device token and
 * keeps it both in memory and in Settings.System, and that saving the engineering mode flag
 * switches isEnginnerMode on.
 */
package com.ralsadex.sevencommon.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HiddenAppManagerTest {

    @Test
    public void commandFromTheBoxServerIsSavedToSettings() throws Exception {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Settings.System.putString(app.getContentResolver(), "DEVICE_TOKEN", "tk-8d41e0b5");
        HiddenAppManager manager = HiddenAppManager.getInstance();
        // onCreate gives the singleton its context before any request or mode call is made.
        manager.onCreate(app);
        manager.requestCmdAndSave();
        // The test polls for up to about ten seconds, since the command may arrive after
        // requestCmdAndSave returns.
        for (int i = 0; i < 100 && !"1379".equals(manager.getCmd()); i++) {
            Thread.sleep(100);
        }
        assertEquals("1379", manager.getCmd());
        assertEquals("1379", Settings.System.getString(app.getContentResolver(), "tcl_hidde_app_cmd"));
    }

    @Test
    public void modeFlagSwitchesEngineeringMode() {
        HiddenAppManager manager = HiddenAppManager.getInstance();
        manager.onCreate(RuntimeEnvironment.getApplication());
        // A fresh application holds no saved mode, so engineering mode starts off.
        assertFalse(manager.isEnginnerMode());
        assertTrue(manager.saveMode(HiddenAppManager.KEY_ENGINEERING));
        assertTrue(manager.isEnginnerMode());
        assertEquals(HiddenAppManager.KEY_ENGINEERING, manager.getMode());
    }
}
