/*
 * On tap, starts a social login for the sid in the fragment's arguments, but only while its
 * activity exists and is not finishing.
 */
package com.xiaomi.passport.ui.internal

import android.view.View

class SnsLoginClickListener(private val fragment: BaseFragment2,
                            private val callback: SnsLoginCallback) : View.OnClickListener {
    override fun onClick(view: View) {
        if(fragment.activity != null && !fragment.activity!!.isFinishing)
            (callback as SnsLoginHandler).login(fragment.activity!!, fragment.arguments!!.getString("sid"))
    }
}
