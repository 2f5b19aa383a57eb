package android.arch.lifecycle;

import android.arch.lifecycle.Lifecycle.Event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The {@code @OnLifecycleEvent} handlers of one class, as {@link ReflectiveGenericLifecycleObserver}
 * collects them: each handler with its event, and the same handlers grouped by event.
 */
class ClassInfo {
    final Map<Event, List<MethodReference>> mHandlers;
    final Map<MethodReference, Event> mHandlerToEvent;

    ClassInfo(Map<MethodReference, Event> handlerToEvent) {
        mHandlerToEvent = handlerToEvent;
        mHandlers = new HashMap<>();
        for (Map.Entry<MethodReference, Event> entry : handlerToEvent.entrySet()) {
            Event event = entry.getValue();
            List<MethodReference> methodReferences = mHandlers.get(event);
            if (methodReferences == null) {
                methodReferences = new ArrayList<>();
                mHandlers.put(event, methodReferences);
            }
            methodReferences.add(entry.getKey());
        }
    }
}
