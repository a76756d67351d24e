// Replacement for the support library's ActivityCompat, which the registries here do not serve:
// it hands a permission request to the activity's own requestPermissions.
package android.support.v4.app;

import android.app.Activity;

public class ActivityCompat {
    /**
     * Needs API 23, whereas the support class also serves older versions.
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
