/*
 * Declares adding a v_2 and listing the string ids tied to a given id.
 */
package g3;

import java.util.List;

public interface w_2 {
    void a(v_2 dependency);
    List<String> b(String id);
}
