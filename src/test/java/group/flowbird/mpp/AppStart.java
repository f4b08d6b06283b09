package group.flowbird.mpp;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

/**
 * The app's start, not a test (the suite leaves it out; `start` in the README runs it): Robolectric
 * plays Android's part. The application named in the manifest is made by Robolectric, the launcher
 * activity is found through the manifest's intent filter, and each activity the app starts is
 * created in turn, while the main looper and the app's own background threads run, until the app
 * stays on one screen. Then the resumed activity, the texts of its visible views and a screenshot
 * (target/start/screen.png) are shown.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    private static final long SETTLE_MILLIS = 4000;
    private static final long LIMIT_MILLIS = 90000;

    @Test
    public void start() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        Application app = ApplicationProvider.getApplicationContext();
        // As on a device, an activity that the manifest doesn't declare can't be started.
        shadowOf(app).checkActivities(true);
        SignedInCustomerKt.deviceReceivers();
        SignedInCustomerKt.createManifestProviders();
        System.out.println("application: " + app.getClass().getName());
        // Android's permission dialog is not the app's: the device has already granted what the
        // manifest asks for. Its location service has a fix (DeviceLocation).
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity current = create(launch);
        long begin = System.currentTimeMillis();
        long lastChange = begin;
        while (System.currentTimeMillis() - lastChange < SETTLE_MILLIS
                && System.currentTimeMillis() - begin < LIMIT_MILLIS) {
            shadowOf(getMainLooper()).idle();
            DeviceLocation.report();
            Intent service = shadowOf(app).getNextStartedService();
            if (service != null) {
                startService(service);
                lastChange = System.currentTimeMillis();
            }
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null && current != null) {
                next = shadowOf(current).getNextStartedActivity();
            }
            if (next != null) {
                Activity started = create(next);
                current = started != null ? started : current;
                lastChange = System.currentTimeMillis();
            }
            Thread.sleep(50);
        }
        show(current);
    }

    /** Android runs the services that the app starts: created, then handed the start intent. */
    private static void startService(Intent intent) throws ClassNotFoundException {
        System.out.println("runs service: " + intent.getComponent().getClassName());
        Class<? extends android.app.Service> type = Class.forName(intent.getComponent().getClassName())
                .asSubclass(android.app.Service.class);
        Robolectric.buildService(type, intent).create().startCommand(0, 1);
    }

    private static Activity create(Intent intent) throws ClassNotFoundException {
        ComponentName component = intent.getComponent();
        if (component == null) {
            component = intent.resolveActivity(ApplicationProvider.getApplicationContext()
                    .getPackageManager());
        }
        if (component == null) {
            System.out.println("leaves the app: " + intent);
            return null;
        }
        System.out.println("starts: " + component.getClassName());
        Class<? extends Activity> type =
                Class.forName(component.getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller =
                Robolectric.buildActivity(type, intent).setup();
        return controller.get();
    }

    private static void show(Activity activity) throws Exception {
        System.out.println("settled on: " + activity.getClass().getName()
                + (activity.isFinishing() ? " (finishing)" : ""));
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/start/screen.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screenshot: " + out.getAbsolutePath());
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
