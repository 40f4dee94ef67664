/*
 * Shows a bottom sheet where the user picks male or female and reports the choice to a
 * GenderPickListener. Instances come only from Builder, which creates the dialog, then sets its
 * listener and pre-checks the radio button for the given gender. Confirm reads the checked button,
 * notifies the listener and dismisses; cancel only dismisses.
 */
package com.mi.earing.ui.dialog

import android.app.Activity
import android.content.Context
import android.support.design.widget.BottomSheetDialog
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import com.mi.earing.R
import com.xiaomi.accountsdk.account.data.Gender
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.onClick

class GenderPickDialog private constructor(val activity: Activity) {
    var dialog = BottomSheetDialog(activity, R.style.BottomSheetDialog)
    private val context: Context
    private var rootView: View
    private val rbMale: RadioButton
    private val rbFemale: RadioButton
    private val rgView: RadioGroup

    private var listener: GenderPickListener? = null

    init {
        // Application context, used here only to resolve the transparent color.
        context = activity.applicationContext
        rootView = activity.layoutInflater.inflate(R.layout.dialog_gender_pick, null)
        rbMale = rootView.findViewById(R.id.rb_male)
        rbFemale = rootView.findViewById(R.id.rb_female)
        rgView = rootView.findViewById(R.id.rg_gender_pick)
        dialog.setContentView(rootView)
        // Touching outside the sheet does not close it.
        dialog.setCanceledOnTouchOutside(false)


        // The bottom sheet's own container is looked up after setContentView; if it is not found,
        // its background is left unchanged.
        dialog.findViewById<View>(R.id.design_bottom_sheet)?.run {
            backgroundColor = ContextCompat.getColor(this@GenderPickDialog.context, R.color.transparent)
        }

        rootView.findViewById<View>(R.id.cancel).onClick { dialog.dismiss() }

        // If neither button is checked, as when Builder got a null gender and the user picked
        // nothing, no callback fires but the sheet still closes.
        rootView.findViewById<View>(R.id.confirm).onClick{
            if (rgView.checkedRadioButtonId == R.id.rb_male) {
                listener?.onGenderPicked(Gender.MALE)
            } else if (rgView.checkedRadioButtonId == R.id.rb_female) {
                listener?.onGenderPicked(Gender.FEMALE)
            }
            dialog.dismiss()
        }
    }

    fun show() {
        if (!dialog.isShowing) {
            dialog.show()
        }
    }

    /**
     * Null leaves both buttons unchecked; any non-null value other than MALE checks the female
     * button.
     */
    private fun setGender(gender: Gender?) {
        if (gender == null) {
            return
        }
        if (gender == Gender.MALE) {
            rgView.check(R.id.rb_male)
        } else {
            rgView.check(R.id.rb_female)
        }
    }

    class Builder(val activity: Activity) {
        private var gender: Gender? = null
        private var listener: GenderPickListener? = null

        fun setListener(l: GenderPickListener): Builder {
            this.listener = l
            return this
        }

        fun setGender(gender: Gender?): Builder {
            this.gender = gender
            return this
        }

        /**
         * Each call creates a separate dialog from the builder's current listener and gender.
         */
        fun build(): GenderPickDialog {
            val dialog = GenderPickDialog(activity)
            dialog.listener = listener
            dialog.setGender(gender)
            return dialog
        }
    }
}
