/*
 * Forwards every check-state change of the compound button to the fragment, ignoring which button
 * changed and its new state.
 */
package com.mi.earing.upload

import android.widget.CompoundButton

internal class AgreementCheckListener(private val fragment: AudioUploadFragment) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        fragment.onAgreementCheckedChanged()
    }
}
