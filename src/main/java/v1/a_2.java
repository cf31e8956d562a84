/*
 * Abstract base with two final ints and one abstract operation on a z1.a_2.
 */
package v1;

public abstract class a_2 {
    public final int a;
    public final int b;

    public a_2(int a, int b) {
        this.a = a;
        this.b = b;
    }

    public abstract void a(z1.a_2 target);
}
