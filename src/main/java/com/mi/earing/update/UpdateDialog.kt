package com.mi.earing.update

import android.app.Dialog
import android.content.Context
import android.support.annotation.StringRes
import android.view.View
import android.widget.TextView
import com.mi.earing.R

/**
 * The update offer: the new version and what it brings, "update" and "later". show(state) turns it
 * into a plain message (LoadingDialog.downloadingState() while the package downloads).
 */
class UpdateDialog(context: Context, versionName: String?, desc: String?,
                   update: View.OnClickListener, later: View.OnClickListener) : Dialog(context) {

    init {
        setContentView(R.layout.update_dialog)
        setCanceledOnTouchOutside(false)
        findViewById<TextView>(R.id.update_title).text = context.getString(R.string.update_found, versionName ?: "")
        findViewById<TextView>(R.id.update_desc).text = desc ?: ""
        findViewById<View>(R.id.update_now).setOnClickListener(update)
        findViewById<View>(R.id.update_later).setOnClickListener(later)
    }

    fun show(@StringRes state: Int) {
        findViewById<TextView>(R.id.update_desc).setText(state)
        findViewById<View>(R.id.update_now).visibility = View.GONE
        findViewById<View>(R.id.update_later).visibility = View.GONE
        show()
    }
}
