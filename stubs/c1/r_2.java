/* Stand-in for the billing library's buy request (see README, stand-ins): the store has nothing for sale and refuses it. */
package c1;

import android.os.Bundle;

import billing.StoreClientImpl;

import java.util.concurrent.Callable;

public final class r_2 implements Callable<Bundle> {
    private final String productId;

    public r_2(StoreClientImpl client, int apiVersion, String productId, String productType, d_2 params, Bundle extras) {
        this.productId = productId;
    }

    @Override
    public Bundle call() {
        return refuse(productId);
    }

    /** ITEM_UNAVAILABLE (4): the store sells nothing. */
    static Bundle refuse(String productId) {
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", 4);
        answer.putString("DEBUG_MESSAGE", productId + " is not for sale.");
        return answer;
    }
}
