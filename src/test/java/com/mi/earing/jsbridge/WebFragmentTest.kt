/*
 * Opens WebFragment on a URL and plays the page script's side by calling the bridge's native
 * interface directly. The share call is checked through an RxBus event that this test object
 * receives while it is registered. The reply to the script is read from the last URL the shadowed
 * web view loaded: a javascript call to the bridge's _respond carrying the callback id. The title
 * bar's share action is found by its content description and appears only when the page URL's
 * query asks for sharing.
 */
package com.mi.earing.jsbridge

import android.os.Bundle
import android.view.View
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.mi.earing.PageHost
import com.mi.earing.R
import com.mi.earing.events.ShareJsEvent
import com.mifm.jsbridge.BridgeWebView
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J72: the web page (/view/h5) and the calls its script makes through the JS bridge. */
@RunWith(RobolectricTestRunner::class)
class WebFragmentTest {
    /**
     * Set by onShare when the bus delivers a share event; null until then.
     */
    private var shared: ShareJsEvent? = null

    @Subscribe
    fun onShare(event: ShareJsEvent) {
        shared = event
    }

    private fun open(url: String): BridgeWebView {
        val page = WebFragment().apply { arguments = Bundle().apply { putString(WebFragment.URL_KEY, url) } }
        PageHost.open(page)
        return page.view!!.findViewById(R.id.webView)
    }

    /** The title bar's visible share actions. */
    private fun shareActions(webView: BridgeWebView): List<View> {
        val found = ArrayList<View>()
        // findViewsWithText matches on the content description here, and a group skips children
        // that are not visible, so a hidden share action is not counted.
        webView.rootView.findViewById<View>(R.id.title_bar).findViewsWithText(found,
                webView.context.getString(R.string.share_dialog_title), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
        return found
    }

    /** What the page's script does: window.WebViewJavascriptBridge.callHandler(name, data, cb). */
    private fun call(webView: BridgeWebView, name: String, data: String) {
        // Fetches the object the web view registered under the bridge's native name, so send can
        // be called the way the script would call it.
        val native = shadowOf(webView).getJavascriptInterface(BridgeWebView.NATIVE_NAME) as BridgeWebView.NativeSide
        // cb_0 is the callback id, and the tests look for it in the reply.
        native.send(name, data, "cb_0")
        PageHost.idle()
    }

    @Test
    fun pageLoadsAndItsShareCallOpensTheSharePanelEvent() {
        val webView = open("http://page.example/topic?isShare=true")
        assertEquals("http://page.example/topic?isShare=true", shadowOf(webView).lastLoadedUrl)
        assertEquals(1, shareActions(webView).size)
        // Registered only around the call and unregistered in finally, so a failing call doesn't
        // leave this object subscribed on the shared bus.
        RxBus.get().register(this)
        try {
            call(webView, "share", """{"title":"Topic","url":"http://page.example/t","type":"link"}""")
        } finally {
            RxBus.get().unregister(this)
        }
        assertEquals("Topic", shared!!.shareInfo.title)
        assertEquals("http://page.example/t", shared!!.shareInfo.targetUrl)
        // The bridge answers the script by loading a javascript URL that starts with the callback
        // id.
        assertTrue(shadowOf(webView).lastLoadedUrl.startsWith("javascript:WebViewJavascriptBridge._respond(\"cb_0\""))
    }

    @Test
    fun appInfoAnswersThePageAndTheShareButtonFollowsTheQuery() {
        val webView = open("http://page.example/about")
        call(webView, "getAppInfo", "")
        val answer = shadowOf(webView).lastLoadedUrl
        // The reply's argument after the callback id is a JSON string literal. Wrapping it as the
        // value of key "a" lets JSONObject unquote it, and the unquoted text is then parsed as the
        // app info object.
        val json = JSONObject(JSONObject("{\"a\":" + answer.substringAfter("\"cb_0\",").removeSuffix(")") + "}").getString("a"))
        assertEquals("com.mi.earing", json.getString("packageName"))
        // no isShare=true in the page's query: the title bar's share action stays hidden
        assertTrue(shareActions(webView).isEmpty())
    }
}
