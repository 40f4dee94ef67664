/*
 * Toggles the stored mobile_play_switch flag on each click and mirrors the new value on the
 * fragment's wifiPlaySwitch.
 */
package com.mi.earing.setting

import android.view.View
import com.kyleduo.switchbutton.SwitchButton
import com.mi.earing.R

class WifiPlayClickListener(private val fragment:SettingFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        // A missing key reads as false, so the first click stores true and checks the switch.
        if (fragment.spManager.getBoolean("mobile_play_switch", false)) {
            fragment.spManager.putBoolean("mobile_play_switch", false)
            fragment.view!!.findViewById<SwitchButton>(R.id.wifiPlaySwitch).isChecked = false

        } else {
            fragment.spManager.putBoolean("mobile_play_switch", true)
            fragment.view!!.findViewById<SwitchButton>(R.id.wifiPlaySwitch).isChecked = true
        }
    }
}
