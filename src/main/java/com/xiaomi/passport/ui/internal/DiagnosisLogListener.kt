/*
 * Reports the outcome of sending a diagnosis log by dismissing the progress dialog and showing a
 * non-cancelable alert with the remote URL or a failure message.
 */
package com.xiaomi.passport.ui.internal

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.support.v7.app.AlertDialog
import android.text.TextUtils
import com.xiaomi.account.diagnosis.task.SendDiagnosisLogTask
import com.xiaomi.passport.ui.R

internal class DiagnosisLogListener(
    private val context: Context,
    private val progressDialog: ProgressDialog
) : SendDiagnosisLogTask.Callback {
	override fun onResult(success: Boolean, remoteUrl: String?) {
		val activity = context
		// Nothing happens unless the context is an Activity that is not finishing, so the progress
		// dialog stays open otherwise.
		if (activity is Activity && !activity.isFinishing) {
			progressDialog.dismiss()
			val builder = AlertDialog.Builder(context)
			// A success with a null or empty URL shows the failure message.
			if (success && !TextUtils.isEmpty(remoteUrl)) {
				val sentDialogMsg = context.getString(R.string.diagnosis_log_sent_format, remoteUrl)
				builder.setMessage(sentDialogMsg)
			} else {
				builder.setMessage(context.getString(R.string.diagnosis_log_send_failed))
			}
			builder.setPositiveButton(R.string.ok, null)
			builder.setCancelable(false)
			builder.show()
		}
	}
}
