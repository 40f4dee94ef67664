package com.mi.earing.develop

import android.content.DialogInterface
import android.text.TextUtils
import android.widget.EditText
import com.mi.earing.base.utils.ToastUtils

internal class DomainInputListener(private val parent: ServerUrlClickListener, private val input: EditText) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        var domain = input.text.toString()
        if (TextUtils.isEmpty(domain)) {
            ToastUtils.show("域名不能为空")
            return
        }
        if (!domain.startsWith("http://") && !domain.startsWith("https://")) {
            domain = "http://$domain"
        }
        if (!input.text.toString().endsWith("/")) {
            domain = "$domain/"
        }
        // The new base URL is stored before changeHost runs.
        parent.parent.fragment.configModel.baseUrl = domain
        dialog.dismiss()
        parent.parent.changeHost(parent.index)
    }
}
