package paging;

/**
 * A paged list loader: loads the first page (refresh) or the next one, reporting to its
 * {@link PagingCallback}; the request id is passed through to the request.
 */
public interface PagingLoader {
    void load(boolean refresh, int requestId);

    void setMinId(int minId);

    void onDestroy();
}
