/*
 * Chooses which backend the app talks to. The stored server index picks an entry of serverUrls,
 * and uploadUrl and isTestServer derive from that same index again on every read. The custom URL
 * is read from AppStorage once, when the object initializes, so the last list entry and baseUrl
 * start out equal.
 */
package com.mi.earing.server.config

import com.mi.earing.AppStorage
import com.mi.earing.MainApp

object ServerConfig {
        private const val ONLINE_SERVER_URL = "https://prod.service.example/"
        private const val TEST_SERVER_URL = "http://test.service.example/"
        private const val PREVIEW_SERVER_URL = "http://staging.service.example/"

        private const val QH_TEST_SERVER_URL = "http://devbox.internal.example:9000/"
        private const val ONLINE_UPLOAD_URL = "https://files.service.example"
        private const val TEST_UPLOAD_URL = "http://files-dev.service.example"
        const val REGISTER_RULE_URL = "http://m.ximalaya.com/passport/register_rule?app=iting"
        const val PRIVACY_URL = "http://sss.qingting.fm/privacy.html"
        const val BANNER_ONE_URL = "http://static.service.example/media/1"
        const val BANNER_TWO_URL = "http://static.service.example/media/2"

        private val storage = AppStorage(MainApp.instance)

        /**
         * serverUrls keeps the value read at init. Reassigning baseUrl later changes uploadUrl and
         * the isTestServer comparison, but not the custom entry in the list.
         */
        var baseUrl = storage.getCustomServerUrl()
        // Index-aligned with serverNames; the last entry is the custom URL read at startup.
        val serverUrls = arrayOf(ONLINE_SERVER_URL, TEST_SERVER_URL, PREVIEW_SERVER_URL, QH_TEST_SERVER_URL, baseUrl)
        val serverNames = arrayOf("线上地址", "测试地址","Preview地址", "内网测试地址", "自定义")

        /**
         * The custom entry uploads to its own host; otherwise follows isTestServer, so the selected
         * server index also picks the upload host.
         */
        val uploadUrl: String
            get() = if (storage.getServerIndex() == serverUrls.lastIndex) baseUrl else if (isTestServer) TEST_UPLOAD_URL else ONLINE_UPLOAD_URL

        /**
         * The custom entry counts as a test server, so index 4 gives true. Any entry equal to the
         * custom URL counts too: a custom URL equal to the online one makes index 0 a test server.
         */
        val isTestServer: Boolean
            get() = TEST_SERVER_URL == serverUrls[storage.getServerIndex()] || QH_TEST_SERVER_URL == serverUrls[storage.getServerIndex()] ||
                    baseUrl == serverUrls[storage.getServerIndex()]

        /**
         * The stored index must lie between 0 and 4, or this getter and the ones above throw
         * ArrayIndexOutOfBoundsException.
         */
        val currentServerUrl: String
            get() = serverUrls[storage.getServerIndex()]
}
