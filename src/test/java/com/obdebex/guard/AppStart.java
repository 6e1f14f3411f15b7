/*
 * Boots the app under Robolectric with real rendering: it starts the local news server, sets a
 * battery state, launches whatever activity the manifest marks as launcher, lets queued
 * main-thread work finish and writes the drawn window to a PNG whose path it prints. The server is
 * stopped in a finally block even when a step fails.
 */
package com.obdebex.guard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start on its host here: the news stand-in on loopback, the manifest's launcher
 * activity launched as Android's launcher would, its screen saved to target/screen.png.
 * Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        NewsServer.start();
        try {
            // the device's battery, as the system broadcasts it
            RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                    .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_VOLTAGE, 4000)
                    .putExtra(BatteryManager.EXTRA_TEMPERATURE, 300));
            // The activity is looked up through the package manager, so the test follows the
            // manifest instead of naming a class.
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
            Class<? extends Activity> launcherClass = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
            // setup() runs create, start and resume and makes the window visible, so the views
            // have a size.
            Activity activity = Robolectric.buildActivity(launcherClass, launcher).setup().get();
            // Runs posted tasks, such as news callbacks the Handler queued on the main looper.
            shadowOf(Looper.getMainLooper()).idle();

            View screen = activity.getWindow().getDecorView();
            // The bitmap takes the decor view's measured size; NATIVE graphics mode gives real
            // pixels.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            File png = new File("target/screen.png").getAbsoluteFile();
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println(png);
        } finally {
            NewsServer.stop();
        }
    }
}
