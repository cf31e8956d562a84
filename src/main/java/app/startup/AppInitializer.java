/*
 * Runs startup initializers listed in a manifest metadata bundle. discoverAndInitialize collects
 * each key whose value equals the androidx_startup string and whose class implements Initializer.
 * doInitialize then creates each one after its dependencies, depth first. Results are cached per
 * class in mInitialized, so a component shared by several initializers is created once, and the
 * initializing set detects dependency cycles.
 */
package app.startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import androidx.startup.StartupException;

import app.tracing.TracingState;

import com.dormevo.time.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class AppInitializer {

    public static final Object LOCK = new Object();
    /**
     * Volatile so the double-checked lock in getInstance publishes a fully built instance; the
     * context is used only on the first call.
     */
    public static volatile AppInitializer sInstance;
	public final Context mContext;
    public final HashMap mInitialized;
    public final HashSet mDiscovered;

    public AppInitializer(Context context) {
        // Keeps the application context so the singleton does not hold an Activity alive.
        mContext = context.getApplicationContext();
        mDiscovered = new HashSet<>();
        mInitialized = new HashMap<>();
    }

    public static AppInitializer getInstance(Context context) {
        if (sInstance == null) {
            synchronized (LOCK) {
                if (sInstance == null) {
                    sInstance = new AppInitializer(context);
                }
            }
        }
        return sInstance;
    }

    public final void discoverAndInitialize(Bundle metadata) {
        String startup = mContext.getString(R.string.androidx_startup);
        if (metadata != null) {
            try {
                HashSet initializing = new HashSet<>();
                Set<String> keys = metadata.keySet();
                for (String key : keys) {
                    String value = metadata.getString(key, null);
                    // Keys with other values, and classes that are not Initializer types, are
                    // skipped; a key naming a missing class aborts with StartupException.
                    if (startup.equals(value)) {
                        Class type = Class.forName(key);
                        if (Initializer.class.isAssignableFrom(type)) {
                            mDiscovered.add(type);
                        }
                    }
                }
                for (Iterator it2 = mDiscovered.iterator(); it2.hasNext();) {
                    doInitialize((Class) it2.next(), initializing);
                }
            } catch (ClassNotFoundException e) {
                throw new StartupException(e);
            }
		}
    }

	public final Object doInitialize(Class component, HashSet initializing)
	{
        try {
            if (TracingState.isEnabled()) {
                Trace.beginSection(component.getSimpleName());
            }
            // Example: A depends on B and B depends on A. Initializing A adds A, then B; B's
            // dependency A is still in the set, so this throws, and B's catch wraps it in
            // StartupException.
            if (initializing.contains(component)) {
                String cycle = String.format("Cannot initialize %s. Cycle detected.", component.getName());
                throw new IllegalStateException(cycle);
            }
			Object result;
			if (!mInitialized.containsKey(component)) {
                initializing.add(component);
                try {
                    Initializer instance = (Initializer) component.getDeclaredConstructor().newInstance();
					List dependencies = instance.dependencies();
                    if (!dependencies.isEmpty()) {
                        for (Iterator iterator = dependencies.iterator(); iterator.hasNext();) {
                            Class dependency = (Class) iterator.next();
                            // Dependency results are only cached, not passed to create; each
                            // Initializer needs a no-argument constructor and a non-null
                            // dependency list.
                            if (!mInitialized.containsKey(dependency)) {
								doInitialize(dependency, initializing);
                            }
                        }
                    }
                    result = instance.create(mContext);
					// Removed only after create succeeds, so during a run the set holds the chain
					// currently being built.
					initializing.remove(component);
					mInitialized.put(component, result);
                } catch (Throwable cause) {
                    throw new StartupException(cause);
                }
            } else {
                result = mInitialized.get(component);
            }
			return result;
        } finally {
            Trace.endSection();
        }
    }

}
