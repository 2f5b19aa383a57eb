package transition;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Window transitions of the colouring editor as its work moves on: colouring started, picture
 * complete, share page opened.
 */
public class ActivityTransitions {

    private ActivityTransitions() {
    }

    /** The first cell was coloured: the screen stays on while the user colours. */
    public static void onFirstColor(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /** The picture is complete: the screen may sleep again. */
    public static void onWorkComplete(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /** The share page comes in with a cross-fade. */
    public static void onOpenShare(Activity activity) {
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
