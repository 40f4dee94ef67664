/*
 * Closes the owning SharePanel once a QQ Zone share finishes, after the base onShareFinish runs.
 */
package com.mi.earing.share

/**
 * 分享结束后关闭分享面板
 */
class QqZoneDismissListener (private val owner: SharePanel): ShareHelper.ShareHelperListener() {
    override fun onShareFinish(): Boolean {
        super.onShareFinish()
        owner.dismiss()
        return false
    }
}
