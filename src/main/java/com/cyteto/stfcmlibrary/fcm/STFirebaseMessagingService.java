/*
 * Receives Firebase messages. For any message with a data payload, it rebuilds that payload as a
 * JSON string and starts FcmMessageService with it in the "push_message" extra. A notification
 * payload is only logged.
 */
package com.cyteto.stfcmlibrary.fcm;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class STFirebaseMessagingService extends FirebaseMessagingService {

	@Override
	public void onMessageReceived(RemoteMessage remoteMessage) {
		Log.e("onMessageReceived", "From: " + remoteMessage.getFrom());

		// Check if message contains a data payload.
		if (remoteMessage.getData() != null && remoteMessage.getData().size() > 0) {
			Log.e("onMessageReceived", "Message data payload: " + remoteMessage.getData().toString());
			final String payload = buildPayloadJson(remoteMessage.getData());
			// buildPayloadJson returns an empty string only when building the JSON failed, and
			// then no service is started.
			if (TextUtils.isEmpty(payload))
				return;
			Intent intent = new Intent(this, FcmMessageService.class);
			intent.putExtra("push_message", payload);
			startService(intent);
		}

		// Check if message contains a notification payload.
		if (remoteMessage.getNotification() != null) {
			Log.e("onMessageReceived", "Message Notification Body: " + remoteMessage.getNotification().getBody());
		}
	}

	/**
	 * Copies ten known keys from the data map into a JSON object and turns type into an int,
	 * dropping any other keys. A key whose map value is null is left out, since JSONObject.put
	 * removes a key given null. Example: type "2" gives 2, while "abc" or a missing type gives -1.
	 */
	private String buildPayloadJson(Map<String, String> map) {
		String pushId = map.get("pushId");
		String t = map.get("type");
		int type = -1;
		if (isNumeric(t)) {
			try {
				type = Integer.parseInt(t);
			} catch (NumberFormatException e) {
				// An empty or too long number leaves type at -1.
			}
		}
		String pic = map.get("Icon");
		String bannerUrl = map.get("banner");
		String title = map.get("title");
		String desc = map.get("desc");
		String packageName = map.get("packageName");
		String url = map.get("url");
		String content = map.get("content");
		String versionCode = map.get("versionCode");
		JSONObject params = new JSONObject();
		String jsonMessage = "";
		try {
			params.put("banner", bannerUrl);
			params.put("pushId", pushId);
			params.put("url", url);
			params.put("desc", desc);
			params.put("Icon", pic);
			params.put("type", type);
			params.put("title", title);
			params.put("packageName", packageName);
			params.put("content", content);
			params.put("versionCode", versionCode);
			jsonMessage = params.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonMessage;
	}

	/**
	 * The pattern "[0-9]*" accepts digits only, so a leading sign fails and "-3" returns false.
	 * The empty string matches, so the caller must still handle the parse failure.
	 */
	public boolean isNumeric(String str) {
		if (str == null) {
			return false;
		}
		Pattern pattern = Pattern.compile("[0-9]*");
		Matcher isNum = pattern.matcher(str);
		if (!isNum.matches()) {
			return false;
		}
		return true;
	}
}
