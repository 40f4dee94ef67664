/*
 * Applies the outcome of a push-switch server request to the push switch of a
 * PushMessageManagerFragment. checked is the state the user asked for, and errorChecked picks how
 * a failure is rolled back. Every branch reaches the switch through fragment.view!!, so results
 * must only arrive while the fragment has a view.
 */
package com.mi.earing.setting

import android.arch.lifecycle.Observer
import com.kyleduo.switchbutton.SwitchButton
import com.mi.earing.R
import com.mi.earing.base.utils.PreferenceHelper
import com.mi.earing.base.utils.ToastUtils

class PushSwitchObserver(private val fragment: PushMessageManagerFragment, private val checked: Boolean
                         , private val errorChecked: Boolean) : Observer<Boolean?> {
    override fun onChanged(result: Boolean?) {
        if (result != null) {
            if (result) {
                fragment.view!!.findViewById<SwitchButton>(R.id.pushSwitch).isChecked = checked
                // Stores the state read back from the switch, so the preference matches what the
                // screen shows.
                PreferenceHelper.putBoolean("push_switch", fragment.view!!.findViewById<SwitchButton>(R.id.pushSwitch).isChecked)
            } else {
                // On failure the switch goes back on if errorChecked is set, otherwise it is reverted
                if (errorChecked) {
                    fragment.view!!.findViewById<SwitchButton>(R.id.pushSwitch).isChecked = true
                } else {
                    fragment.view!!.findViewById<SwitchButton>(R.id.pushSwitch).isChecked = !checked
                }
                ToastUtils.showToast(R.string.tip_no_net)
            }
        } else {
            // A null result gets the same rollback as false but a different toast; with
            // checked=true and errorChecked=false the switch ends up off.
            if (errorChecked) {
                fragment.view!!.findViewById<SwitchButton>(R.id.pushSwitch).isChecked = true
            } else {
                fragment.view!!.findViewById<SwitchButton>(R.id.pushSwitch).isChecked = !checked
            }
            ToastUtils.showToast(R.string.push_switch_set_fail)
        }
    }
}
