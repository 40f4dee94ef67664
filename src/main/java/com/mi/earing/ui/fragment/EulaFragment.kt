/*
 * Shows one of four agreement or privacy pages in a WebView, chosen by the type string that a
 * factory method stores in the arguments bundle. onCreateView inflates the layout, and
 * onViewCreated wires the title bar's back action. onActivityCreated then configures the WebView,
 * sets the title and loads the page for that type. The system back key and the title bar's back
 * action both step back through the WebView history first, and leave only when there is none: the
 * title bar finishes the activity, while the back key falls through to the base class.
 */
package com.mi.earing.ui.fragment

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import com.mi.earing.R
import kotlinx.android.synthetic.main.fragment_eula.*

class EulaFragment : BaseFragment() {

    override var mBaiduStatEvent: Boolean = false

    companion object {

        /**
         * Key under which each factory stores the document type; onActivityCreated reads the type
         * back from it.
         */
        const val TYPE_KEY = "type"
        const val USER_AGREEMENT = "user-agreement" //用户协议
        const val PRIVACY_CLAUSE = "privacy-clause" //隐私条约
        const val QT_PRIVACY = "qt-privacy"
        const val XMLY_PRIVACY = "xmly-privacy" //喜马拉雅隐私

        /**
         * Each factory builds a new fragment with a one-entry arguments bundle. The four factories
         * differ only in the type value, which must match a branch of the when in
         * onActivityCreated.
         */
        fun newUserAgreementFragment(): EulaFragment {
            val eulaFragment = EulaFragment()
            val bundle = Bundle()
            bundle.putString(TYPE_KEY, USER_AGREEMENT)
            eulaFragment.arguments = bundle
            return eulaFragment
        }

        fun newPrivacyClauseFragment(): EulaFragment {
            val eulaFragment = EulaFragment()
            val bundle = Bundle()
            bundle.putString(TYPE_KEY, PRIVACY_CLAUSE)
            eulaFragment.arguments = bundle
            return eulaFragment
        }

        fun newQtPrivacyFragment(): EulaFragment {
            val eulaFragment = EulaFragment()
            val bundle = Bundle()
            bundle.putString(TYPE_KEY, QT_PRIVACY)
            eulaFragment.arguments = bundle
            return eulaFragment
        }

        fun newXmlyPrivacyFragment(): EulaFragment {
            val eulaFragment = EulaFragment()
            val bundle = Bundle()
            bundle.putString(TYPE_KEY, XMLY_PRIVACY)
            eulaFragment.arguments = bundle
            return eulaFragment
        }

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Null when there are no arguments or no entry. In that case no branch matches, so no
        // title is set and no page is loaded, though the WebView is still configured.
        val type = arguments?.getString(TYPE_KEY)
        val webView = wv_eula
        // Settings and clients are applied before loadUrl so that the first page load already uses
        // them.
        setWebView(webView)
        when (type) {
            USER_AGREEMENT -> {
                title_bar.setTitleText(getString(R.string.user_agreement))
                wv_eula.loadUrl("http://cdn.example/JSY/CDN/IMG/banner/a21ce9a5f24c7626d101b78cf1bd2693")
            }

            PRIVACY_CLAUSE -> {
                title_bar.setTitleText(getString(R.string.privacy))
                wv_eula.loadUrl("http://cdn.example/JSY/CDN/IMG/banner/732ac3022c4ae0a9d021088407b4101a")
            }

            // The last three types share the privacy title string and differ only in the page they
            // load.
            QT_PRIVACY -> {
                title_bar.setTitleText(getString(R.string.privacy))
                wv_eula.loadUrl("http://sss.qingting.fm/privacy.html")
            }
            XMLY_PRIVACY -> {
                title_bar.setTitleText(getString(R.string.privacy))
                wv_eula.loadUrl("http://m.ximalaya.com/passport/register_rule?app=iting")
            }
        }

    }


    override fun onBackPressedSupport(): Boolean {
        if (handleWebViewBack()) {
            return true
        }
        return super.onBackPressedSupport()
    }

    // Returns true when it has used the back press to move back in WebView history, and false when
    // the WebView is already on its first page.
    private fun handleWebViewBack(): Boolean {
        val webView = wv_eula
        if (webView.canGoBack()) {
            webView.goBack()
            return true
        }

        return false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_eula, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Unlike the back key, which defers to the base class, this finishes the whole activity
        // once the history is used up.
        title_bar.setLeftAction {
            if (!handleWebViewBack())
                activity?.finish()
        }
    }

    private fun setWebView(webView: WebView) {
        val webSettings = webView.settings
        webSettings.cacheMode = WebSettings.LOAD_DEFAULT
        webSettings.domStorageEnabled = true
        webSettings.databaseEnabled = true
        // mixedContentMode only exists from API 21, so older devices keep their default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        }
        webSettings.setAppCacheEnabled(true)
        webView.webChromeClient = EulaWebChromeClient(this)
        webView.webViewClient = EulaWebViewClient(this)
    }

}
