package com.ralsadex.appstore.upgrade;

import static com.ralsadex.appstore.StartHome.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.ralsadex.appstore.BoxProcess;
import com.ralsadex.appstore.StartHome;
import com.ralsadex.appstore.activities.BaseActivity;
import com.ralsadex.appstore.activities.MainActivity;
import com.ralsadex.appstore.view.UpgradeDialog;
import com.ralsadex.gamecenter.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubs.server.StubServer;

/**
 * The store's own upgrade, 4 s after the first screen: the server's plan offers version 1.1, whose APK is
 * signed with the key of stubs/data/signing; the installed store carries that key's certificate (the
 * start's host part), so the downloaded APK goes to the box's installer service.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-hdpi", shadows = BoxProcess.class)
public class SelfUpgradeTest {
    private static final String INSTALLER = "com.ralsadex.packageinstaller.service.renew";
    private Application app;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
        // a new process: no screen before the home, no upgrade asked yet
        BaseActivity.allActivitys.clear();
        ReflectionHelpers.setStaticField(UpDataAppforService.class, "mUpDataAppforService", null);
    }

    @Test
    public void updateAfterTheFirstScreenReachesTheInstallerAndRestartsTheOldHome() throws Exception {
        StartHome.launch();
        UpgradeDialog dialog = upgradeOffered();
        dialog.findViewById(R.id.upgrade_btn_ok).performClick();
        List<Intent> installs = new ArrayList<>();
        waitFor(() -> {
            installs.addAll(installerCalls());
            return !installs.isEmpty();
        });
        Intent install = installs.get(0);
        assertEquals(INSTALLER + ".PackageInstallerService", install.getAction());
        assertEquals(app.getPackageName(), install.getStringExtra("currentPackageName"));
        File apk = new File(Uri.parse(install.getStringExtra("uri")).getPath());
        assertTrue(apk.isFile());
        // the box's installer replaces the store and says so
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.1";
        app.sendBroadcast(new Intent("com.android.packageinstaller.PackageInstall.renew")
                .putExtra("packagename", app.getPackageName()).putExtra("error", "sucessful"));
        List<String> started = new ArrayList<>();
        waitFor(() -> {
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                started.add(next.getComponent().getClassName());
            }
            return started.contains(MainActivity.class.getName());
        });
        // the downloaded APK is deleted after the upgrade
        assertTrue(!apk.exists());
    }

    @Test
    public void anUpgradeSignedWithAnotherKeyIsRefused() throws Exception {
        StartHome.launch();
        // the installed store carries another certificate (the build's https one)
        StartHome.signInstalledStore(new File("target/stub.cer"));
        upgradeOffered().findViewById(R.id.upgrade_btn_ok).performClick();
        waitFor(() -> "更新失败".equals(latestPrompt()));
        assertTrue(installerCalls().isEmpty());
        assertTrue(!new File(app.getFilesDir(), "tcl_gamecenter_1.1.apk").exists());
    }

    private static UpgradeDialog upgradeOffered() throws InterruptedException {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpgradeDialog && ShadowDialog.getLatestDialog().isShowing());
        UpgradeDialog dialog = (UpgradeDialog) ShadowDialog.getLatestDialog();
        assertEquals("更新", ((TextView) dialog.findViewById(R.id.upgrade_btn_ok)).getText().toString());
        return dialog;
    }

    /** The started services of the box's installer (other services are run by the platform). */
    private static List<Intent> installerCalls() {
        List<Intent> calls = new ArrayList<>();
        for (Intent other : StartHome.runStartedServices()) {
            if (INSTALLER.equals(other.getPackage())) {
                calls.add(other);
            }
        }
        return calls;
    }

    private static String latestPrompt() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        TextView message = toast == null || toast.getView() == null ? null : toast.getView().findViewById(R.id.message);
        return message != null ? message.getText().toString() : ShadowToast.getTextOfLatestToast();
    }
}
