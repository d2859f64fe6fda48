/* Stand-in for the billing library's two-value holder, also its logger (see README, stand-ins). */
package androidx.appcompat.widget;

import billing.ProductSpec;

import com.google.android.gms.internal.play_billing.BillingLog;
import com.google.android.gms.internal.play_billing.LogEvent;

public final class ValuePair {
    public Object first;
    public Object second;

    public ValuePair() {
    }

    public ValuePair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    /** first is the product id, second its type. */
    public ProductSpec buildProduct() {
        return new ProductSpec((String) first, (String) second);
    }

    public void logFailure(LogEvent event) {
        BillingLog.logWarning("BillingLogger", "failure: " + event);
    }

    public void logSuccess(LogEvent event) {
        BillingLog.logVerbose("BillingLogger", "success: " + event);
    }
}
