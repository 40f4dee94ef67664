/*
 * Reloads a captcha on click: fetches it from the captcha URL through errorDialogs, shows its
 * image, and stores its token in the shared captchaText holder, where any code holding that same
 * reference sees it.
 */
package com.xiaomi.passport.ui.internal

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.xiaomi.accountsdk.utils.AccountLogger
import java.io.IOException
import kotlin.jvm.internal.Ref

internal class CaptchaClickListener(
    private val errorDialogs: ErrorDialogs,
    private val captcha: Captcha,
    private val captchaImage: ImageView,
    private val captchaText: Ref.ObjectRef<String?>,
    private val context: Context
) : View.OnClickListener {
	override fun onClick(v: View?) {
		errorDialogs.fetch(captcha.captchaUrl)
			.subscribe({
				captchaImage.setImageBitmap(it.image)
				this.captchaText.element = it.token
			},
				{ e: Throwable ->
					AccountLogger.e("Passport", "captcha", e)
					// Network failures get the network-error dialog; any other error gets the
					// general dialog.
					if (e is IOException) {
						errorDialogs.showNetworkError(e, context)
					} else {
						errorDialogs.show(e, context)
					}
				}
			)
	}
}
