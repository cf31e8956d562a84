/*
 * Declares a call a that takes no arguments and a delete that takes a string id.
 */
package g3;

public interface b0_2 {
    void a();
    void delete(String id);
}
