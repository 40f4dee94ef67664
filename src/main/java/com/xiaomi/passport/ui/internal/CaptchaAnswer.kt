/*
 * Pairs a captcha code with the captcha ick it answers.
 */
package com.xiaomi.passport.ui.internal

class CaptchaAnswer(val captchaCode: String, val captchaIck: String)
