/*
 * Declares a Long lookup by string key and a method that takes an h.
 */
package g3;

public interface i_2 {
    Long a(String key);
    void b(h preference);
}
