/* Stand-in for the billing library's queries (see README, stand-ins): run on the client's worker, answered on the main thread. */
package billing;

import com.google.android.gms.internal.play_billing.BillingLog;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class QueryTask implements Callable<Object> {
    private final StoreClientImpl client;
    private final c1.h_2 listener;
    /** 0 product details, 1 owned purchases, 2 purchase history. */
    private final int mode;

    public QueryTask(StoreClientImpl client, Object query, c1.h_2 listener, int mode) {
        this.client = client;
        this.listener = listener;
        this.mode = mode;
    }

    @Override
    public Object call() {
        // The store has nothing for sale and nothing paid, so every query answers OK with no items.
        ArrayList items = new ArrayList();
        BillingLog.logVerbose("BillingClient", "The store has no items for query " + mode + ".");
        client.getHandler().post(() -> {
            if (mode == 0) {
                listener.onProductDetailsResult(Responses.OK, items);
            } else if (mode == 1) {
                listener.validateUnackedPurchases(Responses.OK, items);
            } else {
                listener.onPurchasesQueried(Responses.OK, items);
            }
        });
        return null;
    }
}
