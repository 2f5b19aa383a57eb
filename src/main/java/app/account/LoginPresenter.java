/*
 * Switches the app to a fresh guest account. loadUserInfo sends a logout with the stored uid and
 * token. On success it clears the saved login, marks the FCM token as not uploaded, sets the
 * shared limit count to 1 and calls initUserInfo, which logs in as a guest with a new uuid.
 * onCompleted then saves the returned id and token, posts a list refresh, notifies the view and
 * copies the server's limit count into AppState.
 */
package app.account;

import android.content.Context;
import android.os.BaseBundle;
import android.text.TextUtils;

import com.qualarel.game.pixel.R;
import com.qualarel.game.pixel.bean.BasePixelDotData;
import com.qualarel.game.pixel.bean.LoginBean;
import com.qualarel.game.pixel.net.ReqParamsJSONUtils;
import com.qualarel.game.pixel.net.RtResultCallbackListener;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import event.ListRefreshEvent;
import mvp.BasePresenter;
import mvp.ResultCallback;
import app.prefs.AppPrefs;
import app.common.InterstitialTimer;
import app.common.Logger;
import app.state.AppState;

/**
 * A {@link mvp.BasePresenter} that performs a user log-in network transaction.
 */
public class LoginPresenter extends BasePresenter<AccountView>
        implements RtResultCallbackListener<LoginBean> {

    private static final int REQUEST_CODE = 10000;

    /**
     * {@code true} if a stored token was found when the log-in started.
     */
    private boolean hasStoredToken;

    /**
     * Application context captured when the log-in started.
     */
    private Context appContext;

    /**
     * Initiates a log-in network transaction in order to receive user data.
     */
    private void initUserInfo() {
        InterstitialTimer fcmHelper = InterstitialTimer.getInstance();
        String uuid = fcmHelper.generateUuid();
        Logger.logInfo("PixDot", "initUerInfo----------------------------------------uuid:" + uuid);

        Context context = getView().getContext();
        // Kept because onCompleted saves the login through this context even after the view has
        // detached. For that reason, initUserInfo must have run before a login result arrives.
        appContext = context.getApplicationContext();
        String fcmToken = AppPrefs.getGcmKey(context);

        // A non-empty stored FCM token is sent with the login, and this flag later lets
        // onCompleted mark that token as uploaded.
        if (!TextUtils.isEmpty(fcmToken)) {
            hasStoredToken = true;
        }

        getView().showLoading();
        ReqParamsJSONUtils.getmReqParamsInstance().login(0, uuid, fcmToken, "guest", "",
                "", "", REQUEST_CODE, this);
    }

    /**
     * Logs out the current account and then logs in again as a guest.
     */
    public void loadUserInfo() {
        getView().showLoading();

        Map<String, String> map = new HashMap<>();

        Context context = getView().getContext();
        BaseBundle bundle = AppPrefs.getLoginBundle(context);

        // With no default given, a missing uid reads as 0 and a missing token as null, and both go
        // into the logout body as they are.
        int id = bundle.getInt("uid");
        String token = bundle.getString("token");
        map.put("uid", String.valueOf(id));
        map.put("token", token);

        // The logout runs first, and the guest login starts only from its success callback, so a
        // failed logout leaves the saved login untouched.
        RequestFactory.create(LogoutPresenter.class).tag("").request(map,
                new ResultCallback<BasePixelDotData>() {
                    @Override
                    public void onFinish() {
                        if (isViewAttached()) {
                            getView().hideLoading();
                        }
                    }

                    @Override
                    public void onError() {
                        if (isViewAttached()) {
                            getView().showError();
                        }
                    }

                    @Override
                    public void onSuccess(BasePixelDotData bean) {
                        if (isViewAttached()) {

                            // Only a stat of 10000 clears local state and starts the guest login;
                            // any other stat shows the generic error.
                            if (bean.getStat() == 10000) {
                                Context context = getView().getContext();

                                AppPrefs.clearLogin(context);
                                AppPrefs.setFcmTokenUploaded(context, false);
                                AppState.limitCount = 1;
                                initUserInfo();
                            } else {
                                getView().showError();
                            }
                        }
                    }
                }
        );
    }

    @Override
    public void onCompleted(LoginBean loginBean, int requestCode) {
        if (isViewAttached()) {
            getView().hideLoading();
        }

        if (requestCode == REQUEST_CODE) {
            if (loginBean.getStat() == 10000) {
                // 保存登录信息
                Context context = appContext;

                AppPrefs.saveLogin(context, loginBean.getId(), loginBean.getToken());
                // Saving the login and posting the refresh event happen whether or not the view is
                // still attached; only the message and navigation need a view.
                EventBus.getDefault().post(new ListRefreshEvent(2));
                if (isViewAttached()) {
                    getView().showMessageRes(R.string.account_tip_changed);
                    getView().onNavigate();
                }
                AppState.limitCount = loginBean.getLimitCount();

                // The token is marked uploaded only when one was actually sent with this login,
                // which reverses the false flag set after logout.
                if (hasStoredToken) {
                    AppPrefs.setFcmTokenUploaded(context, true);
                }
            }
        }
    }

    @Override
    public void onErr(int requestCode) {
        // A failed login only hides the loading indicator; no error is shown.
        if (isViewAttached()) {
            getView().hideLoading();
        }
    }

}
