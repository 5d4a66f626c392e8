// Stand-in for Architectury's EventFactory: builds events whose invoker loops over the listeners (a proxy of the listener interface).
package dev.architectury.event;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class EventFactory {
    private EventFactory() {}

    /** Every listener is called; a listener's non-void result is ignored except the last one. */
    @SafeVarargs
    public static <T> Event<T> createLoop(T... typeGetter) {
        return of(componentType(typeGetter), false);
    }

    public static <T> Event<T> createLoop(Class<T> type) {
        return of(type, false);
    }

    /** Listeners are called until one returns an EventResult that interrupts; that result (or pass) is returned. */
    @SafeVarargs
    public static <T> Event<T> createEventResult(T... typeGetter) {
        return of(componentType(typeGetter), true);
    }

    public static <T> Event<T> createEventResult(Class<T> type) {
        return of(type, true);
    }

    @SuppressWarnings("unchecked")
    private static <T> Class<T> componentType(T[] typeGetter) {
        if (typeGetter.length != 0) throw new IllegalArgumentException("pass no arguments");
        return (Class<T>) typeGetter.getClass().getComponentType();
    }

    private static <T> Event<T> of(Class<T> type, boolean untilInterrupt) {
        if (!type.isInterface()) throw new IllegalArgumentException(type + " is not an interface");
        return new Impl<>(type, untilInterrupt);
    }

    private static final class Impl<T> implements Event<T> {
        private final List<T> listeners = new CopyOnWriteArrayList<>();
        private final T invoker;

        @SuppressWarnings("unchecked")
        Impl(Class<T> type, boolean untilInterrupt) {
            InvocationHandler h = (proxy, method, args) -> {
                if (method.getDeclaringClass() == Object.class) {
                    return switch (method.getName()) {
                        case "equals" -> proxy == args[0];
                        case "hashCode" -> System.identityHashCode(proxy);
                        default -> "Invoker[" + type.getName() + "]";
                    };
                }
                if (method.isDefault()) return InvocationHandler.invokeDefault(proxy, method, args);
                Object last = null;
                for (T listener : listeners) {
                    last = call(method, listener, args);
                    // A listener that returns null is passed over here, whereas Architectury's
                    // event-result invoker requires each listener to return a non-null
                    // EventResult.
                    if (untilInterrupt && last instanceof EventResult r && r.interruptsFurtherEvaluation()) return r;
                }
                if (method.getReturnType() == EventResult.class) return untilInterrupt || last == null ? EventResult.pass() : last;
                if (last == null && method.getReturnType().isPrimitive() && method.getReturnType() != void.class) {
                    return method.getReturnType() == boolean.class ? Boolean.FALSE : 0;
                }
                // Here a loop event returns the last listener's result, or false or 0 for an
                // unanswered primitive, whereas Architectury's loop invoker calls every listener
                // and returns null.
                return last;
            };
            this.invoker = (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, h);
        }

        private static Object call(Method method, Object listener, Object[] args) throws Throwable {
            try {
                method.setAccessible(true);
                return method.invoke(listener, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        }

        @Override public T invoker() { return invoker; }
        @Override public void register(T listener) { listeners.add(listener); }
        @Override public void unregister(T listener) { listeners.remove(listener); }
        @Override public boolean isRegistered(T listener) { return listeners.contains(listener); }
        @Override public void clearListeners() { listeners.clear(); }
    }
}
