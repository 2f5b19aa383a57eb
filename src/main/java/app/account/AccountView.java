package app.account;

import k3.BaseView;

/**
 * A {@link k3.BaseView} that can navigate to some screen.
 */
public interface AccountView extends BaseView {
    /**
     * Navigates to some screen.
     */
    void onNavigate();
}
