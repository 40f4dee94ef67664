/*
 * Groups string key constants in a companion object, so callers read them as SpKey.NAME without an
 * instance; each value is the literal key text.
 */
package com.mi.earing.base.constant

class SpKey {
    companion object {
        const val PRIVACY_AGREE_QT = "qt_privacy_agree"
        const val PRIVACY_AGREE_XMLY = "xmly_privacy_agree"
        const val NEW_USER_TEST = "new_user_test"
        const val SCREEN_ON = "SCREEN_ON"
        const val HOME_FEED_PAGE = "home_feed_page"
        const val HOME_SCENE_PAGE_V2 = "home_scene_page_v2"
    }
}
