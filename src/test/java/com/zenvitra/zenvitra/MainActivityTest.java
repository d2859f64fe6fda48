/*
 * Runs MainActivity under Robolectric against a shadow package manager that has two extra
 * packages: one with a launcher activity and its own icon, and one with no activity. The tests
 * read rows and icons from the list adapter, click row views to open the app dialog, and follow
 * its Share button to a chooser whose stream holds the APK bytes. They also cover the floating
 * buttons, the Email Us button with and without a mail handler, and a package that is removed
 * after the list is built.
 */
package com.zenvitra.zenvitra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** The installed apps list, the app dialog with Share, and the buttons. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * This package gets a MAIN/LAUNCHER activity below, so it should be listed.
     */
    private static final String LAUNCHABLE = "org.example.notes";
    /**
     * A distinct drawable instance lets the icon test compare with assertSame.
     */
    private final Drawable notesIcon = new ColorDrawable(0xff3366cc);
    private PackageManager pm;

    @Before
    public void installApps() throws IOException {
        // Every test starts with the launchable package and a service-only package that the list
        // has to leave out; this app's own icon is set to the default activity icon.
        pm = RuntimeEnvironment.getApplication().getPackageManager();
        install(LAUNCHABLE);
        ComponentName main = new ComponentName(LAUNCHABLE, LAUNCHABLE + ".Main");
        shadowOf(pm).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(pm).addIntentFilterForActivity(main, launcher);
        shadowOf(pm).setApplicationIcon(LAUNCHABLE, notesIcon);
        install("org.example.service");
        shadowOf(pm).setApplicationIcon("com.zenvitra.zenvitra", pm.getDefaultActivityIcon());
    }

    private void install(String packageName) throws IOException {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // Each package gets a real temp APK whose bytes are its own name, so the share test can
        // read the stream back and compare it to that name.
        File apk = File.createTempFile(packageName, ".apk");
        apk.deleteOnExit();
        Files.write(apk.toPath(), packageName.getBytes(StandardCharsets.UTF_8));
        info.applicationInfo.sourceDir = apk.getPath();
        shadowOf(pm).installPackage(info);
    }

    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Adapter items are package name strings.
            rows.add((String) list.getAdapter().getItem(i));
        }
        return rows;
    }

    @Test
    public void listsOnlyLaunchablePackagesWithTheirIcons() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ListView list = main.findViewById(R.id.AppList);
        List<String> rows = rows(list);
        assertTrue(rows.contains(LAUNCHABLE));
        assertTrue(rows.contains("com.zenvitra.zenvitra"));
        // Two rows: the launchable package and this app; org.example.service has no launcher
        // activity, so it is left out.
        assertEquals(2, rows.size());
        ImageButton icon = list.getAdapter().getView(rows.indexOf(LAUNCHABLE), null, list).findViewById(R.id.ItemButton);
        assertSame(notesIcon, icon.getDrawable());
    }

    @Test
    public void tappingARowOpensItsDialogWhoseShareSendsTheApk() throws IOException {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ListView list = main.findViewById(R.id.AppList);
        int row = rows(list).indexOf(LAUNCHABLE);
        list.getAdapter().getView(row, null, list).findViewById(R.id.ItemListText).performClick();
        // The click posts the dialog task, and idling the main looper runs it.
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(LAUNCHABLE, shadowOf(dialog).getTitle().toString());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The send intent has to grant read access, or the receiving app could not open the stream
        // URI.
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The stream URI is read through the content resolver and must hold the bytes that install
        // wrote.
        try (InputStream apk = main.getContentResolver().openInputStream(share.getParcelableExtra(Intent.EXTRA_STREAM))) {
            assertEquals(LAUNCHABLE, new String(apk.readAllBytes(), StandardCharsets.UTF_8));
        }

        // The icon opens the same dialog, whose other button only closes it.
        list.getAdapter().getView(row, null, list).findViewById(R.id.ItemButton).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
        second.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(!second.isShowing());
        // Close only dismisses the dialog and starts no activity.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void fabsOpenProductsAndEmailUsSendsMailOnlyWhenHandled() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // All three floating buttons start Products.
        for (int id : new int[]{R.id.fab, R.id.fab2, R.id.fab3}) {
            main.findViewById(id).performClick();
            assertEquals(Products.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        main.findViewById(R.id.EmailUs).performClick();
        // With no app that handles mailto, the click starts nothing.
        assertNull(shadowOf(main).getNextStartedActivity());

        // Registering an activity for SENDTO with the mailto scheme makes the same click start the
        // mail intent, whose data is bare "mailto:".
        ComponentName mail = new ComponentName("org.example.mail", "org.example.mail.Compose");
        shadowOf(pm).addActivityIfNotPresent(mail);
        IntentFilter sendTo = new IntentFilter(Intent.ACTION_SENDTO);
        sendTo.addCategory(Intent.CATEGORY_DEFAULT);
        sendTo.addDataScheme("mailto");
        shadowOf(pm).addIntentFilterForActivity(mail, sendTo);
        main.findViewById(R.id.EmailUs).performClick();
        Intent email = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto:", email.getDataString());
    }

    @Test
    public void aRowWhosePackageWasRemovedShowsTheDefaultIconAndOpensNoDialog() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ListView list = main.findViewById(R.id.AppList);
        int row = rows(list).indexOf(LAUNCHABLE);
        // The package is deleted after the list is built, so its row still has the name, but
        // getView falls back to a default icon and a tap opens no dialog.
        shadowOf(pm).deletePackage(LAUNCHABLE);
        View view = list.getAdapter().getView(row, null, list);
        assertNotNull(((ImageButton) view.findViewById(R.id.ItemButton)).getDrawable());
        view.findViewById(R.id.ItemListText).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
