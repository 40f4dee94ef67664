package com.mi.earing.router

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.mi.earing.base.utils.guard.AppUriUtils
import com.mi.earing.ui.fragment.BaseFragment

/**
 * Opens the app's pages by their route path (the paths of their @Route annotations). open() sends
 * the deep link <scheme>://main<path>?query to the app's own main screen, which makes the page
 * with createFragment(): the fragment of the path, with the query as its arguments.
 */
class Router private constructor() {

    fun open(context: Context?, path: String) {
        if (context == null) return
        val intent = Intent(Intent.ACTION_VIEW, AppUriUtils.buildUri(path)).setPackage(context.packageName)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * The page of a deep link, or null when no page has its path or its page is not in this build.
     * An empty path is the tab host.
     */
    fun createFragment(uri: Uri): BaseFragment? {
        val path = if (uri.path.isNullOrEmpty()) TAB_HOST else uri.path
        val className = ROUTES[path] ?: return null
        val fragment = try {
            Class.forName(className).newInstance() as BaseFragment
        } catch (e: ClassNotFoundException) {
            return null
        }
        fragment.arguments = AppUriUtils.toBundle(uri)
        return fragment
    }

    companion object {
        private const val TAB_HOST = "/view/tabHost"

        /** @Route path → page class. */
        private val ROUTES = mapOf(
            TAB_HOST to "com.mi.earing.ui.fragment.TabHostFragment",
            "/view/player" to "com.mi.earing.audioplay.AudioPlayFragment",
            "/view/mine" to "com.mi.earing.mine.fragment.MineFragmentNew",
            "/view/uploader" to "com.mi.earing.mine.fragment.HisFragment",
            "/view/fans" to "com.mi.earing.mine.fragment.FanFragment",
            "/view/h5" to "com.mi.earing.jsbridge.WebFragment",
            "/view/topic" to "com.mi.earing.topic.TopicFragment"
        )

        @JvmStatic
        val instance = Router()
    }
}
