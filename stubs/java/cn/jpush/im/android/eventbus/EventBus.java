/*
 * Stand-in for the JMessage IM SDK's event bus (cn.jpush.im.android.eventbus), which no registry
 * serves. JMessageClient.registerEventReceiver puts receivers here. An event goes to every public
 * method of a receiver named onEvent or onEventMainThread whose single parameter accepts the
 * event's type: onEvent runs on the posting thread, onEventMainThread on the main thread (at once
 * when posted from it, otherwise through the main looper).
 */
package cn.jpush.im.android.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class EventBus {

    private static final EventBus DEFAULT = new EventBus();

    private final List<Object> receivers = new ArrayList<>();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public synchronized void register(Object receiver) {
        if (receiver != null && !receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }

    public synchronized void unregister(Object receiver) {
        receivers.remove(receiver);
    }

    /**
     * Forgets every receiver. JMessageClient.init calls it: a new process starts with none.
     */
    public synchronized void clear() {
        receivers.clear();
    }

    public void post(final Object event) {
        if (event == null) {
            return;
        }
        List<Object> copy;
        synchronized (this) {
            copy = new ArrayList<>(receivers);
        }
        boolean onMain = Looper.myLooper() == Looper.getMainLooper();
        for (final Object receiver : copy) {
            for (final Method method : receiver.getClass().getMethods()) {
                if (!accepts(method, event)) {
                    continue;
                }
                if (method.getName().equals("onEventMainThread") && !onMain) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            deliver(receiver, method, event);
                        }
                    });
                } else {
                    deliver(receiver, method, event);
                }
            }
        }
    }

    private static boolean accepts(Method method, Object event) {
        String name = method.getName();
        if (!name.equals("onEvent") && !name.equals("onEventMainThread")) {
            return false;
        }
        if (Modifier.isStatic(method.getModifiers())) {
            return false;
        }
        Class<?>[] params = method.getParameterTypes();
        return params.length == 1 && params[0].isInstance(event);
    }

    private void deliver(Object receiver, Method method, Object event) {
        synchronized (this) {
            // unregistered meanwhile (for example an activity destroyed before a queued delivery)
            if (!receivers.contains(receiver)) {
                return;
            }
        }
        try {
            // receivers may be non-public classes (a fragment's inner adapter, an anonymous class)
            method.setAccessible(true);
            method.invoke(receiver, event);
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
