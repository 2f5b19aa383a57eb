/*
 * Shows short toasts from a string resource or a message; every variant ends in
 * showToastMessageOptions.
 */
package app.common;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    public static void showToastResource(Context context, int toastResource) {
        showToastMessage(context, context.getResources().getString(toastResource));
    }

    public static void showToastResourceOptions(Context context, int toastResource, boolean adjustPosition) {
        showToastMessageOptions(context, context.getResources().getString(toastResource), adjustPosition);
    }

    public static void showToastMessage(Context context, String message) {
        showToastMessageOptions(context, message, false);
    }

    public static void showToastMessageOptions(Context context, String message, boolean adjustPosition) {
        // Duration 0 is Toast.LENGTH_SHORT.
        Toast toast = Toast.makeText(context, message, 0);
        if (adjustPosition) {
            // adjustPosition applies gravity value 17 with zero offsets instead of the default
            // placement.
            toast.setGravity(17, 0, 0);
        }
        toast.show();
    }
}
