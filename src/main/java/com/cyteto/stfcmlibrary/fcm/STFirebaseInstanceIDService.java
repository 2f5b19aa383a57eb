/*
 * Whenever Firebase reports a changed token, forwards the refreshed instance ID token to
 * PushHelper.registerToken, skipping it when null or empty.
 */
package com.cyteto.stfcmlibrary.fcm;

import android.text.TextUtils;
import android.util.Log;

import com.cyteto.stfcmlibrary.data.PushHelper;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class STFirebaseInstanceIDService extends FirebaseInstanceIdService {

	@Override
	public void onTokenRefresh() {
		// Get updated InstanceID token.
		String refreshedToken = FirebaseInstanceId.getInstance().getToken();
		Log.e("onTokenRefresh", "Refreshed token: " + refreshedToken);
		if (!TextUtils.isEmpty(refreshedToken))
			PushHelper.registerToken(this, refreshedToken);
	}

}
