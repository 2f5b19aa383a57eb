package listeners;

/**
 * Callback of the status dialog: close (open button, close button, back) and read-more.
 */
public interface ConsentStatusListener extends CloseListener {
    void onReadMore();
}
