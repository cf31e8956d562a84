/*
 * Singleton ValueSupplier whose get() reads the object held in l6_2.b and returns the result of
 * calling k on it.
 */
package billing;

import com.google.android.gms.internal.measurement.l6_2;

import java.util.List;

import support.StaticLists;
import support.ValueSupplier;

public final class ConfigValueSupplier implements ValueSupplier {
    public static final ConfigValueSupplier INSTANCE = new ConfigValueSupplier();

    @Override
    public Object get() {
        List adIds = StaticLists.items;
        l6_2 service = l6_2.b.get();
        return service.k();
    }
}
