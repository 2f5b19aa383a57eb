/*
 * Deletes the signed-in account. deleteAccount reads the stored uid and token and sends the
 * request with this presenter as the listener. The callbacks then hide the loading indicator and
 * either navigate, show the server's message, or show a generic error.
 */
package app.account;

import android.content.Context;
import android.os.BaseBundle;

import com.qualarel.game.pixel.bean.BaseResponseBean;
import com.qualarel.game.pixel.net.ReqParamsJSONUtils;
import com.qualarel.game.pixel.net.RtResultCallbackListener;

import mvp.BasePresenter;

import app.prefs.AppPrefs;

/**
 * A {@link mvp.BasePresenter} that can delete a user's account via the network.
 */
public class DeleteAccountPresenter extends BasePresenter<AccountView>
        implements RtResultCallbackListener<BaseResponseBean> {

    private static final int REQUEST_CODE = 10086;

    /**
     * Deletes the user's account via the network and reports the result to the
     * {@link AccountView}.
     */
    public void deleteAccount() {
        getView().showLoading();

        Context context = getView().getContext();
        BaseBundle bundle = AppPrefs.getLoginBundle(context);

        // A missing uid or token is sent as 0 or an empty string rather than stopping the request.
        int id = bundle.getInt("uid", 0);
        String token = bundle.getString("token", "");
        ReqParamsJSONUtils.getmReqParamsInstance().deleteUser(id, token, REQUEST_CODE, this);
    }

    @Override
    public void onCompleted(BaseResponseBean baseResponseBean, int requestCode) {
        if (isViewAttached()) {
            getView().hideLoading();
        }

        // Loading is hidden above for any request code. Only this presenter's own code, with a
        // view still attached, leads on to navigation or a message, and only a stat of 10000
        // counts as success.
        if (requestCode == REQUEST_CODE && isViewAttached()) {

            if (baseResponseBean.getStat() == 10000) {
                getView().onNavigate();
            } else {
                getView().showMessage(baseResponseBean.getMess());
            }
        }
    }

    @Override
    public void onErr(int requestCode) {
        if (isViewAttached()) {
            getView().hideLoading();
            getView().showError();
        }
    }
}
