package app.account;

import mvp.MvpView;

/**
 * A {@link mvp.MvpView} that can navigate to some screen.
 */
public interface AccountView extends MvpView {
    /**
     * Navigates to some screen.
     */
    void onNavigate();
}
