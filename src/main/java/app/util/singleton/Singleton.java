/*
 * Keeps one lazily created instance per Singleton subclass in a static map keyed by class.
 * getInstance returns the cached instance or builds one through the public no-argument
 * constructor. It is synchronized on the class, so check and insert happen together.
 */
package app.util.singleton;

import java.util.HashMap;
import java.util.Map;

public abstract class Singleton {
    /**
     * Thread safe singleton
     */
    public static synchronized <E extends Singleton> Singleton getInstance(Class<E> clazz) {
        if (Registry.getInstances().containsKey(clazz)) {
            return (Singleton) Registry.getInstances().get(clazz);
        }

        Singleton instance = null;
        try {
            // Needs an accessible no-argument constructor. If creation fails, null is returned and
            // nothing is stored, so the next call tries again.
            instance = clazz.newInstance();
            Registry.getInstances().put(clazz, instance);

        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }

        return instance;
    }

    public static final class Registry {
        /**
         * Entries stay for the life of the process. Code that writes this public map directly
         * bypasses the synchronized getInstance.
         */
        public static Map<Class<? extends Singleton>, Singleton> instances = new HashMap<>();

        public static Map getInstances() {
            return instances;
        }
    }
}
