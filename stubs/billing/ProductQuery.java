/* Stand-in for the billing library's product details query (see README, stand-ins). */
package billing;

import com.google.android.gms.internal.play_billing.FrozenList;

public final class ProductQuery {
    public FrozenList products;

    public ProductQuery() {
    }

    public ProductQuery(ProductQuery builder) {
        this.products = builder.products;
    }
}
