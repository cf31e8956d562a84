/*
 * Declares operations on records described by f0_2, mostly keyed by a string id or name: counts,
 * state and output writes, timestamp, attempt and reason updates, and list lookups by id, state or
 * time cutoff.
 */
package g3;

import android.annotation.SuppressLint;

import java.util.List;

/**
 * Suppresses the lint warning for unannotated nullability on these declarations.
 */
@SuppressLint({ "UnknownNullness" })
public interface g0_2 {
    int A();
    int u(String name);
    int B();
    int w(String name);
    int z(String name);
    int d(long time, String id);
    int n(y2.d0_2.b_2 state, String id);
    void delete(String name);
    void i(f0_2 workSpec);
    void c(String id);
    void m(androidx.work.c_2 output, String name);
    void j(long timestamp, String id);
    void k(int attempt, String id);
    void p(int reason, String id);
    void y(f0_2 workSpec);
    List a();
    List b();
    List<String> q(String id);
    List<androidx.work.c_2> x(String id);
    List<f0_2> l();
    List<f0_2> g(long cutoff);
    List<f0_2> o();
    List<f0_2> r();
    List<f0_2> h(int state);
    List<f0_2.b_2> e(String id);
    f0_2 t(String id);
    y2.d0_2.b_2 s(String id);
    z1.w_2 v(List list);
    b2.l_2 f();
}
