/*
 * Builds the intent that starts InputTextActivity, storing the title, initial text and length
 * bounds under the "title", "text", "min" and "max" extras.
 */
package com.mi.earing.audiorecord.record

import android.content.Context
import android.content.Intent

object InputTextIntentFactory {
    fun createIntent(context: Context?, title: String, text: String, minLength: Int, maxLength: Int): Intent {
        return Intent(context, InputTextActivity::class.java).apply {
            putExtra("title", title)
            putExtra("text", text)
            putExtra("min", minLength)
            putExtra("max", maxLength)
        }
    }
}
