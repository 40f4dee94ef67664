/*
 * Toggles the host SelectableTextView's isSelect flag on each click and restyles it to match:
 * opaque black text on suggest_edit_bg when cleared, opaque white text on suggest_icon_bg when
 * set.
 */
package com.mi.earing.ui.widget

import android.graphics.Color
import android.view.View

import com.mi.earing.R

internal class SelectClickListener(private val host: SelectableTextView) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (host.isSelect) {
            host.isSelect = false
            host.setBackgroundResource(R.drawable.suggest_edit_bg)
            host.setTextColor(Color.parseColor("#FF000000"))
        } else {
            host.isSelect = true
            host.setBackgroundResource(R.drawable.suggest_icon_bg)
            host.setTextColor(Color.parseColor("#FFFFFFFF"))
        }
    }

}
