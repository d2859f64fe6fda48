/* Stand-in for the billing library's immutable list (see README, stand-ins). */
package collect;

import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Iterator;

/**
 * Unlike the library's immutable list, this is only a Collection, with no access by index.
 */
public final class FixedList extends AbstractCollection<Object> {
    final Object[] items;

    FixedList(Object[] items) {
        this.items = items;
    }

    public FixedListIterator listIterator(int start) {
        return new FixedListIterator(items, start);
    }

    @Override
    public Iterator<Object> iterator() {
        return Arrays.asList(items).iterator();
    }

    @Override
    public int size() {
        return items.length;
    }
}
