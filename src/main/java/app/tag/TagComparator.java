/*
 * Sorts tags by name ignoring case; both arguments are cast to Tag, so other objects throw.
 */
package app.tag;

import com.dormevo.nonsync.bean.Tag;

import java.util.Comparator;

/** Orders tags by name, ignoring case. */
public final class TagComparator implements Comparator<Object> {
    @Override
    public int compare(Object o1, Object o2) {
        return ((Tag) o1).getName().compareToIgnoreCase(((Tag) o2).getName());
    }
}
