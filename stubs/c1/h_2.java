/* Stand-in for the billing library's listeners (see README, stand-ins): one type for every result the app takes. */
package c1;

import billing.BillingResponse;

import java.util.List;

public interface h_2 {
    default void onSetupFinished(BillingResponse result) {
    }

    default void onProductDetailsResult(BillingResponse result, List productDetails) {
    }

    default void validateUnackedPurchases(BillingResponse result, List purchases) {
    }

    default void onPurchasesQueried(BillingResponse result, List purchaseHistory) {
    }

    default void onPurchasesUpdated(BillingResponse result, List purchases) {
    }
}
