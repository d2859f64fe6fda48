/* Stand-in for the billing library's array-backed immutable list (see README, stand-ins). */
package com.google.android.gms.internal.play_billing;

public final class RegularFrozenList extends FrozenList {
    public static final FrozenList EMPTY = new RegularFrozenList(new Object[0]);

    RegularFrozenList(Object[] items) {
        super(items);
    }
}
