package com.mi.earing.suggest.fragment

import android.view.View
import android.widget.Button
import com.mi.earing.R

/**
 * Selects the tapped category (tag 1) and clears every other one; tapping the selected category
 * clears it, so at most one is selected.
 */
class CategoryClickListener(private val fragment: ComplaintReportFragment, private val button: Button) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        val select = button.tag != 1
        for (it in fragment.buttons) {
            val selected = select && it === button
            it.tag = if (selected) 1 else 0
            it.background = fragment.resources.getDrawable(if (selected) R.drawable.complaint_button else R.drawable.complaint_bg)
            it.setTextColor(fragment.resources.getColor(if (selected) R.color.white else R.color.black))
        }
    }
}
