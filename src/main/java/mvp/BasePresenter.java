/*
 * The view is held only weakly, so getView gives null after detachView or once the view has been
 * collected, and callers check isViewAttached first.
 */
package mvp;

import java.lang.ref.WeakReference;

/**
 * Presenter base: holds its view weakly between attachView and detachView.
 */
public abstract class BasePresenter<V extends MvpView> {
    private WeakReference<V> viewRef;

    public void attachView(V view) {
        viewRef = new WeakReference<>(view);
    }

    public void detachView() {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }

    public V getView() {
        return viewRef == null ? null : viewRef.get();
    }

    public boolean isViewAttached() {
        return getView() != null;
    }
}
