// Stand-in for RxBus's Bus (com.hwangjr.rxbus, not served). register() finds the object's
// @Subscribe methods that take one argument; post() hands the event to each registered method
// whose parameter type the event is an instance of, on the main thread, as RxBus does by default.
package com.hwangjr.rxbus;

import android.os.Looper;

import com.hwangjr.rxbus.annotation.Subscribe;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class Bus {

    private final Map<Object, List<Method>> subscribers = new ConcurrentHashMap<>();

    public void register(Object target) {
        List<Method> methods = new ArrayList<>();
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class) && method.getParameterTypes().length == 1) {
                    method.setAccessible(true);
                    methods.add(method);
                }
            }
        }
        subscribers.put(target, methods);
    }

    public void unregister(Object target) {
        // Removing an object that was never registered does nothing in this stub, whereas RxBus,
        // like Otto, throws IllegalArgumentException.
        subscribers.remove(target);
    }

    public void post(final Object event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(event);
        } else {
            Observable.just(event).observeOn(AndroidSchedulers.mainThread()).subscribe(this::deliver);
        }
    }

    private void deliver(Object event) {
        for (Map.Entry<Object, List<Method>> entry : subscribers.entrySet()) {
            for (Method method : entry.getValue()) {
                if (method.getParameterTypes()[0].isInstance(event) && subscribers.containsKey(entry.getKey())) {
                    invoke(entry.getKey(), method, event);
                }
            }
        }
    }

    private static void invoke(Object target, Method method, Object event) {
        try {
            method.invoke(target, event);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new IllegalStateException(cause);
        }
    }
}
