package permission;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

/**
 * The request-then-listen form of {@link PermissionUtils}: {@code with(activity).request(p)
 * .onResult(cb)} asks once the listener is set, and reports the denied list before the granted.
 */
public class PermissionHelper {

    public interface ResultListener {
        void onResult(boolean allGranted, List<String> deniedList, List<String> grantedList);
    }

    private final FragmentActivity activity;
    private String[] permissions = new String[0];

    private PermissionHelper(FragmentActivity activity) {
        this.activity = activity;
    }

    public static PermissionHelper with(FragmentActivity activity) {
        return new PermissionHelper(activity);
    }

    public PermissionHelper request(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void onResult(ResultListener listener) {
        PermissionUtils.with(activity).permissions(permissions)
                .request((all, granted, denied) -> listener.onResult(all, denied, granted));
    }
}
