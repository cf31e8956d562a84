package v8;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ServiceLoader;

import s8.u_2;

/**
 * The coroutine exception handlers installed as services, loaded once.
 */
public final class e_2 {
    /** Handlers found by ServiceLoader, in the order it lists them; never modified. */
    public static final List<u_2> a;

    static {
        List<u_2> handlers = new ArrayList<>();
        for (u_2 handler : ServiceLoader.load(u_2.class, u_2.class.getClassLoader())) {
            handlers.add(handler);
        }
        a = Collections.unmodifiableList(handlers);
    }

    private e_2() {
    }
}
