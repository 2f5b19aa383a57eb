/*
 * Builds ACTION_SEND intents to share a PNG or MP4 from a URI or a local file, or to share plain
 * text. shareFile turns the file into a FileProvider URI under the authority packageName +
 * ".fileprovider" and grants the receiver read access, while shareUri passes its URI unchanged. A
 * non-empty share_pkg sends the intent straight to that app instead of letting the system pick.
 */
package app.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;

public class ShareUtils {
    private static final ShareUtils INSTANCE = new ShareUtils();

    /** The helpers are static; callers that reach them through an instance get this one. */
    public static ShareUtils getInstance() {
        return INSTANCE;
    }

    /** Notes the category the user switched to, for the share statistics log. */
    public static void recordTopic(Context context, String topic) {
        Logger.logInfo("PixDot", "topic---" + topic);
    }

    public static void shareUri(Context context, boolean isPic, Uri uri, String share_pkg) {
        Logger.logInfo("PixDot", "share---isPic:" + isPic + "---uri:" + uri + "---packageName:" + context.getPackageName());
        try {
            Intent share = new Intent(Intent.ACTION_SEND);
            // NEW_TASK lets a non-activity Context start the share.
            share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (isPic) {
                share.setType("image/png");
            } else {
                share.setType("video/mp4");
            }
            if (!TextUtils.isEmpty(share_pkg)) {
                share.setPackage(share_pkg);
            }
            share.putExtra(Intent.EXTRA_STREAM, uri);
            context.startActivity(share);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void shareText(Activity activity, String text) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, text);
        sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The text is offered through a system chooser titled with the activity's title.
        activity.startActivity(Intent.createChooser(sharingIntent, activity.getTitle()));
    }

    public static void shareFile(Context context, boolean isPic, File file, String share_pkg) {
        Logger.logInfo("PixDot", "share---isPic:" + isPic + "---file:" + file.getAbsolutePath() + "---packageName:" + context.getPackageName());
        try {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (isPic) {
                share.setType("image/png");
            } else {
                share.setType("video/mp4");
            }
            if (!TextUtils.isEmpty(share_pkg)) {
                share.setPackage(share_pkg);
            }
            // getUriForFile throws for a file outside the provider's configured paths, and the
            // catch below swallows that as well.
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            share.putExtra(Intent.EXTRA_STREAM, uri);
            context.startActivity(share);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
