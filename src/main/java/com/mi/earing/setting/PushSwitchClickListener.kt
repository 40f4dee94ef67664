/*
 * Click handler that reads the pushSwitch's checked state from the fragment's view at click time
 * and passes it to setPushSwitch; requireView throws if the view is gone.
 */
package com.mi.earing.setting

import android.view.View
import com.kyleduo.switchbutton.SwitchButton
import com.mi.earing.R

internal class PushSwitchClickListener(private val mFragment: PushMessageManagerFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val pushSwitch = mFragment.requireView()
                .findViewById<SwitchButton>(R.id.pushSwitch)
        mFragment.setPushSwitch(pushSwitch.isChecked)
    }
}
