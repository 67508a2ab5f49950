package com.ralsadex.appstore;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.ralsadex.appstore.activities.HomeActivity;
import com.ralsadex.appstore.services.AppStoreMainService;
import com.ralsadex.gamecenter.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.StubServer;

/**
 * The start (README): the stand-in server runs, the platform creates the Application from the
 * manifest and the launcher activity from a MAIN/LAUNCHER intent, the home loads; the texts on
 * screen are printed and the screen is saved as target/home.png. Run with
 * mvn -B -q test -Dtest=StartHome (left out of the default test run).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-hdpi", shadows = BoxProcess.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartHome {
    @Test
    public void start() throws Exception {
        StubServer.start();
        HomeActivity home = launch().get();
        View root = home.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/home.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Drawing ran the pager's scroll to the current page; the texts are read from the same screen.
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("Texts on the home screen:\n" + texts);
        System.out.println("Saved " + png.getAbsolutePath());
    }

    /** Starts the launcher as the platform does, plays the splash to its end and waits for the home. */
    public static ActivityController<HomeActivity> launch() throws InterruptedException {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, mainIntent()).setup();
        HomeActivity home = controller.get();
        runStartedServices();
        VideoView splash = home.findViewById(R.id.main_video);
        shadowOf(splash).getOnCompletionListener().onCompletion(null);
        runStartedServices();
        for (int i = 0; i < 100 && !loaded(home); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        return controller;
    }

    /** The launcher's intent for the store. */
    public static Intent mainIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), HomeActivity.class.getName());
    }

    /** The platform runs the services the app starts. */
    public static void runStartedServices() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (AppStoreMainService.class.getName().equals(intent.getComponent().getClassName())) {
                Robolectric.buildService(AppStoreMainService.class, intent).create().startCommand(0, 1);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    private static boolean loaded(HomeActivity home) {
        ViewGroup tabs = home.findViewById(R.id.main_tab_layout);
        return tabs != null && countTexts(tabs) > 1;
    }

    private static int countTexts(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().length() > 0 ? 1 : 0;
        }
        int n = 0;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                n += countTexts(((ViewGroup) v).getChildAt(i));
            }
        }
        return n;
    }

    private static void collectTexts(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v.getParent() instanceof ViewPager && v.getLeft() != ((ViewPager) v.getParent()).getScrollX()) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append("  ").append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectTexts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
