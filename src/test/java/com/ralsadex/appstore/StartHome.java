package com.ralsadex.appstore;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.ralsadex.appstore.activities.HomeActivity;
import com.ralsadex.appstore.widget.RecommendShortcutView;
import com.ralsadex.gamecenter.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;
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
public class StartHome {
    @Test
    public void start() throws Exception {
        StubServer.start();
        HomeActivity home = launch().get();
        View root = home.getWindow().getDecorView();
        File png = new File("target/home.png");
        // Pixels need Robolectric's native graphics (-Drobolectric.graphicsMode=NATIVE, x86 only).
        boolean pixels = ConfigurationRegistry.get(GraphicsMode.Mode.class) == GraphicsMode.Mode.NATIVE;
        if (pixels) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } else {
            home.findViewById(R.id.tab_content_pager).computeScroll();
        }
        // Drawing (or computeScroll) ran the pager's scroll to the current page; the texts are read from that page.
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("Texts on the home screen:\n" + texts);
        System.out.println(pixels ? "Saved " + png.getAbsolutePath() : "No picture: graphics mode is not NATIVE");
    }

    /** Starts the launcher as the platform does, plays the splash to its end and waits for the home. */
    public static ActivityController<HomeActivity> launch() throws InterruptedException {
        signInstalledStore(StubServer.dataFile("signing/gamecenter.cer"));
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, mainIntent()).setup();
        HomeActivity home = controller.get();
        runStartedServices();
        VideoView splash = home.findViewById(R.id.main_video);
        shadowOf(splash).getOnCompletionListener().onCompletion(null);
        runStartedServices();
        ViewGroup pager = home.findViewById(R.id.tab_content_pager);
        for (int i = 0; i < 100 && !(loaded(home) && pager.getChildCount() > 1 && pictured(pager)); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        return controller;
    }

    /** The host's part: the installed store carries this signing certificate (DER), as the box's package manager reports it. */
    public static void signInstalledStore(File certificate) {
        Application app = RuntimeEnvironment.getApplication();
        try {
            shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                    new android.content.pm.Signature[] {new android.content.pm.Signature(java.nio.file.Files.readAllBytes(certificate.toPath()))};
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** The launcher's intent for the store. */
    public static Intent mainIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), HomeActivity.class.getName());
    }

    /** The one instance the platform keeps of each started service, for the running test's application. */
    private static final Map<String, ServiceController<? extends Service>> SERVICES = new HashMap<>();
    private static Application servicesApp;

    /**
     * The platform runs the services the app starts: it creates each once and passes it every start.
     * Returns the intents for other programs' services.
     */
    public static List<Intent> runStartedServices() {
        Application app = RuntimeEnvironment.getApplication();
        if (app != servicesApp) {
            SERVICES.clear();
            servicesApp = app;
        }
        List<Intent> others = new ArrayList<>();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            ResolveInfo service = app.getPackageManager().resolveService(intent, 0);
            if (service == null) {
                others.add(intent);
                continue;
            }
            Intent first = intent;
            SERVICES.computeIfAbsent(service.serviceInfo.name, n -> Robolectric.buildService(serviceClass(n), first).create())
                    .withIntent(intent).startCommand(0, 1);
        }
        ShadowLooper.idleMainLooper();
        return others;
    }

    private static Class<? extends Service> serviceClass(String name) {
        try {
            return Class.forName(name).asSubclass(Service.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean loaded(HomeActivity home) {
        ViewGroup tabs = home.findViewById(R.id.main_tab_layout);
        return tabs != null && countTexts(tabs) > 1;
    }

    /** Every tile on the pager's pages has its poster. */
    private static boolean pictured(View v) {
        if (v instanceof RecommendShortcutView) {
            return ((RecommendShortcutView) v).getPic() != null;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (!pictured(((ViewGroup) v).getChildAt(i))) {
                return false;
            }
        }
        return true;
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

    /** A fresh box whose android id is androidId: the process's sign-in holder is new, nobody is signed in. */
    public static void newBox(String androidId) {
        org.robolectric.util.ReflectionHelpers.setStaticField(com.ralsadex.appstore.utils.UserManager.class, "manager", null);
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, androidId);
    }

    /** Lets the main looper run (100 ms of its time each round) until done holds, for up to about 15 s. */
    public static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 750 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        org.junit.Assert.assertTrue(done.getAsBoolean());
    }
}
