package reflection;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * A client object reached by reflection: its class, the method to call on it and the listener
 * interface that method takes. The listener is made as a proxy whose callback stores the result
 * in the pending call and then runs the follow-up.
 */
public final class ProxyClientWrapper {
    public final Class clientClass;
    public final Method targetMethod;
    public final Class listenerInterface;
    public final Object client;

    public ProxyClientWrapper(Object client, Class clientClass, Method targetMethod, Class listenerInterface) {
        this.client = client;
        this.clientClass = clientClass;
        this.targetMethod = targetMethod;
        this.listenerInterface = listenerInterface;
    }

    public final class ListenerInvocationHandler implements InvocationHandler {
        public final ReflectionHelper.PendingCall call;
        public final Runnable runnable;

        public ListenerInvocationHandler(ReflectionHelper.PendingCall call, Runnable runnable) {
            this.call = call;
            this.runnable = runnable;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            // Object methods are answered here, so putting the proxy in a collection or logging it
            // does not count as a callback.
            if (method.getDeclaringClass() == Object.class) {
                switch (method.getName()) {
                    case "equals":
                        // Identity equality, to match identityHashCode below.
                        return proxy == args[0];
                    case "hashCode":
                        return System.identityHashCode(proxy);
                    default:
                        return "Proxy listener of " + clientClass.getName();
                }
            }
            // Any listener method stores its arguments here. args is null when that method takes
            // none.
            call.result = args;
            // runnable is optional. The result is stored before it runs, so the follow-up can read
            // it.
            if (runnable != null) {
                runnable.run();
            }
            // The proxy returns null, so listener methods must return void or a reference type.
            return null;
        }
    }
}
