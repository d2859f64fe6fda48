/* Stand-in for the billing library's older buy request (see README, stand-ins): refused like r_2. */
package c1;

import android.os.Bundle;

import billing.StoreClientImpl;

import java.util.concurrent.Callable;

public final class q_2 implements Callable<Bundle> {
    private final String productId;

    public q_2(StoreClientImpl client, String productId, String productType, int n) {
        this.productId = productId;
    }

    @Override
    public Bundle call() {
        return r_2.refuse(productId);
    }
}
