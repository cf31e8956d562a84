package com.google.android.gms.internal.consent_sdk;

import ads_mobile_sdk.y1;
import ads_mobile_sdk.z1_2;

import java.util.Arrays;
import java.util.RandomAccess;

public final class qc_2 extends la_2 implements RandomAccess {
    public static final Object[] d = new Object[0];
    public static final qc_2 e = new qc_2(d, 0, false);
    public Object[] b;
    public int c;

    public qc_2(Object[] elements, int size, boolean mutable) {
        super(mutable);
        this.b = elements;
        this.c = size;
    }

    @Override
    public final void add(int index, Object value) {
        a();
        // The index may equal c, which means append, whereas b(int) rejects index == c.
        if (index < 0 || index > this.c) {
            throw new IndexOutOfBoundsException(y1.a(index, this.c, "Index:", ", Size:"));
        }
        int newIndex = index + 1;
        // With spare capacity the tail shifts right in place; for example, with size 3 and index
        // 1, slots 1..2 move to 2..3.
        if (this.c < this.b.length) {
            System.arraycopy(this.b, index, this.b, newIndex, this.c - index);
        } else {
            // When the array is full, a larger array sized by z1_2.c is allocated and the two
            // halves are copied around a gap at index.
            Object[] newArray = new Object[z1_2.c(this.b.length, 3, 2, 1, 10)];
            System.arraycopy(this.b, 0, newArray, 0, index);
            System.arraycopy(this.b, index, newArray, newIndex, this.c - index);
            this.b = newArray;
        }
        this.b[index] = value;
        c++;
        modCount++;
    }

    public final void b(int index) {
        if (index < 0 || index >= this.c) {
            throw new IndexOutOfBoundsException(y1.a(index, this.c, "Index:", ", Size:"));
        }
    }

    @Override
    public final Object get(int index) {
        b(index);
        return b[index];
    }

    @Override
    public final ob_2 h(int minCapacity) {
        // A capacity below the current size would lose elements; a capacity of 0 is possible only
        // for an empty list, and it reuses d.
        if (minCapacity < c) {
            throw new IllegalArgumentException();
        }
        Object[] newElements;
        if (minCapacity == 0) {
            newElements = d;
        } else {
            newElements = Arrays.copyOf(b, minCapacity);
        }
        return new qc_2(newElements, c, true);
    }

    @Override
    public final Object remove(int index) {
        a();
        b(index);
        Object removed = b[index];
        // Removing the last element needs no shift; otherwise, for example with size 4 and index
        // 1, slots 2..3 are copied down to 1..2.
        if (index < c - 1) {
            System.arraycopy(b, index + 1, b, index, c - index - 1);
        }
        c--;
        modCount++;
        return removed;
    }

    @Override
    public final Object set(int index, Object element) {
        a();
        b(index);
        Object previous = b[index];
        b[index] = element;
        modCount++;
        return previous;
    }

    @Override
    public final int size() {
        return c;
    }

    @Override
    public final boolean add(Object o) {
        a();
        if (c == b.length) {
            int newCapacity = z1_2.c(b.length, 3, 2, 1, 10);
            b = Arrays.copyOf(b, newCapacity);
        }
        b[c++] = o;
        modCount++;
        return true;
    }
}
