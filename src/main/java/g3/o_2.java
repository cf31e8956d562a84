/*
 * Declares lookups and updates of n_2 records by string id and generation.
 */
package g3;

import java.util.List;

public interface o_2 {
    List<String> a();
    n_2 b(int generation, String id);
    /**
     * Unpacks the id string and generation from u_2 and passes them to b with the generation
     * first.
     */
    default n_2 d(u_2 id) {
        String workSpecId = id.a;
        int generation = id.b;
        return b(generation, workSpecId);
    }

    void e(String workSpecId);
    void c(n_2 progress);
}
