/*
 * Starts at SplashActivity, lets its delayed task run, and then builds MainActivity from the exact
 * intent the splash started. The test prints the shown activity, each list row and every button
 * label found outside the list. It then draws the laid-out decor view into a bitmap and writes it
 * out as a PNG.
 */
package com.zenvitra.zenvitra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The README's start: the splash passes to MainActivity, whose screen is printed and
 * saved as target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashOpensMainActivityListingThisApp() throws Exception {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // Two seconds of main-looper time passes the splash's 1.5 s delay, so the posted task
        // starts MainActivity and finishes the splash.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The device shows its default icon for an app that has none.
        PackageManager pm = splash.getPackageManager();
        shadowOf(pm).setApplicationIcon(splash.getPackageName(), pm.getDefaultActivityIcon());
        // The captured intent is used so MainActivity starts just as the splash launched it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();

        System.out.println("Shown: " + main.getClass().getSimpleName());
        ListView list = main.findViewById(R.id.AppList);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            System.out.println("  row: " + list.getAdapter().getItem(i));
        }
        printButtons(main.getWindow().getDecorView());
        // This app's own package is expected as the first row.
        assertEquals("com.zenvitra.zenvitra", list.getAdapter().getItem(0));

        View root = main.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; a width or height of zero would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screenshot.png");
        // FileOutputStream fails if the target directory does not exist.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    private static void printButtons(View view) {
        // Button is a TextView, so the cast is valid; ListView children are skipped because the
        // rows were already printed above.
        if (view instanceof Button) {
            System.out.println("  button: " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup && !(view instanceof ListView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printButtons(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
