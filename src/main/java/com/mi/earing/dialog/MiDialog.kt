/*
 * Builds a styled two-button dialog. The Builder gathers the title, message, button texts, size,
 * cancelability and listener, and build() inflates mi_dialog, fills it and wires both buttons. The
 * buttons never dismiss the dialog themselves: the listener receives the dialog and must call
 * dismiss when it should close. Without a listener, the buttons do nothing.
 */
package com.mi.earing.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.mi.earing.R

/**
 * A two-button dialog with a title and a message, made by its [Builder]; the buttons report to the
 * [EventListener], which decides whether the dialog closes.
 */
class MiDialog private constructor(context: Context) : Dialog(context, R.style.Dialog) {

    /**
     * Both callbacks do nothing by default, so a subclass overrides only the button it cares
     * about.
     */
    open class EventListener {
        open fun onLeftButtonClick(dialog: MiDialog) {}

        open fun onRightButtonClick(dialog: MiDialog) {}
    }

    class Builder(private val context: Context) {
        private var width = ViewGroup.LayoutParams.MATCH_PARENT
        private var height = ViewGroup.LayoutParams.WRAP_CONTENT
        private var title: String? = null
        private var content: String? = null
        private var cancelable = true
        private var leftText: String? = null
        private var rightText: String? = null
        private var listener: EventListener? = null

        /**
         * WRAP_CONTENT is already the default height, so this only resets a height changed
         * earlier.
         */
        fun wrapHeight() = apply { height = ViewGroup.LayoutParams.WRAP_CONTENT }

        fun fixWidth(width: Int) = apply { this.width = width }

        fun title(title: String) = apply { this.title = title }

        fun content(content: String) = apply { this.content = content }

        fun cancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }

        fun btnLeftText(text: String) = apply { leftText = text }

        fun btnRightText(text: String) = apply { rightText = text }

        fun listener(listener: EventListener) = apply { this.listener = listener }

        /**
         * Each build() makes a new dialog, and texts, size and cancelability are fixed at that
         * moment. The click lambdas read listener only when clicked, so a listener() set after
         * build still takes effect. A null title, content or button text leaves that view empty.
         */
        fun build(): MiDialog {
            val dialog = MiDialog(context)
            val view = LayoutInflater.from(context).inflate(R.layout.mi_dialog, null)
            view.findViewById<TextView>(R.id.mi_dialog_title).text = title
            view.findViewById<TextView>(R.id.mi_dialog_content).text = content
            val left = view.findViewById<TextView>(R.id.mi_dialog_left)
            val right = view.findViewById<TextView>(R.id.mi_dialog_right)
            left.text = leftText
            right.text = rightText
            left.setOnClickListener { listener?.onLeftButtonClick(dialog) }
            right.setOnClickListener { listener?.onRightButtonClick(dialog) }
            // The view was inflated without a parent, so the XML root's own size is ignored and
            // the width and height given here decide it.
            dialog.setContentView(view, ViewGroup.LayoutParams(width, height))
            dialog.setCancelable(cancelable)
            // cancelable governs both the back key and touches outside the dialog.
            dialog.setCanceledOnTouchOutside(cancelable)
            return dialog
        }
    }
}
