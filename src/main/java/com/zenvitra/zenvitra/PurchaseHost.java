package com.zenvitra.zenvitra;

import android.app.Activity;

import billing.BillingResponse;

import java.util.List;

/**
 * Takes product details for Products' buttons, and the owned purchases that reportBug queries.
 */
public final class PurchaseHost implements c1.h_2 {
    public final Products products;
    public final Activity activity;

    public PurchaseHost(Products products, Activity activity) {
        this.products = products;
        this.activity = activity;
    }

    /**
     * On OK each product's button buys it; an unknown id has shown its alert and is skipped.
     */
    @Override
    public void onProductDetailsResult(BillingResponse billingResult, List productDetailsList) {
        // 0 is OK; any other code leaves every button with the listener it already had.
        if (billingResult.b == 0) {
            for (Object item : productDetailsList) {
                c1.g_2 productDetails = (c1.g_2) item;
                int resId = products.getResIdForProductId(productDetails.c);
                if (resId != -1) {
                    // Each button gets its own listener holding that product's details, replacing
                    // the one before.
                    activity.findViewById(resId).setOnClickListener(new BuyClickListener(this, 0, productDetails));
                }
            }
        }
    }

    /**
     * Validates each unacknowledged purchase as PurchaseListener does, then clears the busy flag
     * that reportBug set.
     */
    @Override
    public void validateUnackedPurchases(BillingResponse billingResult, List list) {
        try {
            new PurchaseListener(products).validateUnackedPurchases(billingResult, list);
        } finally {
            products.isAnyRequestProcessing = false;
        }
    }
}
