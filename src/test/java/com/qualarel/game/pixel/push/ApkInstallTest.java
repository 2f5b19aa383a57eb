/*
 * Checks how CompleteReceiver handles a finished download. A DownloadManager entry is queued with
 * a file destination, and the completion broadcast for its id is handed straight to a new
 * receiver. If the file exists, the application must start an installer view intent through the
 * app's FileProvider; if not, nothing is started.
 */
package com.qualarel.game.pixel.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.qualarel.game.pixel.receiver.CompleteReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** A finished APK download is handed to the system installer through FileProvider. */
@RunWith(RobolectricTestRunner.class)
public class ApkInstallTest {
    private Application app;
    private DownloadManager downloads;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /**
     * Queues a download whose destination is the given file and returns the id DownloadManager
     * assigned, which complete then passes on.
     */
    private long download(File apk) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse("https://example.com/game.apk"));
        request.setDestinationUri(Uri.fromFile(apk));
        return downloads.enqueue(request);
    }

    private void complete(long id) {
        Intent done = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        done.putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id);
        // The receiver is called directly, so its work is done when complete returns and the
        // started activity can be read at once.
        new CompleteReceiver().onReceive(app, done);
    }

    @Test
    public void finishedApkDownloadOpensTheInstaller() throws Exception {
        File apk = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "game.apk");
        apk.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(apk)) {
            // Writes four bytes so the destination file exists with content before the completion
            // arrives.
            out.write(new byte[]{'P', 'K', 3, 4});
        }

        complete(download(apk));

        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        assertEquals(app.getPackageName() + ".fileprovider", install.getData().getAuthority());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The intent is started from the application context, not from an activity, so it must
        // carry NEW_TASK.
        assertTrue((install.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void downloadWhoseFileIsGoneInstallsNothing() {
        // Unlike the first test, this file is never written.
        File apk = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "gone.apk");

        complete(download(apk));

        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
