/*
 * Drives PermissionHelper against a Robolectric activity and records each answer and rationale in
 * lists, so the asserts see what reached the caller and what was asked of the system. One test
 * covers already granted permissions and a full request round trip. The other covers the mode that
 * shows a rationale once per permission.
 */
package app.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PermissionHelperTest {

    private static final String MIC = Manifest.permission.RECORD_AUDIO;
    private static final String STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;

    /**
     * JUnit makes a new instance per test, so each test starts with a fresh activity and empty
     * lists.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> results = new ArrayList<>();
    private final List<String> rationales = new ArrayList<>();

    private final PermissionCallback callback = new PermissionCallback() {
        @Override
        public void onPermissionResult(List<String> granted, List<String> denied, boolean systemInteraction) {
            results.add("granted=" + granted + " denied=" + denied);
        }

        @Override
        public void showRationale(List<String> permissions) {
            rationales.addAll(permissions);
        }
    };

    @Test
    public void grantedPermissionsAnswerAtOnceAndDeniedOnesAreRequested() {
        // STORAGE is granted, so this request answers through the callback at once, without a
        // system dialog.
        shadowOf(activity.getApplication()).grantPermissions(STORAGE);
        PermissionHelper.requestPermissions(activity, callback, PermissionHelper.MODE_DEFAULT, STORAGE);
        assertEquals(Collections.singletonList("granted=[" + STORAGE + "] denied=[]"), results);

        // STORAGE is already granted, so only MIC reaches the system request.
        PermissionHelper.requestPermissions(activity, callback, PermissionHelper.MODE_DEFAULT, STORAGE, MIC);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{MIC}, request.requestedPermissions);
        PermissionHelper.onRequestPermissionsResult(activity, request.requestCode, new String[]{MIC},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // The granted list puts the newly granted MIC before the already granted STORAGE, and the
        // assert depends on that order.
        assertEquals("granted=[" + MIC + ", " + STORAGE + "] denied=[]", results.get(1));
        // The pending callback is dropped once its result has been delivered.
        assertNull(PermissionHelper.pendingCallbacks.get(request.requestCode));
    }

    @Test
    public void oncePerPermissionShowsTheRationaleOnlyTheFirstTime() {
        // In this mode the first request shows the rationale instead of asking the system.
        PermissionHelper.requestPermissions(activity, callback, PermissionHelper.MODE_ONCE_PER_PERMISSION, MIC);
        assertEquals(Arrays.asList(MIC), rationales);
        assertNull(shadowOf(activity).getLastRequestedPermission());

        // The second request skips the rationale and asks the system, and a shared preference now
        // marks MIC as checked.
        PermissionHelper.requestPermissions(activity, callback, PermissionHelper.MODE_ONCE_PER_PERMISSION, MIC);
        assertEquals(1, rationales.size());
        assertNotNull(shadowOf(activity).getLastRequestedPermission());
        assertEquals(true, activity.getSharedPreferences("fm.qingting.common_PermissionCheckRecord", 0)
                .getBoolean("permission_checked_" + MIC, false));
    }
}
