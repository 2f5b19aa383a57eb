package works;

/**
 * Loads the works of a "my works" list: the works saved on this device (loadWorks), and the
 * pages of the user's uploads from the server (loadPage).
 */
public interface WorksPresenter {
    void loadWorks(boolean isMine, int uid);

    void loadPage(boolean refresh, int requestId);
}
