/*
 * Robolectric test of the update check. A silent check on a bare FragmentActivity shows an
 * UpdateDialog titled for version 1.6.0 and records that version as the latest. Tapping later
 * saves a cancel time, and a second check right after shows no dialog.
 */
package com.mi.earing.update;

import static com.mi.earing.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.mi.earing.MainLooper;
import com.mi.earing.R;
import com.mi.earing.prefs.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * J08: the silent check at start (MainActivity.delayInit calls checkUpdate) finds the stand-in's
 * newer version and offers it; "later" keeps the next silent check quiet for a day.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {

    @Test
    public void silentCheckOffersTheNewerVersionAndLaterQuietsTheNextOne() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UpdateManager.Companion.with(activity).checkUpdate(activity);
        // The check answers asynchronously, so the test waits until the latest dialog is an
        // UpdateDialog before reading it.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        UpdateDialog dialog = (UpdateDialog) ShadowDialog.getLatestDialog();
        assertEquals("New version 1.6.0", ((TextView) dialog.findViewById(R.id.update_title)).getText().toString());
        // The version name is read from the manager's instance for the same activity, so check and
        // dialog share one stored result.
        assertEquals("1.6.0", UpdateManager.Companion.getInstance(activity).getLatestVersionName());

        dialog.findViewById(R.id.update_later).performClick();
        waitFor(() -> !dialog.isShowing());
        // Any positive value shows that the later tap stored a cancel time; the exact clock value
        // is not checked.
        assertTrue(PreferenceStore.INSTANCE.getLastUpdateCancelTime() > 0);

        // Resetting ShadowDialog forgets the first dialog, so a non-null latest dialog below could
        // only come from the second check.
        ShadowDialog.reset();
        UpdateManager.Companion.with(activity).checkUpdate(activity);
        // One second of main-looper time gives the second check room to show a dialog before the
        // null check.
        MainLooper.runFor(1000);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
