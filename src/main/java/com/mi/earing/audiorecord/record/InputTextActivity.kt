/*
 * Lets the user edit one piece of text within length bounds passed in the launching intent, and
 * returns it as the "text" extra with RESULT_OK. onCreate reads title, text, min and max from the
 * intent, fills the editor and attaches a TextWatcher. The watcher trims input that is too long,
 * recolors the counter and turns the finish action grey or purple depending on minLength. The
 * finish action rejects text shorter than minLength with a toast; otherwise it sets the result and
 * finishes. originalText lets back navigation ask for confirmation only when the text has changed.
 */
package com.mi.earing.audiorecord.record

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.mi.earing.BaseActivity
import com.mi.earing.R
import com.mi.earing.base.utils.DensityUtils
import com.mi.earing.base.utils.KeyboardUtils
import com.mi.earing.base.utils.ToastUtils
import com.mi.earing.base.widget.CustomTipDialog as TipDialog
import com.mi.earing.ui.widget.TextActionItem
import kotlinx.android.synthetic.main.activity_input_text.*

class InputTextActivity : BaseActivity() {

    // Read from the "max" extra and defaults to 0, in which case the watcher cuts any typed
    // character back to an empty text.
    private var maxLength = 0
    private var minLength = 0
    // The starting text; back handling compares the current text with it to decide whether to ask
    // before leaving.
    private var originalText = ""

    override fun onBackPressedSupport() {
        val text = SpannableString(getString(R.string.draft_warning))
        // Ask for confirmation before discarding changed text
        if (!TextUtils.equals(edit_text.text.toString(), originalText)) {
            // Declared before it is assigned so that both button listeners can refer to, and
            // dismiss, the dialog they belong to.
            var dialog: TipDialog? = null
            dialog = TipDialog.Builder(this)
                .setMessage(text)
                .setRightButton(R.string.cancel, View.OnClickListener {
                    dialog?.dismiss()
                })
                .setLeftButton(R.string.text_confirm, View.OnClickListener {
                    // Confirm runs the default back handling, which leaves without setting a
                    // result here, so the edit is dropped.
                    super.onBackPressedSupport()
                    dialog?.dismiss()
                })
                .setCancelable(true)
                .create()
            dialog.show()
        } else {
            super.onBackPressedSupport()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_input_text)
        title_bar.setLeftAction { onBackPressed() }
        val finishAction = title_bar.addRightAction(TextActionItem(getString(R.string.edit_finish)) {
            val resultText = edit_text.text.toString()
            // Example: with min 5, a 3-character text shows the too-short toast and the screen
            // stays open.
            if (resultText.length < minLength) {
                ToastUtils.showToast(R.string.edit_text_too_less, minLength)
            } else {
                val resultIntent = Intent().apply { putExtra("text", resultText) }
                setResult(Activity.RESULT_OK, resultIntent)
                finish()
            }
        })
        // Starts grey even if the initial text already meets minLength; only the watcher changes
        // it later.
        finishAction.setTextColor(0xFF888888.toInt())
        finishAction.setPadding(0, 0, DensityUtils.dp2px(10f), 0)
        title_bar.setTitleText(intent?.getStringExtra("title").orEmpty())
        originalText = intent?.getStringExtra("text").orEmpty()
        edit_text.setText(originalText)
        maxLength = intent.getIntExtra("max", 0)
        minLength = intent.getIntExtra("min", 0)
        text_limit.text = maxLength.toString()
        // The counter shows the current length followed by "/", and text_limit next to it shows
        // the maximum.
        text_count.text = originalText.length.toString() + "/"
        edit_text.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Example: with max 10 and 12 characters pasted, the text is reset to its first 10
                // characters and the cursor moves to the end. setText then runs this watcher again
                // with exactly 10 characters, so that call takes the next branch.
                if (s.length > maxLength) {
                    // Cut the input back to the allowed length
                    edit_text.setText(s.toString().substring(0, maxLength))
                    edit_text.setSelection(maxLength)
                    text_count.setTextColor(0xFFE32624.toInt())
                    text_count.text = maxLength.toString() + "/"
                    ToastUtils.showToast(getString(R.string.input_too_long, maxLength))
                } else if (s.length == maxLength) {
                    text_count.setTextColor(0xFFE32624.toInt())
                    text_count.text = s.length.toString() + "/"
                } else {
                    // Below the limit the finish action stays grey until the length reaches
                    // minLength, then turns purple.
                    if (s.length < minLength) {
                        finishAction.setTextColor(0xFF888888.toInt())
                    } else {
                        finishAction.setTextColor(0xFF6D58FF.toInt())
                    }
                    text_count.setTextColor(0xFF888888.toInt())
                    text_count.text = s.length.toString() + "/"
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        KeyboardUtils.showSoftInput(edit_text)
    }

    override fun onDestroy() {
        super.onDestroy()
        KeyboardUtils.hideSoftInput(edit_text)
    }
}
