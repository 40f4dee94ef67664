package app.permission;

import android.app.Activity;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Holds one request session: the lists, request code and activity reference are filled by
 * PermissionHelper before the rationale is shown, and read back by requestPermissions and
 * finishRequest.
 */
public abstract class PermissionCallback {
    private static final String TAG = "PermissionCallback";
    List<String> grantedPermissions;
    List<String> deniedPermissions;
    int requestCode;
    private WeakReference<Activity> activityRef;

    public abstract void onPermissionResult(List<String> grantedPermissions, List<String> deniedPermissions, boolean systemInteraction);

    /**
     * Called with the permissions needing explanation. Subclasses must override it unless every
     * request uses MODE_SKIP_RATIONALE, since any non-empty rationale list reaches this throwing
     * default.
     */
    public void showRationale(List<String> permissions) {
        throw new UnsupportedOperationException("Method onShowRationale() not implemented.");
    }

    /**
     * Call this method after showing the rationale to request the permissions that are not granted yet.
     */
    public final void requestPermissions() {
        Activity activity = activityRef.get();
        if (activity == null) {
            Log.w(TAG, "Activity gone during rationale display.");
            return;
        }
        // Reuses the stored request code, so the result is routed to this same callback through
        // PermissionHelper.pendingCallbacks.
        ActivityCompat.requestPermissions(activity, deniedPermissions.toArray(new String[deniedPermissions.size()]), requestCode);
    }

    /**
     * Finish the permission request session without asking the system again.
     * It will be removed from the internal tracking table.
     */
    public final void finishRequest() {
        PermissionHelper.pendingCallbacks.remove(requestCode);
        onPermissionResult(grantedPermissions, deniedPermissions, true);
    }

    /**
     * Weak reference so a callback left in the static pending table does not keep a finished
     * activity alive.
     */
    void attachActivity(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }
}
