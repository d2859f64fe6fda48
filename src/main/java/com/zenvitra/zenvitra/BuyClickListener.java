/*
 * Starts a purchase on click unless another request is already running: it sets the shared
 * products.isAnyRequestProcessing flag and runs an androidx.activity.e_2 built with 9 and this
 * listener on a new thread, and otherwise shows a busy toast.
 */
package com.zenvitra.zenvitra;

import android.view.View;
import android.widget.Toast;

public final class BuyClickListener implements View.OnClickListener {
    public final PurchaseHost host;
    public final int mode;
    public final c1.g_2 productDetails;

    public BuyClickListener(PurchaseHost host, final int n, c1.g_2 productDetails) {
        this.host = host;
        this.mode = n;
        this.productDetails = productDetails;
    }

    @Override
    public void onClick(View view) {
        if (this.host.products.isAnyRequestProcessing) {
            Toast.makeText(this.host.activity, "App is busy, please wait few moments", Toast.LENGTH_SHORT).show();
        } else {
            // The flag is set before the thread starts, so a second tap made in the meantime sees
            // it and gets the busy toast.
            this.host.products.isAnyRequestProcessing = true;
            new Thread(new androidx.activity.e_2(9, this)).start();
        }

    }
}
