/*
 * Handles the Back key for a dialog. The first press stores its time in the shared
 * LoadingDialog.BackPressState and shows a hint toast. A second press within 3000 ms dismisses the
 * dialog and finishes the activity held in that state's contextRef.
 */
package com.mi.earing.ui.widget

import android.app.Activity
import android.content.DialogInterface
import com.mi.earing.ui.dialog.LoadingDialog
import android.view.KeyEvent
import com.mi.earing.base.utils.ToastUtils

class BackPressKeyListener(val state: LoadingDialog.BackPressState) : DialogInterface.OnKeyListener {

    override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Only the first down event counts, so a held key or the matching up event is never
            // taken as a second press.
            if (event.repeatCount == 0 && event.action == KeyEvent.ACTION_DOWN) {
                // A stored time of 0 means no earlier press has been recorded.
                if (System.currentTimeMillis() - state.mLastBackPressTime <= 3000
                        && state.mLastBackPressTime != 0L) { // 两次按下Back键时间小于3秒就直接退出
                    dialog.dismiss()
                    (state.contextRef as Activity).finish()
                } else { // 否则显示提示信息
                    state.mLastBackPressTime = System.currentTimeMillis()
                    ToastUtils.show("再按一次退出")
                }
            }
        }
        // Returning false leaves the key unconsumed, so the dialog's own key handling still runs.
        return false
    }
}
