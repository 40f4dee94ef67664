package com.mi.earing.ui.fragment

import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ProgressBar
import com.mi.earing.R

class EulaWebChromeClient(private val fragment: EulaFragment) : WebChromeClient() {

  override fun onProgressChanged(view: WebView?, progress: Int) {
    super.onProgressChanged(view, progress)
    // If the view is null or pb_web_view is missing, the progress value is dropped.
    fragment.view?.findViewById<ProgressBar>(R.id.pb_web_view)?.apply {
      setProgress(progress)
    }
  }

}
