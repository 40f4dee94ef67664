/*
 * Hosts an H5 page in a bridge WebView, reading the page address from the "url" argument.
 * onViewCreated checks the url, wires the title bar's back and share actions, and sets the share
 * button's visibility from the url's isShare query parameter. It then attaches the chrome and page
 * clients, registers the JS handlers and loads the page. The two inner clients share the progress
 * bar, status layout and title bar, and back presses walk WebView history before the fragment's
 * default handling.
 */
package com.mi.earing.jsbridge

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.ProgressBar

import com.alibaba.android.arouter.facade.annotation.Route
import com.mi.earing.R
import com.mi.earing.base.log.Logger
import com.mi.earing.base.utils.ToastUtils
import com.mi.earing.base.widget.MultipleStatusLayout
import com.mi.earing.bus.EventPoster
import com.mi.earing.event.WebUrl
import com.mi.earing.jsbridge.handler.BaseHandler
import com.mi.earing.jsbridge.handler.GetAppInfoHandler
import com.mi.earing.jsbridge.handler.OpenNativeHandler
import com.mi.earing.jsbridge.handler.ShareJsHandler
import com.mi.earing.ui.fragment.BaseFragment
import com.mi.earing.ui.widget.TitleBarAction
import com.mi.earing.ui.widget.TitleBarLayout
import com.mi.earing.util2.UriUtil
import com.mifm.jsbridge.BridgeWebView
import com.mifm.jsbridge.BridgeWebViewClient

/**
 * 使用说明
 *
 * 注册方法，供H5调用
 * 参见addHandlers()中的写法
 */

@Route(path = "/view/h5")
class WebFragment : BaseFragment() {

    private lateinit var statusLayout: MultipleStatusLayout
    private lateinit var webView: BridgeWebView
    private lateinit var titleBarLayout: TitleBarLayout
    private lateinit var urlLoadingProgress: ProgressBar
    /**
     * Holds the view returned by addRightAction; it stays null when onViewCreated returns early on
     * an empty url.
     */
    private var viewShare: View? = null

    companion object {
        const val URL_KEY = "url"

        private const val TAG = "WebFragment"

        //通知该界面
        fun openUrl(url:String){
            // Only posts a WebUrl event through EventPoster and does not reach any fragment
            // instance directly.
            EventPoster.post(WebUrl(url))
        }
    }

    /**
     * 添加注册方法
     *
     * 先继承BaseHandler
     */
    private fun addHandlers() {
        // Each handler is registered under its handlerName() through webView, so this must run
        // after webView is assigned in onViewCreated.
        addHandler(OpenNativeHandler())
        addHandler(GetAppInfoHandler())
        addHandler(ShareJsHandler())
    }

    /**
     * 处理返回键逻辑(当有历史记录可以返回,优先回退历史)
     *
     * @return true 已处理,false 未处理
     */
    private fun handleBackBtn(): Boolean {
        // Shared by the system back key and the title bar's left action, so both walk page history
        // first.
        if (webView.canGoBack()) {
            webView.goBack()
            return true
        }
        return false
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun toJS(){
        // The share button depends on the loaded page defining a global goShare function, which
        // this javascript: URL calls.
        webView.loadUrl("javascript:goShare()")
    }

    override fun onBackPressedSupport(): Boolean {
        if (handleBackBtn()) {
            return true
        }
        // Reached only when the WebView has no history left.
        return super.onBackPressedSupport()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_webview, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bundle = arguments
        // A missing bundle and a missing key both become an empty string, so one emptiness check
        // covers them.
        val url = bundle?.getString(URL_KEY) ?: ""

        if (TextUtils.isEmpty(url)) {
            Logger.log(TAG, "url is empty")
            ToastUtils.show("数据错误，请退出重试")
            // Returning here skips all view wiring and loading.
            close()
            return
        }
        Logger.log(TAG, "url: $url")
        urlLoadingProgress = view.findViewById(R.id.pb_web_view)
        titleBarLayout = view.findViewById(R.id.title_bar)
        //返回键行为
        titleBarLayout.setLeftAction {
            if (!handleBackBtn()) {
                close()
            }
        }
        //分享按钮
        val shareAction =
            TitleBarAction(R.drawable.ic_home_share_dark) {
                toJS()
            }
        viewShare = titleBarLayout.addRightAction(shareAction,activity!!.resources.getString(R.string.share_dialog_title))

        val map = UriUtil.parseQueryParams(Uri.parse(url))

        // Only the exact text true shows the button, so isShare=true shows it while isShare=1 or
        // no parameter hides it.
        viewShare?.visibility = if (map["isShare"].toString() != "true") {
            View.GONE
        } else{
            View.VISIBLE
        }

        statusLayout = view.findViewById(R.id.status_layout)
        // Retry reloads the original url, not whichever history page failed.
        statusLayout.setOnRetryClickListener {
            //重新加载
            webView.loadUrl(url)
        }
        webView = view.findViewById(R.id.webView)
        webView.setWebChromeClient(DefaultChromeClient())
        // BridgeWebViewClient is given the same webView it serves.
        webView.setWebViewClient(DefaultWebViewClient(webView))
        addHandlers()
        webView.loadUrl(url)
    }

    private fun addHandler(handler: BaseHandler) {
        webView.registerHandler(handler.handlerName(), handler)
    }

    /**
     * 浏览器加载状况回调
     */
    inner class DefaultWebViewClient(webView: BridgeWebView) : BridgeWebViewClient(webView) {

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // Every page start switches back to content, clearing any earlier error screen before
            // the new load.
            statusLayout.showContent()
            urlLoadingProgress.visibility = View.VISIBLE
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            urlLoadingProgress.visibility = View.GONE
        }

        @Suppress("DEPRECATION")
        override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
            // On M and above this older callback does nothing, so only the request-based overload
            // below can show the error there.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                statusLayout.showError()
            }
        }

        @TargetApi(Build.VERSION_CODES.M)
        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            super.onReceivedError(view, request, error)
            // Only main-frame failures show the error screen, so a failed image or script does not
            // hide a page that otherwise loaded.
            if (request?.isForMainFrame == true) {
                statusLayout.showError()
            }
        }
    }

    /**
     * 标题和进度回调
     */
    inner class DefaultChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            // WebChromeClient reports progress from 0 to 100.
            urlLoadingProgress.progress = newProgress
        }

        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
            // A null title clears the title bar text instead of leaving the previous page's title.
            titleBarLayout.setTitleText((title) ?: "")
        }
    }
}
