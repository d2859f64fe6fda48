package actions;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;

import com.android.billingclient.api.Purchase;
import com.zenvitra.zenvitra.BillingTask;
import com.zenvitra.zenvitra.Products;

/**
 * Mode 4 validates a purchase off the main thread (d and c are then the Products screen); modes 3
 * and 5 show the message c in an alert on the Activity item.
 */
public final class DispatchRunnable implements Runnable {
    public final Object d;
    public final Object item;
    public final Object c;
    /**
     * Any mode other than 4 takes the alert branch, so there item must be an Activity and c a
     * String.
     */
    public final int mode;

    public DispatchRunnable(Object owner, Object item, Object c, int mode) {
        this.d = owner;
        this.item = item;
        this.c = c;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 4: {
                // These casts throw ClassCastException if mode 4 is built with anything but
                // Products and a Purchase.
                Products products = (Products) d;
                Purchase purchase = (Purchase) item;
                // An unknown product id has shown its alert.
                if (products.getDaysForProductId(purchase.c.optString("productId")) == -1) {
                    return;
                }
                // The key is looked up by orderId; a null or empty key shows no dialog.
                String key = products.XXXX(purchase.c.optString("orderId"));
                if (!TextUtils.isEmpty(key)) {
                    // BillingTask mode 1 shows the key dialog, so it is handed to the UI thread.
                    products.runOnUiThread(new BillingTask(this, 1, key));
                }
                return;
            }
            default: {
                new AlertDialog.Builder((Activity) item)
                        .setMessage((String) c)
                        .setPositiveButton("Ok", null)
                        .show();
            }
        }
    }
}
