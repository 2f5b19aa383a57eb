/*
 * Adapts an rx Subscriber to RtResultCallbackListener, tagging each delivered item or error with
 * the flag given at construction, so a listener shared by several requests learns which one
 * answered.
 */
package com.qualarel.game.pixel.net;

import rx.Subscriber;

import app.common.Logger;

public class ProgressSubscriber<T> extends Subscriber<T> {

    private RtResultCallbackListener<T> mListener;
    private int mHttpFlag;

    public ProgressSubscriber(RtResultCallbackListener<T> listener, int flag) {
        mListener = listener;
        mHttpFlag = flag;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        if (mListener != null) {
            Logger.logInfo("RetrofitHttp", e.getMessage());
            // Only the flag reaches the listener; the Throwable's message is just logged, and with
            // no listener the error is dropped without logging.
            mListener.onErr(mHttpFlag);
        }
    }

    @Override
    public void onNext(T t) {
        if (mListener != null) {
            mListener.onCompleted(t, mHttpFlag);
        }
    }
}
