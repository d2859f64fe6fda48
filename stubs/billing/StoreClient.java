/* Stand-in for the billing library's client type (see README, stand-ins). */
package billing;

public interface StoreClient {
    void queryPurchases(PurchaseQuery query, c1.h_2 listener);
}
