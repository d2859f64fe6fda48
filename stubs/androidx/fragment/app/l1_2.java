/* Stand-in for the billing library's SKU details check (see README, stand-ins); the app passes no SKU details. */
package androidx.fragment.app;

public final class l1_2 {
    public static void k(Object skuDetails) {
    }
}
