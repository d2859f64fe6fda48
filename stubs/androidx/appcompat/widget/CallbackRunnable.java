/* Stand-in for the billing library's posted results (see README, stand-ins). */
package androidx.appcompat.widget;

import billing.BillingResponse;
import billing.Responses;
import billing.StoreClientImpl;

import java.util.ArrayList;

public final class CallbackRunnable implements Runnable {
    private final StoreClientImpl client;
    private final Object value;
    /** 4 product details timed out, 6 purchase history timed out, else value is a buy result for the client's listener. */
    private final int mode;

    public CallbackRunnable(StoreClientImpl client, Object value, int mode) {
        this.client = client;
        this.value = value;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 4) {
            ((c1.h_2) value).onProductDetailsResult(Responses.i, new ArrayList());
        } else if (mode == 6) {
            ((c1.h_2) value).onPurchasesQueried(Responses.i, new ArrayList());
        } else {
            client.listener.onPurchasesUpdated((BillingResponse) value, null);
        }
    }
}
