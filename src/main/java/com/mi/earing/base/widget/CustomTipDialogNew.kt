/*
 * Builds the same kind of bottom-anchored tip dialog from the tip_dialog_new2 layout, with a
 * title, an optional plain or spannable message, up to two buttons, a custom view slot and a close
 * icon. The Builder only stores values. create() makes the dialog, whose init inflates the layout
 * and keeps references to its children, then sets text, listeners and visibility for each section.
 * The caller must then call show(), which widens the window to full width and anchors it at the
 * bottom.
 */
package com.mi.earing.base.widget

import android.app.Dialog
import android.content.Context
import android.support.annotation.StringRes
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.mi.earing.base.R

class CustomTipDialogNew(context: Context, theme: Int) : Dialog(context, theme) {
    /**
     * These references are resolved once in init and written by Builder.create(), which as a
     * nested class can reach these private fields.
     */
    private val titleView: TextView
    private val messageView: TextView
    private val leftBtn: TextView
    private val rightBtn: TextView
    private val cancel: ImageView
    private val buttonLayout: LinearLayout
    private val customLayout: FrameLayout

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // With a null parent, the root's layout params are discarded, so addContentView gives the
        // content full width and wrap-content height.
        val view = inflater.inflate(R.layout.tip_dialog_new2, null)
        titleView = view.findViewById(R.id.tv_tip_dialog_title)
        messageView = view.findViewById(R.id.tv_tip_dialog_message)
        leftBtn = view.findViewById(R.id.tv_tip_left)
        rightBtn = view.findViewById(R.id.tv_tip_right)
        cancel = view.findViewById(R.id.cancel)
        buttonLayout = view.findViewById(R.id.ll_dialog_btn_container)
        customLayout = view.findViewById(R.id.custom_content)
        addContentView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    /**
     * The params copy the current window attributes, then set full width, content height and
     * bottom gravity. They are assigned after super.show() so the displayed window uses them.
     */
    override fun show() {
        val params = WindowManager.LayoutParams()
        params.copyFrom(window?.attributes)
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        params.gravity = Gravity.BOTTOM
        super.show()
        window?.attributes = params
    }

    /**
     * The setters return the builder for chaining and only store values. Views are filled in
     * create(), and each call produces a new dialog from whatever is stored then.
     */
    class Builder(private val context: Context) {
        private var title = ""
        private var message = ""
        private var rightText = ""
        private var leftText = ""
        private var cancelable = true
        private var rightListener: View.OnClickListener? = null
        private var leftListener: View.OnClickListener? = null
        private var customView: View? = null
        private var showCancelIcon = false
        /**
         * If this is set, create() shows it instead of message and leaves the message gravity
         * unset.
         */
        private  var spannableMessage: SpannableString? =  null
        private var gravity = Gravity.START
        private var timeout: Long = 0



        fun setMessage(message: String): Builder {
            this.message = message
            return this
        }

        fun setMessage(@StringRes messageId: Int): Builder {
            this.message = context.resources.getString(messageId)
            return this
        }

        fun setTitle(@StringRes titleId: Int): Builder {
            this.title = context.resources.getString(titleId)
            return this
        }

        fun setMessage(message: SpannableString): Builder {
            this.spannableMessage = message
            return this
        }

        fun setTitle(title: String): Builder {
            this.title = title
            return this
        }

        /**
         * This gravity affects only the plain-text message; it is not applied when a spannable
         * message is used.
         */
        fun setGravity3(gravity: Int): Builder {
            this.gravity = gravity
            return this
        }

        fun setLeftButton(text: String, clickListener: View.OnClickListener): Builder {
            this.leftText = text
            this.leftListener = clickListener
            return this
        }

        /**
         * In create(), these values are placed on the leftBtn view, and the values from
         * setLeftButton are placed on rightBtn.
         */
        fun setRightButton(text: String, clickListener: View.OnClickListener): Builder {
            this.rightText = text
            this.rightListener = clickListener
            return this
        }

        fun setLeftButton(@StringRes textId: Int, clickListener: View.OnClickListener): Builder {
            this.leftText = context.resources.getString(textId)
            this.leftListener = clickListener
            return this
        }

        fun setRightButton(@StringRes textId: Int, clickListener: View.OnClickListener): Builder {
            this.rightText = context.resources.getString(textId)
            this.rightListener = clickListener
            return this
        }

        fun setShowCancelIcon(showCancelIcon: Boolean): Builder {
            this.showCancelIcon = showCancelIcon
            return this
        }

        /**
         * A View can belong to only one parent, so the view passed here must not already be
         * attached when create() adds it.
         */
        fun setCustomView(view: View): Builder {
            this.customView = view
            return this
        }

        fun setCancelable( cancelable: Boolean): Builder {
            this.cancelable = cancelable
            return this
        }



        fun create(): CustomTipDialogNew {
            val dialog = CustomTipDialogNew(context, R.style.Dialog)
            dialog.titleView.text = title
            // With both defaults left, meaning an empty message and a null spannable, the message
            // view is hidden.
            if (TextUtils.isEmpty(message) && spannableMessage == null) {
                dialog.messageView.visibility = View.GONE
            } else {
                dialog.messageView.visibility = View.VISIBLE
                if(spannableMessage != null) {
                    dialog.messageView.setText(spannableMessage)
                    dialog.messageView.movementMethod = LinkMovementMethod.getInstance()
                } else{
                    dialog.messageView.text = message
                    dialog.messageView.gravity = gravity

                }
            }

            // Example: if only setLeftButton was called, the row is shown, leftBtn is gone and
            // rightBtn shows leftText. If no button was set, the row is hidden entirely.
            if (rightListener == null && leftListener == null) {
                dialog.buttonLayout.visibility = View.GONE
            } else {
                dialog.buttonLayout.visibility = View.VISIBLE
                if (rightListener == null) {
                    dialog.leftBtn.visibility = View.GONE
                } else {
                    dialog.leftBtn.visibility = View.VISIBLE
                    dialog.leftBtn.text = rightText
                    dialog.leftBtn.setOnClickListener(rightListener)
                }

                if (leftListener == null) dialog.rightBtn.visibility = View.GONE else {
                    dialog.rightBtn.visibility = View.VISIBLE
                    dialog.rightBtn.text = leftText
                    dialog.rightBtn.setOnClickListener(leftListener)
                }
            }

            if (customView == null) {
                dialog.customLayout.visibility = View.GONE
            } else {
                dialog.customLayout.visibility = View.VISIBLE
                // A second create() from the same builder with a custom view throws
                // IllegalStateException here, because the view already has a parent.
                dialog.customLayout.addView(customView)
            }

            if (showCancelIcon) {
                dialog.cancel.visibility = View.VISIBLE
                // The close icon calls dismiss, not cancel, so it closes the dialog even when
                // cancelable is false.
                dialog.cancel.setOnClickListener(DismissClickListener(dialog))
            } else {
                dialog.cancel.visibility = View.GONE
            }


            dialog.setCancelable(cancelable)
            dialog.setCanceledOnTouchOutside(cancelable)

            // Cancelability is already off at this point, and BackKeyBlocker additionally consumes
            // the Back down event before the dialog's own key handling.
            if (!cancelable) {
                dialog.setOnKeyListener(BackKeyBlocker)
            }
            // The dialog is returned without being shown. show() must be called, and it applies
            // the bottom full-width layout.
            return dialog
        }
    }
}
