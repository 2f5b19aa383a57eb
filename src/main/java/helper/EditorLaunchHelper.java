package helper;

import android.app.Activity;
import android.content.Context;

/**
 * Called right after a list started the colouring editor: the editor comes in with a cross-fade
 * instead of the default activity transition.
 */
public class EditorLaunchHelper {

    private EditorLaunchHelper() {
    }

    public static void onEditorOpened(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }
}
