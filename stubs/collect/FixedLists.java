/* Stand-in for the billing library's list factory (see README, stand-ins). */
package collect;

public final class FixedLists {
    public static FixedList of(Object... items) {
        return new FixedList(items.clone());
    }
}
