/*
 * Toggles one selection among the fragment's complaint buttons: the chosen button gets tag 1, a
 * filled background and white text, and every other button gets tag 0 and the plain style.
 */
package com.mi.earing.suggest.fragment

import android.text.TextUtils
import android.view.View
import android.widget.Button
import com.mi.earing.R

class ComplaintButtonListener(private val fragment: SuggestFragment, private val button: Button) :
    View.OnClickListener {

    // Only the clicked button can be selected; clicking a selected button deselects it.
    override fun onClick(p0: View?) {
        fragment.complaintButtons.forEach {
            // Buttons are matched by text, not by reference, so every button with the clicked
            // one's label changes along with it.
            if (!TextUtils.equals(button.text.toString(), it.text.toString())) {
                it.tag = 0
                it.background = fragment.resources.getDrawable(R.drawable.complaint_bg)
                it.setTextColor(fragment.resources.getColor(R.color.black))
            } else {
                // A tag that was never set is not 1, so a fresh button becomes selected on its
                // first click.
                if (button.tag == 1) {
                    it.tag = 0
                    it.background = fragment.resources.getDrawable(R.drawable.complaint_bg)
                    it.setTextColor(fragment.resources.getColor(R.color.black))
                } else {
                    it.tag = 1
                    it.background = fragment.resources.getDrawable(R.drawable.complaint_button)
                    it.setTextColor(fragment.resources.getColor(R.color.white))
                }
            }
        }
    }

}
