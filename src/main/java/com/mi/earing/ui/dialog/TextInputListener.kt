package com.mi.earing.ui.dialog

/**
 * Callbacks for a text input: the confirmed text, or cancellation.
 */
interface TextInputListener {

    /**
     * called when a input text is confirmed.
     */
    fun onConfirm(text: String)

    /**
     * called when the input is cancelled.
     */
    fun onCancel()
}
