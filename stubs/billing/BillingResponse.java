/* Stand-in for the billing library's result (see README, stand-ins): a response code and a message. */
package billing;

public final class BillingResponse {
    public int b;
    public String c;

    public BillingResponse(int code, String debugMessage) {
        this.b = code;
        this.c = debugMessage;
    }

    /** A new result to fill in, OK until its code is set. */
    public static BillingResponse b() {
        return new BillingResponse(0, "");
    }

    public BillingResponse a() {
        return new BillingResponse(b, c);
    }
}
