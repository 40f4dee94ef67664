/*
 * Click handler that flips the fragment's CP host state and sets the switch in the fragment's view
 * to match.
 */
package com.mi.earing.develop

import android.view.View
import com.kyleduo.switchbutton.SwitchButton
import com.mi.earing.R

internal class SwitchHostToggleListener(private val fragment: DevelopFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The state is written before the switch is set, so the two always end up equal.
        if (fragment.cpHostState.isEnabled()) {
            fragment.cpHostState.setEnabled(false)
            fragment.requireView().findViewById<SwitchButton>(R.id.testCPHostSwitch)
                .setChecked(false)
        } else {
            fragment.cpHostState.setEnabled(true)
            fragment.requireView().findViewById<SwitchButton>(R.id.testCPHostSwitch)
                .setChecked(true)
        }
    }
}
