/*
 * On click, posts a DispatchRunnable carrying the adapter, the activity, the message and the value
 * 3 to the UI thread. owner.context must be an Activity, or the cast throws.
 */
package com.zenvitra.zenvitra;

import android.app.Activity;
import android.view.View;

import actions.DispatchRunnable;

public final class ItemClickListener implements View.OnClickListener {
    public final AppListAdapter owner;
    public final String message;

    public ItemClickListener(AppListAdapter owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void onClick(View view) {
        Activity activity = (Activity) owner.context;
        activity.runOnUiThread(new DispatchRunnable(owner, activity, message,3));
    }
}
