/*
 * Root of these chart interfaces, generic over an MPAndroidChart Entry subtype T; b_2 and h_2
 * extend it directly, and each descendant keeps or binds T. Entries are fetched as T by index (r0)
 * or by x and y (B), k takes a T back, and a ValueFormatter can be read (i0) and set (n).
 */
package v4;

import java.util.ArrayList;
import java.util.List;

import com.github.mikephil.charting.data.Entry;

public interface d_2<T extends Entry> {
    void A();

    T B(float x, float y);

    int B0(int index);

    void D(float x, float y);

    boolean G();

    int H();

    ArrayList I(float x);

    void L();

    /**
     * Unlike B, this returns plain Entry, so a cast is needed to get T.
     */
    Entry N(float x, float y, int mode);

    String P();

    float R();

    float T();

    boolean X();

    void c0();

    void e();

    void f0(int value);

    void g();

    int g0();

    boolean h();

    float h0();

    com.github.mikephil.charting.formatter.ValueFormatter i0();

    boolean isVisible();

    int j0();

    int k(T item);

    com.github.mikephil.charting.utils.MPPointF k0();

    int m0();

    void n(com.github.mikephil.charting.formatter.ValueFormatter value);

    boolean o0();

    float p();

    int q(int index);

    float q0();

    float r();

    T r0(int index);

    List<Integer> v();

    float x0();
}
