/* Stand-in for the billing library's list iterator (see README, stand-ins). */
package collect;

public final class FixedListIterator {
    private final Object[] items;
    private int index;

    FixedListIterator(Object[] items, int start) {
        this.items = items;
        this.index = start;
    }

    public boolean hasMore() {
        return index < items.length;
    }

    public Object nextItem() {
        return items[index++];
    }
}
