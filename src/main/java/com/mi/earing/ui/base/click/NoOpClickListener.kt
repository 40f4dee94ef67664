/*
 * A shared click listener that does nothing when clicked.
 */
package com.mi.earing.ui.base.click

import android.view.View

object NoOpClickListener: View.OnClickListener {
    override fun onClick(v: View?) {
    }

}
