package android.arch.lifecycle;

import java.lang.reflect.Method;

/**
 * One {@code @OnLifecycleEvent} handler and its call type (the number of arguments it takes: 0, 1
 * for the owner, 2 for the owner and the event). Two references are equal when they have the same
 * call type and method name, so a handler that a subclass overrides counts as the same handler.
 */
class MethodReference {
    final int mCallType;
    final Method mMethod;

    MethodReference(int callType, Method method) {
        mCallType = callType;
        mMethod = method;
        // Handlers may be non-public; they are still called.
        mMethod.setAccessible(true);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MethodReference that = (MethodReference) o;
        return mCallType == that.mCallType && mMethod.getName().equals(that.mMethod.getName());
    }

    @Override
    public int hashCode() {
        return 31 * mCallType + mMethod.getName().hashCode();
    }
}
