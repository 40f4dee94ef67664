/*
 * Keeps link navigation inside the WebView and ties the fragment's pb_web_view bar to page loads,
 * showing it at start and hiding it at finish.
 */
package com.mi.earing.ui.fragment

import android.graphics.Bitmap
import android.net.http.SslError
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import com.mi.earing.R

class EulaWebViewClient(private val fragment: EulaFragment) : WebViewClient() {

  /**
   * Loads the URL in the same view and returns true to claim it; with a null view it returns
   * false, leaving the WebView to handle the URL.
   */
  override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
    if (view != null) {
      view.loadUrl(url)
    }
    return view != null
  }

  // Pages with an invalid certificate are not loaded
  override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
    handler?.cancel()
  }

  override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
    super.onPageStarted(view, url, favicon)
    // Shown at every page start, redirects included; if the view is null, nothing happens.
    fragment.view?.findViewById<ProgressBar>(R.id.pb_web_view)?.apply {
      visibility = View.VISIBLE
    }
  }

  override fun onPageFinished(view: WebView?, url: String?) {
    super.onPageFinished(view, url)
    // Looked up through fragment.view on each call, so once the fragment's view is gone nothing is
    // hidden.
    fragment.view?.findViewById<ProgressBar>(R.id.pb_web_view)?.apply {
      visibility = View.GONE
    }
  }

  override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
    super.onReceivedError(view, request, error)
  }

}
