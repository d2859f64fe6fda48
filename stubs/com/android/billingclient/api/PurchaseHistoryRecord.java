/* Stand-in for the billing library's purchase history record (see README, stand-ins): its JSON. */
package com.android.billingclient.api;

public final class PurchaseHistoryRecord {
    public final String a;

    /**
     * Bad JSON is kept; the library's constructor parses it and throws JSONException.
     */
    public PurchaseHistoryRecord(String json) {
        this.a = json;
    }
}
