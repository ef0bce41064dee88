// Stand-in for the "com.nd.hy.android.commons" event bus (not served by any registry). Written
// from its callers in this project; it is not that library's code.
package com.nd.hy.android.commons.bus;

import com.nd.hy.android.commons.bus.ann.ReceiveEvents;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Delivers events posted by name to the {@link ReceiveEvents} methods of registered objects.
 * A receiver gets the event name first, then the posted values, so one method that listens to
 * several names can tell them apart: {@code post("a", x)} calls {@code m(String name, X x)}.
 * Receivers whose parameters do not fit the posted values are skipped. Delivery is synchronous,
 * on the posting thread.
 */
public final class EventBus {

    private static final List<Receiver> RECEIVERS = new CopyOnWriteArrayList<>();

    private EventBus() {
    }

    /** Registers every {@link ReceiveEvents} method of target and of its superclasses. */
    public static void register(Object target) {
        if (target == null) {
            return;
        }
        unregister(target);
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                ReceiveEvents ann = m.getAnnotation(ReceiveEvents.class);
                if (ann != null) {
                    m.setAccessible(true);
                    RECEIVERS.add(new Receiver(target, m, ann.name()));
                }
            }
        }
    }

    public static void unregister(Object target) {
        for (Receiver r : RECEIVERS) {
            if (r.target == target) {
                RECEIVERS.remove(r);
            }
        }
    }

    public static void post(String name, Object... args) {
        Object[] values = new Object[args.length + 1];
        values[0] = name;
        System.arraycopy(args, 0, values, 1, args.length);
        for (Receiver r : RECEIVERS) {
            if (r.listensTo(name) && r.accepts(values)) {
                r.call(values);
            }
        }
    }

    private static final class Receiver {
        final Object target;
        final Method method;
        final String[] names;

        Receiver(Object target, Method method, String[] names) {
            this.target = target;
            this.method = method;
            this.names = names;
        }

        boolean listensTo(String name) {
            for (String n : names) {
                if (n.equals(name)) {
                    return true;
                }
            }
            return false;
        }

        boolean accepts(Object[] values) {
            Class<?>[] types = method.getParameterTypes();
            if (types.length != values.length) {
                return false;
            }
            for (int i = 0; i < types.length; i++) {
                if (types[i].isPrimitive() || (values[i] != null && !types[i].isInstance(values[i]))) {
                    return false;
                }
            }
            return true;
        }

        void call(Object[] values) {
            try {
                method.invoke(target, values);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                if (cause instanceof Error) {
                    throw (Error) cause;
                }
                throw new IllegalStateException(cause);
            }
        }
    }
}
