package com.zenvitra.zenvitra;

import android.view.View;

public final class RowClickListener implements View.OnClickListener {
    public final AppListAdapter owner;
    public final String productId;

    public RowClickListener(AppListAdapter owner, String productId) {
        this.owner = owner;
        this.productId = productId;
    }

    @Override
    public void onClick(View view) {
        // Passes the id captured at bind time, so the click acts on its own row.
        AppListAdapter.launchApp(owner, productId);
    }
}
