/* Stand-in for the billing library's immutable list (see README, stand-ins). */
package com.google.android.gms.internal.play_billing;

import java.util.AbstractList;
import java.util.Collection;

public class FrozenList extends AbstractList<Object> {
    private final Object[] items;

    FrozenList(Object[] items) {
        this.items = items;
    }

    /**
     * Null elements are copied in here, where the library's immutable lists throw
     * NullPointerException.
     */
    public static FrozenList copyOf(Collection items) {
        return new RegularFrozenList(items.toArray());
    }

    @Override
    public Object get(int index) {
        return items[index];
    }

    @Override
    public int size() {
        return items.length;
    }
}
