package com.ralsadex.appstore.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The manifest routes each action a home tile sends (RecommendShortcutView) to an existing screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HomeTileActionsTest {

    private static final String P = "com.ralsadex.appstore.activities.";

    @Test
    public void eachTileActionResolvesToItsScreen() {
        String[][] routes = {
                { P + "GameDetailActivity", P + "GameDetailActivity" },
                { P + "GameSubjectDetailActivity", P + "SubjectDetailActivity" },
                { P + "ClassifyActivity", P + "GameClassifyActivity" },
                { P + "GameManagerActivity", P + "ManagerActivity" },
                { P + "GoodsDetailActivity", P + "GoodsDetailActivity" },
                { P + "CommodityClassifyActivity", P + "CommodityClassifyActivity" },
                { "com.ralsadex.gamecenter.START_THIRD_HALL", P + "ActionActivity" } };
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        for (String[] route : routes) {
            ResolveInfo info = pm.resolveActivity(new Intent(route[0]), PackageManager.MATCH_DEFAULT_ONLY);
            assertNotNull(route[0], info);
            assertEquals(route[0], route[1], info.activityInfo.name);
        }
    }
}
