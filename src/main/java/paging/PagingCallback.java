package paging;

/**
 * View side of a paged list load. The loader reports the page data, then either the end of a
 * successful load (hideContent) or a failed one (showContent, which shows the error view when
 * the list is empty); onLoadFailed reports a server-side refusal (e.g. an expired login), and
 * onLoadEmpty a page with no items.
 */
public interface PagingCallback {
    void onDataLoaded(boolean refresh, Object data);

    void onLoadFailed();

    /** Not every view shows an empty page differently; by default it does nothing. */
    default void onLoadEmpty() {
    }

    void showContent();

    void hideContent();
}
