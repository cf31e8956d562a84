package com.google.android.gms.internal.consent_sdk;

import ads_mobile_sdk.pg;

import java.util.Arrays;
import java.util.Objects;
import java.util.Set;

public abstract class r1_2 extends n1_2 implements Set {
    public transient q1_2 b;

    /**
     * Returns a power-of-two table size whose 70% load holds setSize. For example, 5 gives
     * highestOneBit(4) = 4, which doubles to 8, and 8 × 0.7 = 5.6 ≥ 5 stops the loop there.
     */
    public static int g(int setSize) {
        int target = Math.max(setSize, 2);
        // 751619276 is 0.7 × 2^30 rounded down, so past it the loop would need a table larger than
        // 2^30. Targets under 2^30 are capped at 2^30, and larger ones are rejected.
        if (target >= 751619276) {
            boolean fitsMaximum = target < 1073741824;
            if (fitsMaximum) {
                return 1073741824;
            }
            throw new IllegalArgumentException("collection too large");
        }
        int tableSize = Integer.highestOneBit(target - 1);
        do {
            tableSize += tableSize;
        } while (tableSize * 0.7 < target);
        return tableSize;
    }

    public static r1_2 q(int n, Object... elements) {
        switch (n) {
            case 0:
                return u1_2.i;
            case 1:
                Object singleton = elements[0];
                Objects.requireNonNull(singleton);
                return new w1_2(singleton);
            default: {
                int tableSize = g(n);
                Object[] table = new Object[tableSize];
                int mask = tableSize - 1;
                int hash = 0;
                int uniqueCount = 0;
                // Each unique element is compacted to the front of the caller's array and its
                // hashCode is added to hash; duplicates found by equals are skipped.
                for (int i = 0; i < n; i++) {
                    Object element = elements[i];
                    if (element == null) {
                        throw new NullPointerException(pg.e(i, "at index "));
                    }
                    int elementHash = element.hashCode();
                    // Wraparound in rehashed++ is harmless because the mask keeps each index
                    // inside the table, and tableSize × 0.7 ≥ n leaves an empty slot that ends the
                    // probe.
                    int rehashed = (int) (461845907 * Integer.rotateLeft((int) (-862048943 * elementHash), 15));
                    for (; ; rehashed++) {
                        int index = rehashed & mask;
                        Object present = table[index];
                        if (present == null) {
                            elements[uniqueCount] = element;
                            table[index] = element;
                            hash += elementHash;
                            uniqueCount++;
                            break;
                        } else if (present.equals(element)) {
                            break;
                        }
                    }
                }
                Arrays.fill(elements, uniqueCount, n, null);
                if (uniqueCount == 1) {
                    Object singletonValue = elements[0];
                    Objects.requireNonNull(singletonValue);
                    return new w1_2(singletonValue);
                } else if (g(uniqueCount) < (tableSize / 2)) {
                    return q(uniqueCount, elements);
                } else {
                    // Short arrays are trimmed; for 3 or more unique elements the caller's array
                    // is kept whole, trailing nulls included.
                    Object[] usedElements = (uniqueCount < 3) ? Arrays.copyOf(elements, uniqueCount) : elements;
                    return new u1_2(hash, mask, uniqueCount, usedElements, table);
                }
            }
        }
    }

    @Override
    public final boolean equals(Object o) {
        boolean sameReference = o == this;
        if (sameReference) {
            return true;
        }
        sameReference = o instanceof r1_2
                && this instanceof u1_2
                && (r1_2) o instanceof u1_2
                && this.hashCode() != o.hashCode();
        if (sameReference) {
            return false;
        }
        if (o instanceof Set) {
            Set set = (Set) o;
            try {
                return size() == set.size() && containsAll(set);
            } catch (NullPointerException | ClassCastException e) {
                // A set that rejects our elements is not equal to this one.
            }
        }
        return false;
    }

    @Override
    public abstract int hashCode();
}
