/*
 * Click handler that flips the "SCREEN_ON" preference, which reads false when unset, and sets the
 * miUISwitch view to the new value. It needs the fragment's view to exist, because the !! lookup
 * throws otherwise.
 */
package com.mi.earing.develop

import android.view.View
import com.kyleduo.switchbutton.SwitchButton
import com.mi.earing.R
import com.mi.earing.base.utils.PreferenceHelper

internal class MiUiSwitchListener(private val fragment: DevelopFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (PreferenceHelper.instance.getBoolean("SCREEN_ON", false)) {
            PreferenceHelper.instance.putBoolean("SCREEN_ON", false)
            fragment.view!!.findViewById<SwitchButton>(R.id.miUISwitch).isChecked = false
        } else {
            PreferenceHelper.instance.putBoolean("SCREEN_ON", true)
            fragment.view!!.findViewById<SwitchButton>(R.id.miUISwitch).isChecked = true
        }
    }
}
