/*
 * Developer screen with a title bar and a text field. Tapping the open button passes the field's
 * current text to WebFragment.openUrl unchanged, with no check or normalisation. The title bar's
 * left action goes back.
 */
package com.mi.earing.develop

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.mi.earing.R
import com.mi.earing.jsbridge.WebFragment
import com.mi.earing.ui.fragment.BaseFragment
import com.mi.earing.ui.widget.TitleBarLayout
import org.jetbrains.anko.onClick

class DevWebviewFragment : BaseFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with the container for layout params but not attached, leaving attachment to
        // the fragment manager.
        return LayoutInflater.from(context).inflate(R.layout.fragment_dev_webview, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val barLayout = view.findViewById<TitleBarLayout>(R.id.title_bar)
        barLayout.setLeftAction { goBack() }
        val openBtn = view.findViewById<TextView>(R.id.open)
        openBtn.onClick {
            // The text is read at click time, so whatever is typed when the button is pressed is
            // opened.
            val edit = view.findViewById<EditText>(R.id.edit_text)
            WebFragment.openUrl(edit.text.toString())
        }
    }
}
