/*
 * Shows a wrap-content popup below an anchor view while dimming the host activity window. Touching
 * the popup dismisses it and opens a web page through WebFragment, and dismissal is handed to
 * WindowAlphaResetListener. A null activity shows nothing.
 */
package com.mi.earing.ui.widget

import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.WindowManager
import android.widget.PopupWindow

import com.mi.earing.R
import com.mi.earing.jsbridge.WebFragment

import com.mi.earing.home.common.widget.WindowAlphaResetListener
import org.jetbrains.anko.onClick

class SourcePopup {

    companion object {
        fun show(activity:Activity?,  anchorView:View){

            activity ?:return
            val contentView = activity.layoutInflater.inflate(R.layout.lt_source_pop, null, true)

            val window = PopupWindow(contentView, WRAP_CONTENT, WRAP_CONTENT)

            ////设置背景透明度  (0.0-1.0)
            val lp = activity.window.attributes
            // An alpha of 0.4 leaves the activity window at 40% opacity while the popup is open.
            lp.alpha = 0.4f
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            activity.window.attributes = lp

            window.isTouchable = true
            // Being focusable lets the popup take key events such as back.
            window.isFocusable = true
            //设置PopupWindow的背景
            window.setBackgroundDrawable(BitmapDrawable())
            // Together with the non-null background, this lets touches outside the popup dismiss
            // it.
            window.isOutsideTouchable = true
            window.setOnDismissListener(WindowAlphaResetListener(activity))

            // click anywhere on the popup: close it and open the store page
            contentView.onClick {
                window.dismiss()
                WebFragment.openUrl(url ="http://app.mi.com/details?id=com.leting&ref=search" )
            }

            window.showAsDropDown(anchorView)
            window.update()

        }
    }

}
