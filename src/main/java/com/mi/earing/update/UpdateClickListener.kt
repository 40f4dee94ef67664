/*
 * On click, starts downloading the update unless UpdateManager reports it as already downloaded,
 * then switches the checker's dialog to the downloading state.
 */
package com.mi.earing.update

import android.content.Context
import android.view.View
import com.mi.earing.data.models.jsondata.CommonUpdate
import com.mi.earing.ui.dialog.LoadingDialog

class UpdateClickListener(private val checker: UpdateManager,
                          private val context: Context,
                          private val update: CommonUpdate) : View.OnClickListener {

    override fun onClick(v: View) {
        if (!UpdateManager.hasDownload(checker, context, update)) {
            // The checker's dialog must be set before the click, because it is passed to download
            // with !!.
            checker.download(context, update, true,
                    UpdateManager.getDialog(checker)!!)
            // 开始下载后判断对话框，初始化对话对
            UpdateManager.getDialog(checker)?.show(LoadingDialog.downloadingState())
        }
    }
}
