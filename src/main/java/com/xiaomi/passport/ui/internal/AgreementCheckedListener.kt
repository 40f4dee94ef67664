/*
 * Clears the agreement error label once the box is checked; unchecking leaves the label as it is.
 */
package com.xiaomi.passport.ui.internal

import android.support.design.widget.TextInputLayout
import android.widget.CompoundButton
import com.xiaomi.passport.ui.R

class AgreementCheckedListener(private val fragment: PassportFragment) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if(isChecked) {
            // 清除错误提示
            val errorLabelText = fragment.requireView().findViewById<TextInputLayout>(R.id.user_agreement_error_tip)
            // The error text is set by AgreementClickListener when the box is left unchecked.
            errorLabelText.error = ""
        }
    }

}
