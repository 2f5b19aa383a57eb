package app.account;

import mvp.BaseRequest;

/**
 * Makes a new {@link mvp.BaseRequest} of the given class, ready to be tagged and sent.
 */
public class RequestFactory {

    private RequestFactory() {
    }

    /**
     * Creates a new instance of the request class through its no-argument constructor.
     */
    public static <R extends BaseRequest<?>> R create(Class<R> requestClass) {
        try {
            return requestClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create request " + requestClass.getName(), e);
        }
    }
}
