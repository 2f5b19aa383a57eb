/*
 * Wraps any object and delivers lifecycle events to its methods annotated with OnLifecycleEvent,
 * found by reflection. The constructor gets a ClassInfo for the wrapped object's class through
 * getInfo. getInfo builds that ClassInfo once per class and keeps it in callbackCache, merging
 * superclass handlers, interface handlers and the class's own annotated methods. On each
 * onStateChanged, the handlers for that event run first, then those for ON_ANY. Each handler is
 * called with zero, one or two arguments according to its recorded call type.
 */
package android.arch.lifecycle;

import android.arch.lifecycle.Lifecycle.Event;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

class ReflectiveGenericLifecycleObserver implements GenericLifecycleObserver {
    private final Object mWrapped;
    private final ClassInfo mInfo;

    ReflectiveGenericLifecycleObserver(Object wrapped) {
        this.mWrapped = wrapped;
        this.mInfo = getInfo(this.mWrapped.getClass());
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Event event) {
        invokeCallbacks(this.mInfo, source, event);
    }

    /**
     * Walks the list from its last element to its first, so handlers run in reverse list order; a
     * null list, meaning no handlers for that event, is skipped.
     */
    private void invokeAll(List<MethodReference> methods, LifecycleOwner provider, Event event) {
        if(methods != null) {
            for(int i = methods.size() - 1; i >= 0; --i) {
                invokeMethod((MethodReference)methods.get(i), provider, event);
            }
        }

    }

    /**
     * Event-specific handlers always run before ON_ANY handlers, and an ON_ANY handler still
     * receives the actual event rather than ON_ANY.
     */
    private void invokeCallbacks(ClassInfo info, LifecycleOwner provider, Event event) {
        this.invokeAll((List)info.mHandlers.get(event), provider, event);
        this.invokeAll((List)info.mHandlers.get(Event.ON_ANY), provider, event);
    }

    /**
     * Call type 0 passes no arguments, 1 passes the owner, and 2 passes the owner and the event,
     * matching the parameter checks in createInfo. An exception thrown inside a handler reaches
     * the caller as a RuntimeException whose cause is the handler's own exception, not the
     * reflective wrapper.
     */
    private void invokeMethod(MethodReference methodReference, LifecycleOwner provider, Event event) {
        try {
            switch(methodReference.mCallType) {
                case 0:
                    methodReference.mMethod.invoke(this.mWrapped, new Object[0]);
                    break;
                case 1:
                    methodReference.mMethod.invoke(this.mWrapped, new Object[]{provider});
                    break;
                case 2:
                    methodReference.mMethod.invoke(this.mWrapped, new Object[]{provider, event});
            }
        } catch (InvocationTargetException e) {
            throw new RuntimeException("Failed to call observer method", e.getCause());
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static ClassInfo getInfo(Class klass) {
        ClassInfo info = (ClassInfo)callbackCache.get(klass);
        return info != null?info:createInfo(klass);
    }

    /**
     * Throws if the map already binds an equal handler to a different event; an entry with the
     * same event is left as it is, and an unseen handler is added.
     */
    private static void verifyAndPut(Map<MethodReference, Event> handlers, MethodReference newHandler, Event newEvent, Class klass) {
        Event event = (Event)handlers.get(newHandler);
        if(event != null && newEvent != event) {
            Method method = newHandler.mMethod;
            throw new IllegalArgumentException("Method " + method.getName() + " in " + klass.getName() + " already declared with different @OnLifecycleEvent value: previous" + " value " + event + ", new value " + newEvent);
        } else {
            if(event == null) {
                handlers.put(newHandler, newEvent);
            }

        }
    }

    /**
     * Superclass entries are copied first without checks, then interface entries and the class's
     * own methods go through verifyAndPut, so a conflicting redeclaration throws. Recursion
     * through getInfo also fills the cache for every ancestor and interface.
     */
    private static ClassInfo createInfo(Class klass) {
        Class superclass = klass.getSuperclass();
        HashMap handlerToEvent = new HashMap();
        if(superclass != null) {
            ClassInfo methods = getInfo(superclass);
            if(methods != null) {
                handlerToEvent.putAll(methods.mHandlerToEvent);
            }
        }

        Method[] methods1 = klass.getDeclaredMethods();
        Class[] interfaces = klass.getInterfaces();
        int length = interfaces.length;

        for(int i = 0; i < length; ++i) {
            Class anInterface = interfaces[i];
            Iterator iterator = getInfo(anInterface).mHandlerToEvent.entrySet().iterator();

            while(iterator.hasNext()) {
                Entry method = (Entry)iterator.next();
                verifyAndPut(handlerToEvent, (MethodReference)method.getKey(), (Event)method.getValue(), klass);
            }
        }

        for(Method method1 : methods1) {
            OnLifecycleEvent annotation = (OnLifecycleEvent)method1.getAnnotation(OnLifecycleEvent.class);
            if(annotation != null) {
                byte callType = 0;
                // Parameters decide the call type: none gives 0, a first parameter that
                // LifecycleOwner can be assigned to gives 1, and an Event second parameter gives
                // 2. For example, a method taking (LifecycleOwner, Event) and annotated ON_ANY
                // gets type 2, while the same method annotated ON_START throws.
                Class[] parameterTypes = method1.getParameterTypes();
                if(parameterTypes.length > 0) {
                    if(!parameterTypes[0].isAssignableFrom(LifecycleOwner.class)) {
                        throw new IllegalArgumentException("invalid parameter type. Must be one and instanceof LifecycleOwner");
                    }

                    callType = 1;
                }

                Event event = annotation.value();
                if(parameterTypes.length > 1) {
                    if(!parameterTypes[1].isAssignableFrom(Event.class)) {
                        throw new IllegalArgumentException("invalid parameter type. second arg must be an event");
                    }

                    if(event != Event.ON_ANY) {
                        throw new IllegalArgumentException("Second arg is supported only for ON_ANY value");
                    }

                    callType = 2;
                }

                if(parameterTypes.length > 2) {
                    throw new IllegalArgumentException("cannot have more than 2 params");
                }

                MethodReference methodReference = new MethodReference(callType, method1);
                verifyAndPut(handlerToEvent, methodReference, event, klass);
            }
        }

        ClassInfo info = new ClassInfo(handlerToEvent);
        callbackCache.put(klass, info);
        return info;
    }

    static final Map<Class, ClassInfo> callbackCache = new HashMap();
}
