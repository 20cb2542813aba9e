package permissioncheck;

import android.content.Context;

/**
 * Whether a runtime permission is granted (PackageManager.PERMISSION_GRANTED) or not.
 */
public final class PermissionChecks {

    private PermissionChecks() {
    }

    public static int check(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
