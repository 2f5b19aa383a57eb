/*
 * Handles the system's download-complete broadcast: it finds the finished download by id in
 * DownloadManager, turns its local URI into a file path and hands that path to
 * StatusBarUtils.install. onReceive stores the context and the manager in fields first, because
 * openCompletedDownload reads both.
 */
package com.qualarel.game.pixel.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import utils.StatusBarUtils;

/**
 * The Class CompleteReceiver.
 */
public class CompleteReceiver extends BroadcastReceiver {

	// android download manager
	/** The download manager. */
	private DownloadManager downloadManager;

	/** The context. */
	private Context context;

	private void openCompletedDownload(long downloadId) {

		DownloadManager.Query query = new DownloadManager.Query();

		query.setFilterById(downloadId);

		Cursor c = downloadManager.query(query);

		try {
			if (c.moveToFirst()) {

				// construct the path of the downloaded file and hand it to the installer

				String strURI = c.getString(c.getColumnIndex("local_uri"));

				String apkFile = strURI != null ? Uri.parse(strURI).getPath() : null;
				if (!TextUtils.isEmpty(apkFile))
					StatusBarUtils.install(context, apkFile);
			}
		} finally {
			// Closed in finally so the cursor is released even when the row has no usable URI or
			// install throws.
			c.close();
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		String action = intent.getAction();

		downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

		long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);

		if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {

			openCompletedDownload(downloadId);
		}
	}
}
