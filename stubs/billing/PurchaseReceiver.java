/* Stand-in for the billing library's purchase broadcast receiver (see README, stand-ins). */
package billing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.widget.ValuePair;

import com.google.android.gms.internal.play_billing.BillingLog;

/**
 * Unlike the billing library's receiver, this neither checks the intent's action nor reads
 * purchases from it; it passes null.
 */
public final class PurchaseReceiver extends BroadcastReceiver {
    public boolean registered;
    public ValuePair manager;
    private final c1.h_2 listener;

    PurchaseReceiver(c1.h_2 listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        listener.onPurchasesUpdated(new BillingResponse(BillingLog.a("BillingBroadcastManager", intent.getExtras()),
                BillingLog.c("BillingBroadcastManager", intent.getExtras())), null);
    }
}
