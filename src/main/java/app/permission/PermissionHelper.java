/*
 * Runs Android runtime permission requests. requestPermissions sorts the permissions into granted
 * and denied, and returns at once if none are denied. Otherwise it registers the callback under a
 * fresh request code, then asks the system directly or calls showRationale first, depending on the
 * mode. The Activity must forward its result to onRequestPermissionsResult, which merges the new
 * grants with those already held, invokes the callback and drops the registration. The request
 * counter and the callback table are static and shared by all requests.
 */
package app.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.util.SparseArray;

import fm.qingting.common.exception.ErrorReporter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 权限请求工具类
 */
public class PermissionHelper {
    private static final String TAG = "PermissionHelper";
    /**
     * Pre-incremented before use, so the first request code handed out is 1.
     */
    private static int lastRequestCode;
    /**
     * 每次调用权限申请时都需要显示rationale
     *
     * @see #requestPermissions(Activity, PermissionCallback, int, String...)
     */
    public final static int MODE_DEFAULT = 0;
    /**
     * 某个权限应用仅需申请一次，若之前已申请过则不显示rationale，否则显示
     *
     * @see #requestPermissions(Activity, PermissionCallback, int, String...)
     */
    public final static int MODE_ONCE_PER_PERMISSION = 1;
    /**
     * 对于任何权限，均不显示rationale，直接调用申请
     *
     * @see #requestPermissions(Activity, PermissionCallback, int, String...)
     */
    public final static int MODE_SKIP_RATIONALE = 2;

    /**
     * Maps a request code to the callback awaiting its result. Entries leave here in
     * onRequestPermissionsResult or in PermissionCallback.finishRequest.
     */
    static SparseArray<PermissionCallback> pendingCallbacks = new SparseArray<>();

    /**
     * 用来替代 Activity#onRequestPermissionsResult
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // A code this helper never issued, or one already finished, has no entry, so the result is
        // only logged.
        PermissionCallback callback = pendingCallbacks.get(requestCode);
        if (callback == null) {
            Log.w(TAG, "Corresponding callback not found.");
            return;
        }
        List<String> grantedPermissions = new ArrayList<>();
        List<String> deniedPermissions = new ArrayList<>();
        // Relies on grantResults having the same length and order as permissions. If both are
        // empty, the request was interrupted and the requested permissions are reported as denied.
        if (permissions.length == 0) {
            deniedPermissions.addAll(callback.deniedPermissions);
        }
        for (int i = 0, j = permissions.length; i < j; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                grantedPermissions.add(permissions[i]);
            } else {
                deniedPermissions.add(permissions[i]);
            }
        }
        // Permissions already held before the request are added back, e.g. asking for A and B with
        // A held and B granted by the user gives [B, A].
        grantedPermissions.addAll(callback.grantedPermissions);
        callback.onPermissionResult(grantedPermissions, deniedPermissions, false);
        // Removed only after the callback runs, so the entry is still present while
        // onPermissionResult executes.
        pendingCallbacks.remove(requestCode);
    }

    /**
     * 用来替代下列默认API：
     *
     * @param mode 此值决定self-check的处理方式。
     * @see #MODE_DEFAULT
     * @see #MODE_ONCE_PER_PERMISSION
     * @see #MODE_SKIP_RATIONALE
     * @see Activity#requestPermissions(String[], int)
     */
    public static void requestPermissions(Activity activity, @NonNull PermissionCallback callback, int mode, String... permissions) {
        List<String> deniedList = new ArrayList<>();
        List<String> grantedList = new ArrayList<>();
        for (String permission : permissions) {
            if (hasPermission(activity, permission)) {
                grantedList.add(permission);
            } else {
                deniedList.add(permission);
            }
        }
        // With everything granted, no request code is used and the callback is not registered.
        if (deniedList.isEmpty()) {
            // fast return.
            callback.onPermissionResult(grantedList, deniedList, false);
            return;
        }
        // Callback fields are filled before any system call so both requestPermissions on the
        // callback and the result handler can read them.
        int requestCode = ++lastRequestCode;
        callback.attachActivity(activity);
        callback.grantedPermissions = grantedList;
        callback.deniedPermissions = deniedList;
        callback.requestCode = requestCode;
        pendingCallbacks.put(requestCode, callback);
        List<String> rationale;
        // self-check once per permission
        if (mode == MODE_ONCE_PER_PERMISSION) {
            rationale = new ArrayList<>();
            for (String permission : deniedList) {
                // checkAndMarkPermission returns false only on the first ever check of a
                // permission and records it, so the rationale is shown that first time and later
                // only when the system asks for it.
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
                        || !checkAndMarkPermission(activity, permission)) {
                    rationale.add(permission);
                }
            }
        } else if (mode == MODE_SKIP_RATIONALE) {
            rationale = Collections.emptyList();
        } else {
            rationale = new ArrayList<>();
            for (String permission : deniedList) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    rationale.add(permission);
                }
            }
        }
        // With an empty list the system dialog opens now. Otherwise the callback's showRationale
        // runs (its default throws UnsupportedOperationException) and must later call
        // requestPermissions or finishRequest.
        if (rationale.isEmpty()) {
            // call original api
            ActivityCompat.requestPermissions(activity, deniedList.toArray(new String[0]), requestCode);
        } else {
            // show rationale first
            callback.showRationale(rationale);
        }
    }

    /**
     * 打开当前应用的系统设置页面。
     *
     * @param context context
     */
    public static void openAppSettings(Context context) {
        Uri packageURI = Uri.parse("package:" + context.getPackageName());
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
        // Needed because starting an activity from a non-Activity context without a new task
        // fails.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static boolean hasPermission(Context context, String permission) {
        try {
            return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        } catch (RuntimeException e) {
            ErrorReporter.report(e);
            return false;
        }
    }

    private static boolean checkAndMarkPermission(Context context, String permission) {
        // One private preferences file holds a flag per permission name; apply saves it
        // asynchronously.
        SharedPreferences preferences = context.getSharedPreferences("fm.qingting.common_PermissionCheckRecord", Context.MODE_PRIVATE);
        boolean marked = preferences.getBoolean("permission_checked_" + permission, false);
        if (!marked) {
            preferences.edit().putBoolean("permission_checked_" + permission, true).apply();
        }
        // Returns the state before marking: false on the first call for a permission, true
        // afterwards.
        return marked;
    }
}
