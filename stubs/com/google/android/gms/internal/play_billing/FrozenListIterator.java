/* Stand-in for the billing library's immutable list iterator (see README, stand-ins). */
package com.google.android.gms.internal.play_billing;

import java.util.Iterator;

public final class FrozenListIterator implements Iterator<Object> {
    private final FrozenList list;
    private int index;

    FrozenListIterator(FrozenList list) {
        this.list = list;
    }

    @Override
    public boolean hasNext() {
        return index < list.size();
    }

    @Override
    public Object next() {
        return list.get(index++);
    }
}
