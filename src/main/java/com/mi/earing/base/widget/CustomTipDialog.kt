/*
 * Builds a tip dialog that sits at the bottom of the screen, with a title, an optional plain or
 * spannable message, up to two buttons, an optional custom view and an optional close icon. The
 * nested Builder only records settings. create() constructs the dialog, whose init inflates the
 * layout and caches its child views, then fills or hides each section from the recorded settings.
 * The caller must then call show(), which stretches the window to full width and pins it to the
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

class CustomTipDialog(context: Context, theme: Int) : Dialog(context, theme) {
    /**
     * These child views are looked up once in init and filled later by Builder.create(), which can
     * read the private fields because it is nested in this class.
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
        // The layout is inflated with no parent, so the root's own layout params are dropped, and
        // addContentView below supplies full width and content height instead.
        val view = inflater.inflate(R.layout.tip_dialog_new, null)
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
     * The window params are built from the current attributes with full width, content height and
     * bottom gravity, and are applied only after super.show(), so the shown window takes them.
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
     * Settings are collected through chainable setters, and no view is touched until create().
     * Each create() call builds a fresh dialog from the current state.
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
         * When this is set, it takes precedence over message in create(), and gravity is then not
         * applied.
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
         * Sets the gravity applied to a plain-text message only; a spannable message ignores it.
         */
        fun setGravity2(gravity: Int): Builder {
            this.gravity = gravity
            return this
        }

        fun setLeftButton(text: String, clickListener: View.OnClickListener): Builder {
            this.leftText = text
            this.leftListener = clickListener
            return this
        }

        /**
         * Mind the mapping in create(): the text and listener given here end up on the leftBtn
         * view, while setLeftButton values go to rightBtn.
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
         * The view is attached to the dialog in create(). A View can have only one parent, so it
         * must not already be attached elsewhere.
         */
        fun setCustomView(view: View): Builder {
            this.customView = view
            return this
        }

        fun setCancelable( cancelable: Boolean): Builder {
            this.cancelable = cancelable
            return this
        }



        fun create(): CustomTipDialog {
            val dialog = CustomTipDialog(context, R.style.Dialog)
            dialog.titleView.text = title
            // TextUtils.isEmpty counts the default empty string as empty, so if no message setter
            // was called, the message view is hidden.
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

            // Example: if only setRightButton was called, the row is visible, leftBtn shows
            // rightText and rightBtn is gone. If neither was called, the whole row is hidden.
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
                // addView throws IllegalStateException when customView already has a parent, so
                // calling create() a second time on a builder that holds a custom view fails.
                dialog.customLayout.addView(customView)
            }

            if (showCancelIcon) {
                dialog.cancel.visibility = View.VISIBLE
                // The close icon dismisses rather than cancels, so it still closes the dialog when
                // cancelable is false.
                dialog.cancel.setOnClickListener(DismissClickListener(dialog))
            } else {
                dialog.cancel.visibility = View.GONE
            }


            dialog.setCancelable(cancelable)
            dialog.setCanceledOnTouchOutside(cancelable)

            // Non-cancelable dialogs also get BackKeyBlocker as their key listener.
            if (!cancelable) {
                // setCancelable(false) already stops Back from cancelling. This listener also
                // consumes the Back down event before the dialog's own key handling sees it.
                dialog.setOnKeyListener(BackKeyBlocker)
            }
            // The dialog is returned without being shown. Calling show() applies the full-width
            // bottom window layout.
            return dialog
        }
    }
}
