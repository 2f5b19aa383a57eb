package mvp;

import android.content.Context;

/**
 * The view side of a presenter: loading state, errors and messages.
 */
public interface MvpView {
    Context getContext();

    void showLoading();

    void hideLoading();

    void showError();

    void showMessage(String message);

    void showMessage(int messageRes);

    default void showMessageRes(int messageRes) {
        showMessage(messageRes);
    }
}
