/*
 * On click, copies the password field's text into the login step and submits that step through the
 * fragment's presenter.
 */
package com.xiaomi.passport.ui.internal

import android.support.design.widget.TextInputEditText
import android.view.View
import com.xiaomi.passport.ui.R

internal class PasswordSubmitClickListener(
    private val fragment: PhoneFragment,
    private val request: PasswordLoginStep
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // requireView throws if the fragment has no view when clicked.
        request.password =
            fragment.requireView().findViewById<TextInputEditText>(R.id.password).text.toString()
        fragment.presenter.submitPassword(request)
    }
}
