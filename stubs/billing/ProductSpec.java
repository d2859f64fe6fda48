/* Stand-in for the billing library's product of a query (see README, stand-ins). */
package billing;

public final class ProductSpec {
    public final String productId;
    public final String productType;

    public ProductSpec(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
    }
}
