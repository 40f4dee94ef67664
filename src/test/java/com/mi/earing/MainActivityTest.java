/*
 * Starts the main screen through Robolectric and steps its looper with MainLooper to check two
 * things: the update check at start and the hand-off of volume keys. The first test waits for an
 * UpdateDialog, taps "later" and expects a stored cancel time. It then clears the shown dialogs,
 * starts a second activity and runs the looper 1.5 s, expecting no update dialog. The second test
 * sets a listener, checks that a volume-up press is consumed and counted, then clears the listener
 * and checks that the key is no longer consumed.
 */
package com.mi.earing;

import static com.mi.earing.MainLooper.runFor;
import static com.mi.earing.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.mi.earing.prefs.PreferenceStore;
import com.mi.earing.update.UpdateDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** J06 and J08: the main screen's shell (content holder, keys) and its update check at start. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * setup() takes the new activity through create, start, resume and visible, and each call
     * builds a new instance; the first test relies on that to check a second start.
     */
    private static ActivityController<MainActivity> start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    @Test
    public void startFindsTheNewerVersionAndLaterQuietsTheNextStart() {
        start();
        // The update check answers after several looper steps, so the dialog is awaited, and
        // waitFor fails after 10 s.
        waitFor(() -> update() != null);
        UpdateDialog dialog = update();
        assertEquals("New version 1.6.0", ((TextView) dialog.findViewById(R.id.update_title)).getText().toString());

        dialog.findViewById(R.id.update_later).performClick();
        waitFor(() -> !dialog.isShowing());
        // Any positive time shows that "later" stored a cancel; the value itself is not checked.
        assertTrue(PreferenceStore.INSTANCE.getLastUpdateCancelTime() > 0);

        // Clears the record of shown dialogs so update() cannot find the first start's dialog,
        // even though that dialog is already closed.
        ShadowDialog.reset();
        start();
        // With nothing to wait for, the looper runs a fixed 1.5 s (15 steps of 100 ms), giving a
        // second check time to show a dialog.
        runFor(1500);
        assertNull(update());
    }

    /** The update dialog on screen (the home page's own dialogs, such as the topic popup, may show too). */
    private static UpdateDialog update() {
        // Scans every shown dialog rather than only the latest, because a home-page dialog may be
        // the latest one; isShowing skips dialogs already dismissed.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof UpdateDialog && shown.isShowing()) return (UpdateDialog) shown;
        }
        return null;
    }

    @Test
    public void volumeKeysGoToTheListenerWhileOneIsSet() {
        MainActivity main = start().get();
        // A one-element array lets the anonymous listener raise a count the test can read.
        int[] ups = {0};
        main.setSystemVolumeListener(new MainActivity.VolumeKeyListener() {
            @Override public void onVolumeUp() { ups[0]++; }
            @Override public void onVolumeDown() { }
        });
        // A true return means the activity consumed the key, and a count of 1 shows the listener
        // got exactly one call.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertEquals(1, ups[0]);
        main.setSystemVolumeListener(null);
        // With the listener cleared, the key is no longer consumed and onKeyUp returns false.
        assertFalse(main.onKeyUp(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP)));
    }
}
