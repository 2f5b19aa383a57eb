package mvp;

/**
 * Result of a {@link BaseRequest}: onSuccess or onError, then onFinish.
 */
public abstract class ResultCallback<T> {
    public abstract void onSuccess(T result);

    public abstract void onError();

    public abstract void onFinish();
}
