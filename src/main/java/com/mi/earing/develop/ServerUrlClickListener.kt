/*
 * Click handler for one row of the host list. If the row holds the current ServerConfig.baseUrl,
 * it opens a dialog prefilled with that URL, wired to DomainInputListener on confirm and
 * DismissListener on cancel. Any other row switches directly through changeHost(index).
 */
package com.mi.earing.develop

import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.EditText
import com.mi.earing.server.config.ServerConfig

internal class ServerUrlClickListener(val parent: DevelopFragment.HostAdapter, val index: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (parent.list[index] == ServerConfig.baseUrl) {
            val input = EditText(parent.context)
            input.setText(ServerConfig.baseUrl)
            AlertDialog.Builder(parent.context)
                    .setView(input)
                    .setPositiveButton("确定", DomainInputListener(this, input))
                    .setNegativeButton("取消", DismissListener)
                    .show()
        } else {
            parent.changeHost(index)
        }
    }
}
