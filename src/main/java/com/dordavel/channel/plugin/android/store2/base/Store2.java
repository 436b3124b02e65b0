/*
 * Keeps one lazily created instance per concrete store subclass in a shared static map and builds
 * it reflectively through its no-argument constructor on first request. destroy calls reset on
 * every instance created so far but leaves them in the map, so later getInstance calls return the
 * same objects after their reset.
 */
package com.dordavel.channel.plugin.android.store2.base;

import java.util.HashMap;
import java.util.Map;

public abstract class Store2 {
    private static final Map<Class<? extends Store2>, Store2> instances =
        new HashMap<>();

    @SuppressWarnings("unchecked")
    public static <T extends Store2> T getInstance(Class<T> storeClass) {
        if (instances.get(storeClass) == null) {
            synchronized (instances) {
                if (instances.get(storeClass) == null) {
                    try {
                        // If newInstance throws either caught exception, it is only printed and
                        // nothing is stored, so the get below returns null and the next call tries
                        // again.
                        instances.put(storeClass, storeClass.newInstance());
                    } catch (InstantiationException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return (T) instances.get(storeClass);
    }

    /**
     * Resets every singleton instance created so far.
     */
    public static void destroy() {
        synchronized (instances) {
            for (Store2 store : instances.values()) {
                // Each subclass's reset decides which of its fields go back to their starting
                // values.
                store.reset();
            }
        }
    }

    /**
     * reset needs to reset all variables in current store instance.
     */
    protected abstract void reset();
}
