package com.zenvitra.zenvitra;

import android.view.View;

public final class RowClickListener implements View.OnClickListener {
    public final AppListAdapter owner;
    public final String packageName;

    public RowClickListener(AppListAdapter owner, String packageName) {
        this.owner = owner;
        this.packageName = packageName;
    }

    @Override
    public void onClick(View view) {
        // Passes the package name captured at bind time, so the click acts on its own row.
        AppListAdapter.launchApp(owner, packageName);
    }
}
