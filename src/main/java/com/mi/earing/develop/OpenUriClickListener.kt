/*
 * Click handler that closes the dialog, then opens the URI typed into the input as a view intent
 * limited to this app's own package.
 */
package com.mi.earing.develop

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import com.mi.earing.base.log.Logger
import com.mi.earing.base.widget.CustomTipDialog as TipDialog
import kotlin.jvm.internal.Ref

internal class OpenUriClickListener(
    private val fragment: DevelopFragment,
    private val dialogRef: Ref.ObjectRef<TipDialog?>,
    private val input: EditText
) : View.OnClickListener {

    override fun onClick(v: View?) {
        dialogRef.element?.dismiss()
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setPackage(fragment.requireContext().packageName)
            val uriStr = input.text.toString()
            // Empty input does nothing, and the dialog has already been closed by then.
            if (!TextUtils.isEmpty(uriStr)) {
                intent.data = Uri.parse(uriStr)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                fragment.requireContext().startActivity(intent)
            }
        } catch (e: Exception) {
            // Parse or launch errors, such as having no matching activity, are logged instead of
            // crashing.
            Logger.error("tryCatch", e)
        }
    }
}
