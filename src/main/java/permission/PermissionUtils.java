/*
 * with(activity).permissions(...).request(cb) sorts the permissions into held and missing. When
 * none are missing the callback runs at once, on the caller's thread. Otherwise a RequestFragment
 * is added carrying the granted list, the missing array and the callback. Its onCreate asks the
 * system; onRequestPermissionsResult adds the answers to that same granted list, collects the
 * denied ones, removes the fragment and reports.
 */
package permission;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Asks for runtime permissions on behalf of an activity and reports which were granted. Permissions
 * already held are reported at once; the others go through the system dialog, whose answer comes
 * back to a small fragment without a view that this class adds to the activity.
 */
public class PermissionUtils {

    public interface RequestCallback {
        void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList);
    }

    private final FragmentActivity activity;
    /**
     * With no permissions given, request reports at once with allGranted true and two empty lists.
     */
    private String[] permissions = new String[0];

    private PermissionUtils(FragmentActivity activity) {
        this.activity = activity;
    }

    public static PermissionUtils with(FragmentActivity activity) {
        return new PermissionUtils(activity);
    }

    public PermissionUtils permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void request(RequestCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                granted.add(permission);
            } else {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onResult(true, granted, new ArrayList<>());
            return;
        }
        FragmentManager manager = activity.getSupportFragmentManager();
        RequestFragment fragment = new RequestFragment();
        fragment.granted = granted;
        fragment.missing = missing.toArray(new String[0]);
        fragment.callback = callback;
        // commitNow adds the fragment immediately rather than on a later pass, and the
        // AllowingStateLoss form lets it run even after the activity's state was saved.
        manager.beginTransaction().add(fragment, RequestFragment.TAG).commitNowAllowingStateLoss();
    }

    /** Receives the system dialog's answer, reports it and removes itself. */
    public static class RequestFragment extends Fragment {

        static final String TAG = "permission_request";
        private static final int REQUEST_CODE = 4096;

        /**
         * These are set in memory only, not in arguments or saved state.
         */
        List<String> granted;
        String[] missing;
        RequestCallback callback;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (callback == null) {
                // recreated by the system without its request: nothing to report to
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(missing, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                               @NonNull int[] grantResults) {
            // Answers to other request codes, and any answer after the callback was already used,
            // are ignored.
            if (requestCode != REQUEST_CODE || callback == null) {
                return;
            }
            List<String> denied = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                // A permission with no matching result, or one not granted, counts as denied.
                if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(permissions[i]);
                } else {
                    denied.add(permissions[i]);
                }
            }
            if (permissions.length == 0) {
                // An empty answer counts every missing permission as denied; e.g. missing {CAMERA}
                // with empty arrays reports allGranted false and denied [CAMERA].
                denied.addAll(Arrays.asList(missing));
            }
            // The callback is cleared before removal and reporting, so a repeated answer stops at
            // the null check above.
            RequestCallback done = callback;
            callback = null;
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            // allGranted is true only when nothing was denied, and the granted list also holds the
            // permissions that were already held before the request.
            done.onResult(denied.isEmpty(), granted, denied);
        }
    }
}
