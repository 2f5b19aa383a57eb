package stats;

import android.content.Context;

import app.common.Logger;

/**
 * The share screen's save and share steps as statistics events. There is no analytics service:
 * like analytics.AnalyticsUtils, every event is written through {@link Logger} under the tag
 * "Analytics", with the screen it came from.
 */
public class ProgressDialogs {
    private static final String TAG = "Analytics";

    private static void log(Context context, String event) {
        String screen = context == null ? "" : context.getClass().getSimpleName();
        Logger.logInfo(TAG, event + " (" + screen + ")");
    }

    /** A saved photo is being shared (or only kept, for the save channel). */
    public static void onSharePhoto(Context context) {
        log(context, "share_photo");
    }

    /** A saved video is being shared (or only kept, for the save channel). */
    public static void onShareVideo(Context context) {
        log(context, "share_video");
    }

    /** Recording of the replay video starts with the picture layer shown. */
    public static void onSaveVideoWithPicture(Context context) {
        log(context, "save_video_picture");
    }

    /** Recording of the replay video starts with the picture layer hidden. */
    public static void onSaveVideo(Context context) {
        log(context, "save_video");
    }
}
