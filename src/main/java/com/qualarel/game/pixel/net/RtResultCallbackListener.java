/*
 * Callback that receives either a typed result or a failure code.
 */
package com.qualarel.game.pixel.net;

public interface RtResultCallbackListener<T> {

	void onCompleted(T t, int code);

	void onErr(int code);
}
