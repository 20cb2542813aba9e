package permissionrequest;

import android.app.Activity;

/**
 * Asks for runtime permissions; the answer reaches the activity's onRequestPermissionsResult with
 * requestCode.
 */
public final class PermissionRequests {

    private PermissionRequests() {
    }

    public static void request(int requestCode, Activity activity, String[] permissions) {
        activity.requestPermissions(permissions, requestCode);
    }
}
