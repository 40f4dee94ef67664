package com.mi.earing.suggest.fragment

import android.view.View
import com.mi.earing.R
import com.mi.earing.base.rx.io
import com.mi.earing.base.utils.ToastUtils
import com.mi.earing.suggest.request.ComplaintRequest

/**
 * Sends the complaint (E16) with the selected category, cause and contact, and closes the page;
 * the reply is not waited for. Without a selected category nothing is sent.
 */
class SubmitClickListener(private val fragment: ComplaintReportFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        val category = fragment.buttons.firstOrNull { it.tag == 1 }
        if (category == null) {
            ToastUtils.show(R.string.complaint_choose_category)
            return
        }
        val request = ComplaintRequest(fragment.reportId, fragment.reportTitle, category.text.toString(),
                fragment.etCause.text.toString(), fragment.etContact.text.toString())
        fragment.cpDetailViewModel.toPostComplaint(request)
                .compose(io())
                .subscribe(NoOpJsonCallback.EMPTY, NoOpThrowableCallback.EMPTY)
        ToastUtils.show(R.string.complaint_success)
        fragment.goBack()
    }
}
