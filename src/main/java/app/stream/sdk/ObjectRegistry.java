/*
 * Holds one process-wide map, reached through the static mInstance. The map goes from the key that
 * com.calbetra.agileplugin.redirect.Class.getName gives a class to the object registered for it.
 */
package app.stream.sdk;

import java.util.HashMap;

public class ObjectRegistry {

    public static ObjectRegistry mInstance = new ObjectRegistry();
    public HashMap<String, Object> services;

    public ObjectRegistry() {
        services = new HashMap<>(12);
    }

    /**
     * Replaces any earlier entry under the same key and returns true in every case.
     */
    public static <T> boolean register(Class<T> cls, Object instance) {
        mInstance.services.put(com.calbetra.agileplugin.redirect.Class.getName(cls), instance);
        return true;
    }

    public static <T> void unregister(Class<T> cls) {
        String name = com.calbetra.agileplugin.redirect.Class.getName(cls);
        // Removing a key that was never registered is a no-op.
        if (mInstance.services.size() <= 0) {
            return;
        } else if (!mInstance.services.containsKey(name)) {
            return;
        }
        mInstance.services.remove(name);
    }

    public static <T> T get(Class<T> cls) {
        String name = com.calbetra.agileplugin.redirect.Class.getName(cls);
        // Returns null when nothing is registered; the cast is unchecked, so a stored object of
        // another type fails only where the caller uses it.
        return mInstance.services.containsKey(name) ? (T) mInstance.services.get(name) : null;
    }


}
