/* Stand-in for the billing library's owned purchases query (see README, stand-ins). */
package billing;

public final class PurchaseQuery {
    public String productType;

    /** The builder form; the number is not used. */
    public PurchaseQuery(int unused) {
    }

    public PurchaseQuery(PurchaseQuery builder) {
        this.productType = builder.productType;
    }
}
