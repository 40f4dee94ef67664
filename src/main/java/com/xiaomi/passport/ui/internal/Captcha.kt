/*
 * Holds a captcha's optional image together with its ick and URL.
 */
package com.xiaomi.passport.ui.internal

import android.graphics.Bitmap

data class Captcha(val bitmap: Bitmap?, val ick: String, val captchaUrl: String)
