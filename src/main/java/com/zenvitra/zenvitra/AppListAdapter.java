/*
 * Builds one list row per string and connects the row's text and button to click listeners that
 * receive that row's string. Any mode other than 0 also loads the icon of the package named by the
 * string into the row's image button. launchApp looks up a package's ApplicationInfo and passes
 * it, with the adapter and its Activity context, to an ItemTask run on the UI thread.
 */
package com.zenvitra.zenvitra;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.List;

import tasks.ItemTask;

/**
 * Row adapter for strings; mode selects the row behaviour and listeners for every row: mode 0
 * shows order ids in row_item2 rows, any other mode package names in row_item rows.
 */
public final class AppListAdapter extends ArrayAdapter {
    /**
     * Final, so every row of one adapter uses the same layout and listener set; getView checks it
     * on each call.
     */
    public final int mode;
    /**
     * Kept apart from ArrayAdapter's own context so getView can inflate rows and query the package
     * manager, and launchApp can cast it to Activity.
     */
    public final Context context;
    /**
     * The same list is passed to super, so the positions getView receives index this list; each
     * element is cast to String.
     */
    public final List items;
    /**
     * Both fields are overwritten by every getView call, so they hold the views of the most
     * recently built row, not of any given position.
     */
    public TextView itemText;
    public View itemButton;

    @Override
    public final View getView(final int position, View view, ViewGroup viewGroup) {
        switch (mode) {
            case 0: {
                final String text = (String) this.items.get(position);
                // The incoming view is replaced: a new row_item2 row is inflated, with no parent,
                // on every call.
                view = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.row_item2, (ViewGroup) null);
                TextView textView = view.findViewById(R.id.ItemListText);
                this.itemText = textView;
                textView.setText(text);
                // Each listener keeps this row's own text, so a click acts on this position's
                // string even after later rows overwrite itemText and itemButton.
                this.itemText.setOnClickListener(new ItemClickListener(this, text));
                Button button = view.findViewById(R.id.ItemButton);
                this.itemButton = button;
                button.setOnClickListener(new ButtonClickListener(this, text));
                return view;
            }
            default: {
                final String text = (String) this.items.get(position);
                view = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.row_item, (ViewGroup) null);
                TextView textView = view.findViewById(R.id.ItemListText);
                this.itemText = textView;
                textView.setText(text);
                this.itemText.setOnClickListener(new RowClickListener(this, text));
                // In row_item the ItemButton view is cast to ImageButton, while in row_item2 it is
                // cast to Button; each cast must match the layout inflated above it.
                ImageButton imageButton = view.findViewById(R.id.ItemButton);
                this.itemButton = imageButton;
                imageButton.setOnClickListener(new IconClickListener(this, text));
                // The row's button shows the icon of the listed package.
                Drawable applicationIcon;
                // A package that is no longer installed shows the default icon.
                try {
                    // The row text is used as a package name; getApplicationIcon throws
                    // NameNotFoundException when no such package is installed.
                    applicationIcon = context.getPackageManager().getApplicationIcon(text);
                } catch (PackageManager.NameNotFoundException ex) {
                    applicationIcon = context.getPackageManager().getDefaultActivityIcon();
                }
                imageButton.setImageDrawable(applicationIcon);
                return view;
            }
        }
    }

    /**
     * resource goes only to ArrayAdapter; getView ignores it and chooses the layout from mode.
     */
    public AppListAdapter(final Context context, final int resource, final List items, int mode) {
        super(context, resource, items);
        this.mode = mode;
        this.context = context;
        this.items = items;
    }

    /**
     * Requires adapter.context to be an Activity, or the cast below throws ClassCastException; the
     * flags value 0 asks for no extra ApplicationInfo data.
     */
    public static void launchApp(final AppListAdapter adapter, final String packageName) {
        ApplicationInfo applicationInfo = null;
        try {
            // A package that is no longer installed has no dialog: the tap does nothing.
            applicationInfo = adapter.context.getPackageManager().getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException t) {
            return;
        }
        final Activity activity = (Activity) adapter.context;
        // runOnUiThread makes the ItemTask, built with mode 1, run on the UI thread, so launchApp
        // itself may be called from any thread.
        activity.runOnUiThread(new ItemTask(adapter, applicationInfo, activity, packageName, 1));
    }
}
