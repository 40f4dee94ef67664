/*
 * Opens the settings page, taps its contact row and presses the QR dialog's button. It then checks
 * the toast, that the dialog closed, and that exactly one non-empty .jpg file was written to the
 * erting folder of external storage.
 */
package com.mi.earing.dialog

import android.Manifest
import android.os.Environment
import android.view.View
import com.mi.earing.PageHost
import com.mi.earing.R
import com.mi.earing.setting.newSettingFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** J67: the settings page's contact row shows the QR dialog; its button saves the picture as a JPEG and says so. */
@RunWith(RobolectricTestRunner::class)
class WxContactDialogTest {

    @Test
    fun theContactRowsDialogSavesTheQrPicture() {
        // The write permission is granted up front so the save can go ahead without a permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val page = PageHost.open(newSettingFragment())
        page.requireView().findViewById<View>(R.id.contactService).performClick()
        val dialog = ShadowDialog.getLatestDialog() as WxContactDialog

        dialog.findViewById<View>(R.id.bt_wx).performClick()
        PageHost.idle { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast())
        assertFalse(dialog.isShowing)
        // listFiles()!! fails if the folder was never created, and single() fails if more than one
        // file is there.
        val saved = File(Environment.getExternalStorageDirectory(), "erting").listFiles()!!.single()
        assertTrue(saved.name.endsWith(".jpg") && saved.length() > 0)
    }
}
