/*
 * Relays a tap on a push notification. An intent built by newPushIntent carries the push
 * identifiers and a wrapped target intent. When the target is present, onStartCommand reports the
 * push on a background thread and opens the target activity; otherwise it records the time of a
 * plain start in the static lastStartTime. A TimeTickReceiver is registered from onCreate to
 * onDestroy and is handed the service instance. The package-visible showNotification and
 * isDeadTime take their data from the static PushHelper.provider and lastStartTime.
 */
package com.cyteto.stfcmlibrary.data;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.IBinder;
import androidx.core.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import java.util.Calendar;

public class STPushService extends Service {
	private static final String PARAM_KEY_TARGET_INTENT = "param_key_target_intent";
	private static final String PARAM_KEY_PUSH_ID = "param_key_push_id";
	private static final String PARAM_KEY_PUSH_TYPE = "param_key_push_type";
	private static final String PARAM_KEY_PUSH_PACKAGE_NAME = "param_key_push_pack_name";
	private static final String PARAM_KEY_INAPP_PUSH_TYPE = "param_key_inapp_push_type";

	/**
	 * The package name extra is set only when non-empty, so handleIntent reads null for it
	 * otherwise. The target intent is stored even when null, and the presence of its key is what
	 * onStartCommand uses to choose the reporting path.
	 */
	public static Intent newPushIntent(Context context, Intent targetIntent, String pckName, String pushId,
	                                   int pushType, int inAppPushType) {
		Intent intent = new Intent(context, STPushService.class);
		if (!TextUtils.isEmpty(pckName))
			intent.putExtra(PARAM_KEY_PUSH_PACKAGE_NAME, pckName);
		intent.putExtra(PARAM_KEY_TARGET_INTENT, targetIntent);
		intent.putExtra(PARAM_KEY_PUSH_TYPE, pushType);
		intent.putExtra(PARAM_KEY_PUSH_ID, pushId);
		intent.putExtra(PARAM_KEY_INAPP_PUSH_TYPE, inAppPushType);
		return intent;
	}


	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		registerTickReceiver();
	}

	/**
	 * Created in onCreate and unregistered in onDestroy, so registration must always happen before
	 * the unregister call.
	 */
	private TimeTickReceiver timeTickReceiver;

	private void registerTickReceiver() {
		timeTickReceiver = new TimeTickReceiver(this);
		IntentFilter pinStickReceiver = new IntentFilter(Intent.ACTION_TIME_TICK);
		registerReceiver(timeTickReceiver, pinStickReceiver);
	}

	private void unregisterTickReceiver() {
		unregisterReceiver(timeTickReceiver);
	}

	/**
	 * Being static, it is shared by every instance in the process and starts at 0 again with a new
	 * process. A value of 0 means no plain start has been seen, and isDeadTime then returns false.
	 */
	static long lastStartTime = 0;

	/**
	 * A null intent, as on a system restart of the service, does nothing here. Returning the
	 * superclass result keeps the default restart behaviour.
	 */
	@Override
	public int onStartCommand(final Intent intent, int flags, int startId) {
		if (intent != null) {
			// Intents without the target key count as plain starts and only refresh lastStartTime,
			// which isDeadTime later measures against.
			if (intent.getExtras() != null && intent.hasExtra(PARAM_KEY_TARGET_INTENT)) {
				handleIntent(intent);
			} else {
				lastStartTime = System.currentTimeMillis();
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}

	private void handleIntent(final Intent intent) {
		String pckName = intent.getStringExtra(PARAM_KEY_PUSH_PACKAGE_NAME);
		String pushId = intent.getStringExtra(PARAM_KEY_PUSH_ID);
		int pushType = intent.getIntExtra(PARAM_KEY_PUSH_TYPE, 0);
		int p = intent.getIntExtra(PARAM_KEY_INAPP_PUSH_TYPE, 0);
		// Reporting runs on its own thread and is started before the activity launch, so a slow
		// report does not delay opening the target.
		startPushThread(pckName, pushId, pushType, p);

		Intent targetIntent = intent.getParcelableExtra(PARAM_KEY_TARGET_INTENT);
		if (targetIntent != null && isLaunchable(targetIntent)) {
			// Clearing all four URI grant flags means the started activity gets no URI permissions
			// through this intent, whatever flags the wrapped intent arrived with.
			targetIntent.setFlags(targetIntent.getFlags()
					& ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
					| Intent.FLAG_GRANT_WRITE_URI_PERMISSION
					| Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
					| Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
			// Starting an activity from a service context needs a new task; without this flag
			// startActivity throws.
			targetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(targetIntent);
		}
	}

	/**
	 * Resolves the target to one activity, which may be launched when it is exported or belongs to
	 * another package, so an unexported activity of this app is refused. A target that resolves to
	 * nothing returns false, and nothing is started.
	 */
	private boolean isLaunchable(Intent targetIntent) {
		ActivityInfo info = targetIntent.resolveActivityInfo(getPackageManager(), 0);
		return info != null && (info.exported || !getPackageName().equals(info.packageName));
	}

	private void startPushThread(final String pckName, final String pushId,
	                             final int pushType, final int inAppPushType) {
		new Thread() {
			@Override
			public void run() {
				PushHelper.reportPush(getApplicationContext(), pckName, pushId, pushType,
						inAppPushType);
			}
		}.start();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterTickReceiver();
	}

	/**
	 * Returns quietly when no provider is set or it supplies no message. Uses notification id 0,
	 * the same id FcmMessageService uses, so each call replaces the notification shown before.
	 */
	void showNotification(Context context) {
		if (PushHelper.provider == null)
			return;
		PushMessage message = PushHelper.provider.getPushMessage(context);
		if (message == null)
			return;

		Notification notification = new NotificationCompat.Builder(context)
				.setLargeIcon(message.getLargeIcon())
				.setTicker(message.getTitle())
				.setSmallIcon(PushHelper.provider.getSmallIcon())
				.setContentTitle(message.getTitle())
				.setContentText(message.getContent())
				.setAutoCancel(true)
				.setWhen(System.currentTimeMillis())
				.setDefaults(Notification.DEFAULT_SOUND)
				.build();
		NotificationManager notificationManager =
				(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		notification.contentIntent = PushHelper.provider.getContentIntent(context);
		notificationManager.notify(0, notification);
	}

	// True at 20 o'clock when the last plain start lies at least two days back.
	final boolean isDeadTime() {
		boolean result = false;
		int currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		Log.e("NotificationClickService", "hour is " +
				currentHour + "....last start time is " + lastStartTime);
		if (lastStartTime != 0 && currentHour == 20) {
			Log.e("NotificationClickService", "dead time is " +
					(System.currentTimeMillis() - lastStartTime));
			// 48 h is 172,800,000 ms, which fits in int arithmetic before widening to long.
			// Because the hour must also be 20, a true result can only come during that one hour
			// of the day.
			if ((System.currentTimeMillis() - lastStartTime) >= 48 * 60 * 60 * 1000) {
				result = true;
			}
		}
		return result;
	}
}
