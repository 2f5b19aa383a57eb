package mvp;

import java.util.Map;

/**
 * A network request that reports to a {@link ResultCallback}. The tag names the request.
 */
public abstract class BaseRequest<T> {
    private String tag;

    public BaseRequest<T> tag(String tag) {
        this.tag = tag;
        return this;
    }

    public String getTag() {
        return tag;
    }

    public abstract void request(Map<String, String> body, ResultCallback<T> callback);
}
