/*
 * Wraps the network log-out call in the ResultCallback shape. The body map is passed through
 * unchanged, and the listener maps completion to onSuccess and failure to onError.
 */
package app.account;

import com.qualarel.game.pixel.bean.BasePixelDotData;
import com.qualarel.game.pixel.net.ReqParamsJSONUtils;
import com.qualarel.game.pixel.net.RtResultCallbackListener;

import java.util.Map;

import mvp.BaseRequest;
import mvp.ResultCallback;

/**
 * A {@link mvp.BaseRequest} that performs a log-out network transaction.
 */
public class LogoutPresenter extends BaseRequest<BasePixelDotData> {

    @Override
    public void request(Map<String, String> body, final ResultCallback<BasePixelDotData> callback) {
        RtResultCallbackListener<BasePixelDotData> listener = new RtResultCallbackListener<BasePixelDotData>() {
            @Override
            public void onCompleted(BasePixelDotData result, int code) {
                // onFinish always follows onSuccess or onError, so callers can put cleanup there;
                // the request code the listener receives is ignored.
                callback.onSuccess(result);
                callback.onFinish();
            }

            @Override
            public void onErr(int code) {
                callback.onError();
                callback.onFinish();
            }
        };

        ReqParamsJSONUtils.getmReqParamsInstance().logout(body, 1008, listener);
    }

}
