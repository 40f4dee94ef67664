/*
 * Shows a bottom-sheet dialog for editing one line of text. The Builder stores a listener, a title
 * and initial text, and build() creates the dialog and applies them. The constructor inflates the
 * layout and wires cancel and confirm: each one notifies the listener and then dismisses the
 * sheet. show() opens the sheet and requests the soft input.
 */
package com.mi.earing.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.support.design.widget.BottomSheetDialog
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.mi.earing.R
import com.mi.earing.base.utils.KeyboardUtils
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.onClick

/**
 * The layout is inflated with a null parent because setContentView attaches it to the sheet.
 */
@SuppressLint("InflateParams")
class ProfileInputDialog private constructor(val activity: Activity) {
    private val context: Context
    var dialog: BottomSheetDialog
    private var listener: ProfileEditListener? = null
    var rootView: View
    private var edtNickName: EditText

    private fun setTitle(text:String?){
        val txtTitle=rootView.findViewById<TextView>(R.id.title)
        txtTitle.text=text
    }

    private fun setContent(text: String?){
        edtNickName.setText(text)
    }

    init {
        dialog = BottomSheetDialog(activity, R.style.BottomSheetDialog)
        context = activity.applicationContext
        rootView = activity.layoutInflater.inflate(R.layout.dialog_profile_input, null)
        edtNickName=rootView.findViewById(R.id.edtNickname)
        dialog.setContentView(rootView)
        // Outside taps leave the sheet open, so a stray touch does not discard the edit.
        dialog.setCanceledOnTouchOutside(false)
        // The container is looked up after setContentView; if it is absent, the default background
        // stays.
        val contentContainer = dialog.findViewById<View>(R.id.design_bottom_sheet)
        if (contentContainer != null) {
            // let the rounded layout show through the sheet container
            contentContainer.backgroundColor = ContextCompat.getColor(context, R.color.transparent)
        }
        val cancelAction = rootView.findViewById<View>(R.id.cancel)
        cancelAction.onClick {
            listener?.onCancel()
            dialog.dismiss()
        }
        val confirmAction = rootView.findViewById<View>(R.id.confirm)
        confirmAction.onClick {
            // The listener gets the current text, which may be empty, before the sheet closes.
            listener?.onConfirm(edtNickName.text.toString())
            dialog.dismiss()
        }
        edtNickName.addTextChangedListener(ConfirmTextWatcher(this))
    }

    fun show() {
        // The guard avoids showing an open sheet twice, but the keyboard request runs on every
        // call.
        if (!dialog.isShowing)
            dialog.show()
        KeyboardUtils.showSoftInput(activity)
    }

    class Builder(val activity: Activity) {

        private var listener: ProfileEditListener?=null
        private var title: String?=null
        private var content: String?=null
        fun setListener(l: ProfileEditListener): Builder {
            this.listener=l
            return this
        }

        /**
         * Takes a string resource id and resolves it immediately.
         */
        fun setTitle(title: Int): Builder {
            this.title=activity.resources.getString(title)
            return this
        }

        fun setContent(content: String?):Builder{
            this.content = content
            return this
        }

        /**
         * Each call inflates a new dialog; unset title or content is passed on as null.
         */
        fun build():ProfileInputDialog{
            var dialog=ProfileInputDialog(activity)
            dialog.listener=listener
            dialog.setTitle(title)
            dialog.setContent(content)
            return dialog
        }
    }
}
