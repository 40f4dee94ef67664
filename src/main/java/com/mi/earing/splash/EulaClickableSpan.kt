/*
 * Span that opens the privacy-clause screen when tapped and draws its text in the
 * text_detail_select color.
 */
package com.mi.earing.splash

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.mi.earing.EulaActivity
import com.mi.earing.R

class EulaClickableSpan(private val activity: SplashActivity) : ClickableSpan() {

    override fun onClick(widget: View) {
        activity.startActivity(EulaActivity.createPrivacyClauseIntent(activity))
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // Runs after super so this color replaces the default link color.
        ds.setColor(activity.resources.getColor(R.color.text_detail_select))
    }
}
