/*
 * Handles a tap on the agreement action by checking the agreement checkbox first.
 */
package com.xiaomi.passport.ui.internal

import android.support.design.widget.TextInputLayout
import android.view.View
import android.widget.CheckBox
import com.xiaomi.passport.ui.R

class AgreementClickListener(private val fragment: PassportFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        val checkBox = fragment.requireView().findViewById<CheckBox>(R.id.cb_agree_something)
        if(checkBox.isChecked) {
            // When userAgreementData is null, the acceptor receives a null id.
            fragment.agreementAcceptor.accept(fragment.userAgreementData?.agreementId)
        }else {
            // An unchecked box shows the error under the agreement instead, which
            // AgreementCheckedListener clears once the box is checked.
            val errorLabelText = fragment.requireView().findViewById<TextInputLayout>(R.id.user_agreement_error_tip)
            errorLabelText.error = fragment.getString(R.string.passport_error_user_agreement_error)
        }
    }

}
