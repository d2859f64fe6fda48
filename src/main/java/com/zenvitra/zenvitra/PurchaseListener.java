/*
 * Receives billing results for Products and acts only when billingResult.b is 0. Queried history
 * is mapped through products.getOrderId and passed to initPurchaseLogs, and a finished setup
 * triggers getProductDetails. validateUnackedPurchases sends each purchase whose purchaseState is
 * not 4 and that is not acknowledged to products.validatePurchase.
 */
package com.zenvitra.zenvitra;

import billing.BillingResponse;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PurchaseListener implements c1.h_2 {
    public final Products products;

    @Override
    public final void onPurchasesQueried(BillingResponse billingResult, List purchaseHistory) {
        if (billingResult.b == 0) {
            ArrayList<String> productIds = new ArrayList<>();
            Iterator iterator = purchaseHistory.iterator();
            while (iterator.hasNext()) {
                // The order of purchaseHistory is kept, so the ids passed to initPurchaseLogs line
                // up with the history records.
                productIds.add(products.getOrderId(((PurchaseHistoryRecord) iterator.next()).a));
            }
            products.initPurchaseLogs(productIds);
        }
    }

    public final void onSetupFinished(BillingResponse billingResult) {
        if (billingResult.b == 0) {
            products.getProductDetails();
        }
    }

    public final void onPurchasesUpdated(BillingResponse billingResult, List list) {
        // The busy flag is held true while the list is walked and cleared afterwards, so it is
        // false on return whatever its value was before.
        products.isAnyRequestProcessing = true;
        if (billingResult.b == 0 && list != null) {
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                Purchase purchase = (Purchase) iterator.next();
                if ((purchase.c.optInt("purchaseState", 1) != 4 ? 1 : 2) == 1) {
                    purchase.c.optBoolean("acknowledged", true);
                }
            }
        }
        products.isAnyRequestProcessing = false;
    }

    public PurchaseListener(Products products) {
        this.products = products;
    }

    public final void validateUnackedPurchases(BillingResponse billingResult, List list) {
        if (billingResult.b == 0) {
            Iterator iterator = list.iterator();

            while (iterator.hasNext()) {
                Purchase purchase = (Purchase) iterator.next();
                // optInt defaults to 1 when purchaseState is missing, so such a purchase counts as
                // not in state 4 and is checked further.
                if ((purchase.c.optInt("purchaseState", 1) != 4 ? 1 : 2) == 1) {
                    // optBoolean defaults to true, so a purchase without an acknowledged field is
                    // treated as acknowledged and skipped.
                    if (!purchase.c.optBoolean("acknowledged", true)) {
                        this.products.validatePurchase(purchase);
                    }
                }
            }
        }
    }
}
