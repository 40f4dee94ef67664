/*
 * Click handler that flips the "new_user_test" preference, which reads false when unset, and sets
 * the newUserSwitch view to match. The switch shows the stored value, and the fragment's view must
 * be non-null for the !! lookup.
 */
package com.mi.earing.develop

import android.view.View
import com.kyleduo.switchbutton.SwitchButton
import com.mi.earing.R
import com.mi.earing.base.utils.PreferenceHelper

internal class NewUserSwitchListener(private val fragment: DevelopFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (PreferenceHelper.instance.getBoolean("new_user_test", false)) {
            PreferenceHelper.instance.putBoolean("new_user_test", false)
            fragment.view!!.findViewById<SwitchButton>(R.id.newUserSwitch).isChecked = false
        } else {
            PreferenceHelper.instance.putBoolean("new_user_test", true)
            fragment.view!!.findViewById<SwitchButton>(R.id.newUserSwitch).isChecked = true
        }
    }
}
