/*
 * Shares a ShareInfo to Weibo through the Weibo SDK and reports the outcome on an Rx
 * BehaviorSubject. share() checks that the app is installed and the network is up. It then sends
 * either a text-only message or a text-plus-image message, whose image is loaded through Glide
 * with WbImageListener calling back into shareWebPageContent. The SDK's result only arrives when
 * the host activity forwards its new intent to handleNewIntent, which feeds ShareCallback and so
 * the subject. share() must come before handleNewIntent, and release() drops the subject so later
 * results are ignored.
 */
package com.mi.earing.share.qq

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import com.bumptech.glide.request.RequestOptions
import com.mi.earing.GlideUtils
import com.mi.earing.R
import com.mi.earing.base.utils.DensityUtils
import com.mi.earing.base.utils.NetworkUtils
import com.mi.earing.base.utils.ToastUtils
import com.mi.earing.base.utils.guard.AppUriUtils
import com.mi.earing.share.ShareConfig
import com.mi.earing.share.data.ShareInfo
import com.mi.earing.share.data.ShareResult
import com.mi.earing.share.converter.SharePlatforms
import com.mi.earing.share.exceptions.AppNotInstallException
import com.mi.earing.share.exceptions.ShareCancelException
import com.mi.earing.share.exceptions.ShareErrorException
import com.sina.weibo.sdk.WbSdk
import com.sina.weibo.sdk.api.ImageObject
import com.sina.weibo.sdk.api.TextObject
import com.sina.weibo.sdk.api.WeiboMultiMessage
import com.sina.weibo.sdk.auth.AuthInfo
import com.sina.weibo.sdk.share.WbShareCallback
import com.sina.weibo.sdk.share.WbShareHandler
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import rx.Observable
import rx.subjects.BehaviorSubject

class WbShare(
        private val activity: Activity
) : ShareChannel {
    private var shareSubject: BehaviorSubject<ShareResult>? = null
    private var shareInfo: ShareInfo? = null

    private lateinit var wbShareAPI: WbShareHandler

    init {
        // The SDK is installed with the key, redirect URL and scope, and the handler is
        // registered, before any shareMessage call can be made.
        WbSdk.install(activity.applicationContext, AuthInfo(activity.applicationContext, APP_KEY, REDIRECT_URL, scope))
        wbShareAPI = WbShareHandler(activity)
        wbShareAPI.registerApp()
    }

    override fun share(info: ShareInfo): Observable<ShareResult> {
        // Stored even before the install check, so handleNewIntent builds its callback with the
        // latest info.
        shareInfo = info
        if (!isAppInstalled()) {
            return Observable.error(AppNotInstallException(activity.getString(R.string.need_install_wb)))
        }

        // A fresh subject for each call: any earlier subject is dropped and gets no further
        // results.
        shareSubject = BehaviorSubject.create()
        if (NetworkUtils.isNetworkAvailable()) {
            // The no-picture extra wins over the type, so a "link" share with that flag set goes
            // out as text only. Types other than text, link or audio send nothing.
            if ("text" == info.type || (info.extras?.getBoolean(NO_PIC_BUNDLE_KEY) == true)) {
                shareText(info)
            } else if ("link" == info.type || "audio" == info.type) {
                shareWebPage(info)
            }
        } else {
            ToastUtils.show("微博:网络连接不可用，请稍后重试")
            // Because the subject is a BehaviorSubject, a caller that subscribes after return
            // still receives this error.
            shareSubject?.onError(ShareErrorException(info, "weibo"))
        }

        return shareSubject!!
    }

    override fun isAppInstalled(): Boolean {
        return SharePlatforms.isPackageInstalled(SharePlatforms.weiboPackage, activity.applicationContext)
    }

    override fun handleNewIntent(intent: Intent?) {
        // Each result intent gets a callback bound to the current shareInfo. The callback emits on
        // whatever subject is live at that moment.
        wbShareAPI.doResultIntent(intent, ShareCallback(shareInfo))
    }

    override fun release() {
        // After this, ShareCallback's safe calls on shareSubject do nothing.
        shareSubject = null
        shareInfo = null
    }

    /**
     * 根据传入的信息构造分享句柄并发送分享请求
     * @param info
     */
    private fun shareWebPage(info: ShareInfo) {
        // Without a cover URL the logo is decoded and shared at once. Otherwise the image is
        // loaded asynchronously and the message is sent later from WbImageListener.
        if (TextUtils.isEmpty(info.imageUrl)) {
            val bitmap = BitmapFactory.decodeResource(activity.resources, R.drawable.fm_logo)
            shareWebPageContent(info, bitmap)
        } else {
            // The corners are rounded by 4 dp with no margin.
            val roundingRadius = DensityUtils.dp2px(4f)
            GlideUtils.getRetriever(activity.applicationContext)
                    .asBitmap()
                    .load(info.imageUrl)
                    .apply(RequestOptions.bitmapTransform(RoundedCornersTransformation(roundingRadius, 0)))
                    .listener(WbImageListener(this, info))
                    .submit()
        }
    }

    private fun shortenShareUrl(info: ShareInfo): String {
        // Writes the extended URL back into info.url, so each call appends the parameters again to
        // the same ShareInfo.
        info.url = AppUriUtils.appendParams(info.url, ShareConfig.urlParam())
        return info.url
    }

    private fun shareText(info: ShareInfo) {
        val message = WeiboMultiMessage()
        val textObject = TextObject()
        // The text body is only the URL with the parameters appended.
        textObject.text = shortenShareUrl(info)
        message.textObject = textObject

        wbShareAPI.shareMessage(message, true)
    }

    internal fun shareWebPageContent(info: ShareInfo, bitmap: Bitmap?) {
        val message = WeiboMultiMessage()
        val textObject = TextObject()
        textObject.text = shortenShareUrl(info)
        message.textObject = textObject

        val imageObject = ImageObject()
        // The bitmap is null when the cover failed to load.
        imageObject.setImageObject(bitmap)
        message.imageObject = imageObject
        wbShareAPI.shareMessage(message, true)
    }

    /**
     * Builds a bracketed title line followed by the URL with the share parameters and a trailing
     * attribution.
     */
    private fun getWbText(title: String, url: String): String {
        return "【耳听：" + title +
                "】 点此进入>> " + AppUriUtils.appendParams(url, ShareConfig.urlParam()) +
                " (分享自 耳听)"
    }

    /**
     * An inner class so it can reach the outer activity and shareSubject. Success emits one result
     * and then completes, while cancel and failure each end the stream with an error.
     */
    private inner class ShareCallback(
            private val shareInfo: ShareInfo?
    ) : WbShareCallback {
        override fun onWbShareSuccess() {
            ToastUtils.show(activity.resources.getString(R.string.share_toast_success))
            shareSubject?.onNext(ShareResult(shareInfo, "weibo"))
            shareSubject?.onCompleted()
        }

        override fun onWbShareCancel() {
            ToastUtils.show(activity.resources.getString(R.string.share_toast_cancel))
            shareSubject?.onError(ShareCancelException(activity.applicationContext, shareInfo, "weibo"))
        }

        override fun onWbShareFail() {
            ToastUtils.show(activity.resources.getString(R.string.share_toast_error))
            shareSubject?.onError(ShareErrorException(shareInfo, "weibo"))
        }
    }

    companion object {
        const val APP_KEY = "YOUR_WEIBO_APP_KEY"

        const val REDIRECT_URL = "http://app.example/details?id=com.mi.earing"

        /**
         * Read as a boolean from ShareInfo.extras; when true, share() takes the text-only path.
         */
        const val NO_PIC_BUNDLE_KEY = "weboWithNoPIC"

        /**
         * Comma-separated permission scope passed to AuthInfo during SDK install.
         */
        var scope = "email,direct_messages_read,direct_messages_write," +
                "friendships_groups_read,friendships_groups_write,statuses_to_me_read," +
                "follow_app_official_microblog," + "invitation_write"
    }
}
