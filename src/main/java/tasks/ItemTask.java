/*
 * Shows the dialog for one listed app: run builds an alert on the stored activity, titled with the
 * stored name, and gives each button a ShareAppClickListener over this task, mode 0 for Share and
 * mode 1 for Close.
 */
package tasks;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.ApplicationInfo;

import com.zenvitra.zenvitra.AppListAdapter;
import com.zenvitra.zenvitra.ShareAppClickListener;

/**
 * Mode 1 shows the dialog for one listed app: Share sends its APK, Close only closes it.
 */
public final class ItemTask implements Runnable {
    public final AppListAdapter owner;
    public final ApplicationInfo item;
    public final Activity activity;
    public final String name;
    public final int mode;

    public ItemTask(AppListAdapter owner, ApplicationInfo item, Activity activity, String name, int mode) {
        this.owner = owner;
        this.item = item;
        this.activity = activity;
        this.name = name;
        this.mode = mode;
    }

    @Override
    public void run() {
        // Building and showing a dialog touches the activity's window, so this task has to run on
        // the main thread.
        new AlertDialog.Builder(activity)
                .setTitle(name)
                .setPositiveButton("Share", new ShareAppClickListener(this, 0))
                .setNegativeButton("Close", new ShareAppClickListener(this, 1))
                .show();
    }
}
