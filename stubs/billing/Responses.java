/* Stand-in for the billing library's fixed results (see README, stand-ins). */
package billing;

public final class Responses {
    public static final BillingResponse OK = new BillingResponse(0, "");
    public static final BillingResponse DISCONNECTED = new BillingResponse(-1, "Service connection is disconnected.");
    public static final BillingResponse ALREADY_CONNECTING = new BillingResponse(5, "Client is already in the process of connecting to billing service.");
    public static final BillingResponse BILLING_UNAVAILABLE = new BillingResponse(3, "Billing service unavailable on device.");
    public static final BillingResponse FEATURE_NOT_SUPPORTED = new BillingResponse(-2, "Querying product details is not supported.");
    public static final BillingResponse INVALID_PRODUCT_TYPE = new BillingResponse(5, "Please provide a valid product type.");
    public static final BillingResponse i = new BillingResponse(-3, "Timeout communicating with service.");
    public static final BillingResponse e = new BillingResponse(-2, "Extra params for buy intent are not supported.");
    public static final BillingResponse j = new BillingResponse(-2, "Subscriptions are not supported.");
    public static final BillingResponse l = new BillingResponse(-2, "Multi-item purchases are not supported.");
    public static final BillingResponse m = new BillingResponse(-2, "Offer tokens are not supported.");
    public static final BillingResponse n = new BillingResponse(-2, "Purchases with ProductDetails are not supported.");
}
