/*
 * Turns a span of text into a link that opens the agreement web page through the router, drawn in
 * the app's selected-text colour.
 */
package com.mi.earing.upload

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.mi.earing.R
import com.mi.earing.router.Router

class AgreementLinkSpan(private val fragment: AudioUploadFragment) : ClickableSpan() {
    override fun onClick(widget: View) {
        Router.instance.open(fragment.context, "/view/h5?url=http://cdn.example/JSY/CDN/IMG/banner/a6a5c87e629863793bf2d4c1efe8afed")
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // Reading the colour needs the fragment's resources, which exist only while it is
        // attached; otherwise the default link styling from super stays.
        if (fragment.isAdded) {
            ds.color = fragment.resources.getColor(R.color.text_detail_select)
        }
    }
}
