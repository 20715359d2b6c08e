package reflection;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Calls a method found by reflection, and holds the argument and result of one such call.
 */
public final class ReflectionHelper {

    private ReflectionHelper() {
    }

    /**
     * Invokes method on target (null for a static method) with the given arguments; an exception
     * thrown by the method itself is rethrown as is.
     */
    public static Object invokeMethod(Class clazz, Method method, Object target, Object... args) throws Throwable {
        // Rejects a method whose declaring class is neither clazz nor a supertype of it, before
        // anything is invoked.
        if (!method.getDeclaringClass().isAssignableFrom(clazz)) {
            throw new IllegalArgumentException(method + " is not a method of " + clazz);
        }
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            // Callers see the method's own exception. The wrapper is rethrown only when it has no
            // cause.
            throw e.getCause() != null ? e.getCause() : e;
        }
    }

    /** A call waiting for its listener: the argument passed in, and the callback's arguments. */
    public static final class PendingCall {
        public final Object argument;
        /**
         * volatile, so a result set on the callback's thread is seen by the thread that reads it.
         */
        public volatile Object[] result;

        public PendingCall(Object argument) {
            this.argument = argument;
        }
    }
}
