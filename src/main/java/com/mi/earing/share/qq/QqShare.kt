/*
 * Shares text, links and audio to QQ or QQ Zone through the Tencent SDK and reports the outcome as
 * an Observable. share checks install and network, then builds a Bundle, directly for text or
 * after a thumbnail load for links and audio, and sends it to the SDK on a new thread. The SDK
 * answers through ShareUiListener, which posts on RxBus. The @Subscribe handlers here then end the
 * current shareSubject. The bus registration made at construction lasts until release.
 */
package com.mi.earing.share.qq

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.TextUtils

import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.bumptech.glide.request.RequestOptions
import com.mi.earing.GlideUtils
import com.mi.earing.R
import com.mi.earing.base.utils.DensityUtils
import com.mi.earing.base.utils.NetworkUtils
import com.mi.earing.base.utils.ToastUtils
import com.mi.earing.share.data.ShareInfo
import com.mi.earing.share.data.ShareResult
import com.mi.earing.share.converter.SharePlatforms
import com.mi.earing.share.exceptions.AppNotInstallException
import com.mi.earing.share.exceptions.ShareCancelException
import com.mi.earing.share.exceptions.ShareErrorException

import java.util.ArrayList

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

import com.tencent.tauth.Tencent

import rx.Observable
import rx.subjects.BehaviorSubject

/**
 * qq/空间分享
 */
class QqShare(private val activity: Activity) : ShareChannel {
    /**
     * Used both in init and in sendQQOrZone to create the Tencent instance.
     */
    private val appId = "YOUR_QQ_APP_ID"
    private var tencent: Tencent? = null

    init {
        RxBus.get().register(this)
        if (tencent == null) {
            tencent = Tencent.createInstance(appId, activity.applicationContext)
        }
    }

    /**
     * Replaced on each share that passes the install check; the bus handlers end whichever subject
     * is current.
     */
    private var shareSubject: BehaviorSubject<ShareResult>? = null

    /**
     * Kept because QQ's answer carries no share info; it is set even when the share then fails the
     * install check.
     */
    private var shareInfo: ShareInfo? = null


    /**
     * True when either the SDK or a package lookup finds QQ.
     */
    override fun isAppInstalled(): Boolean {
        return tencent!!.isQQInstalled(activity.applicationContext)
                || SharePlatforms.isPackageInstalled(SharePlatforms.qqPackage, activity.applicationContext)
    }

    /**
     * Missing QQ returns an error Observable and creates no subject. Types other than text, link
     * or audio return a subject that emits nothing; no network ends it with a ShareErrorException
     * after the toast.
     */
    override fun share(info: ShareInfo): Observable<ShareResult> {
        shareInfo = info
        if (!isAppInstalled()) {
            val msg = activity.getString(R.string.need_install_qq)
            return Observable.error(AppNotInstallException(msg))
        }
        shareSubject = BehaviorSubject.create<ShareResult>()
        if (NetworkUtils.isNetworkAvailable()) {
            // Only the type string picks the route; platform is read later, when the Bundle is
            // built.
            if (info.type == "text") {
                shareText(info)
            } else if (info.type == "link" || info.type == "audio") {
                loadThumbnail(info)
            }
        } else {
            ToastUtils.showErrorToast("QQ:网络连接不可用，请稍后重试")
            shareSubject!!.onError(ShareErrorException(info, "qq"))
        }
        return shareSubject!!
    }

    override fun handleNewIntent(intent: Intent?) {
    }

    /** QQ's answer, posted by ShareUiListener: success emits this share's result and completes. */
    @Subscribe
    fun onQqResult(result: ShareResult) {
        // ShareUiListener tags QQ and QQ Zone answers alike with "qq", so this filter passes both
        // platforms.
        if (result.channel != "qq") return
        // The posted result has null info, so the info stored by share is put in its place.
        shareSubject?.onNext(ShareResult(shareInfo, "qq"))
        shareSubject?.onCompleted()
    }

    /** A cancel or failure QQ answered ends the subject with it. */
    @Subscribe
    fun onQqCancel(error: ShareCancelException) {
        if (error.channel == "qq") shareSubject?.onError(error)
    }

    @Subscribe
    fun onQqError(error: ShareErrorException) {
        // After onError or onCompleted the subject is terminated and ignores later events.
        if (error.channel == "qq") shareSubject?.onError(error)
    }

    override fun release() {
        // Pairs with the register in init; a subscriber to a share still pending then gets no end
        // event.
        RxBus.get().unregister(this)
        shareSubject = null
        shareInfo = null
    }

    /**
     * @param params 分享的内容
     */
    private fun sendQQOrZone(info: ShareInfo, params: Bundle) {
        // Rebuilds the SDK instance if it is missing, before the runnable dereferences it with !!.
        if (tencent == null) {
            tencent = Tencent.createInstance(appId, activity.applicationContext)
        }
        // Each send starts its own thread; the runnable reads the tencent and activity of this
        // instance.
        val shareRunnable = ShareRunnable(this, info, params)
        Thread(shareRunnable).start()
    }


    internal fun shareWebPageOrAudio(info: ShareInfo, thumb: Bitmap) {
        val params = Bundle()
        params.clear()
        // QQ limits: a 45-character title is cut to its first 30 characters, and a summary to its
        // first 40.
        if (info.platform == "qq") {
            params.putInt("req_type", 1)
            if (info.title.length > 30) {
                params.putString("title", info.title.substring(0, 30))
            } else {
                params.putString("title", info.title)
            }
            if (info.summary.length > 40) {
                params.putString("summary", info.summary.substring(0, 40))
            } else {
                params.putString("summary", info.summary)
            }
            params.putString("targetUrl", info.targetUrl)
            params.putString("imageUrl", info.imageUrl)
            //如果是音频类型则走音频流程
            if (!TextUtils.isEmpty(info.audioUrl)) {
                params.putInt("req_type", 2)
                params.putString("audio_url", info.audioUrl)
            }

        } else if (info.platform == "qq_zone") {
            params.putInt("req_type", 1)
            // QQ Zone allows longer text: the title is cut to 200 characters and the summary to
            // 600.
            if (info.title.length > 200) {
                params.putString("title", info.title.substring(0, 200))
            } else {
                params.putString("title", info.title)
            }
            if (info.summary.length > 600) {
                params.putString("summary", info.summary.substring(0, 600))
            } else {
                params.putString("summary", info.summary)
            }
            // Here imageUrl goes as a one-element list, unlike the single string sent for QQ; an
            // empty imageUrl is still added.
            val imageUrls = ArrayList<String>()
            imageUrls.add(info.imageUrl)
            params.putStringArrayList("imageUrl", imageUrls)
            params.putString("targetUrl", info.targetUrl)
            params.putInt("cflag", 1)
        }
        // Any other platform leaves the Bundle empty; the runnable then makes no SDK call.
        sendQQOrZone(info, params)
    }

    private fun shareText(info: ShareInfo) {
        val params = Bundle()
        params.clear()
        if (info.platform == "qq") {
            params.putInt("req_type", 1)
            params.putString("title", info.title)
            params.putString("summary", info.summary)
            params.putString("targetUrl", info.targetUrl)
        } else if (info.platform == "qq_zone") {
            // QQ Zone text uses req_type 0 while QQ text uses 1; both carry the same three
            // strings, with no truncation.
            params.putInt("req_type", 0)
            params.putString("title", info.title)
            params.putString("summary", info.summary)
            params.putString("targetUrl", info.targetUrl)
        }
        sendQQOrZone(info, params)
    }

    private fun loadThumbnail(info: ShareInfo) {
        // With no image URL the placeholder is scaled and the share proceeds synchronously,
        // skipping Glide.
        if (TextUtils.isEmpty(info.imageUrl)) {
            val defaultBitmap =
                BitmapFactory.decodeResource(activity.resources, R.drawable.img_player_nodata)
            shareWebPageOrAudio(info, Bitmap.createScaledBitmap(defaultBitmap, 150, 150, true))
            return
        }
        // 4 dp converted to pixels gives the corner radius; the second transformation argument is
        // a margin of 0.
        val radius = DensityUtils.dp2px(4f)
        // Loads asynchronously; ImageLoadListener continues the share, with the placeholder if the
        // image fails to load.
        GlideUtils.getRequestManager(activity)
            .asBitmap()
            .load(info.imageUrl)
            .apply(RequestOptions.bitmapTransform(RoundedCornersTransformation(radius, 0)))
            .listener(ImageLoadListener(this, info))
            .submit()
    }

    internal class ShareRunnable(logic: QqShare, info: ShareInfo, params: Bundle) : Runnable {
        private val qqShare: QqShare = logic
        private val shareInfo: ShareInfo = info
        private val bundle: Bundle = params
        override fun run() {
            // Runs on the thread started by sendQQOrZone; a platform other than qq or qq_zone
            // falls through with no call, so no callback arrives.
            when (shareInfo.platform) {
                "qq" -> {
                    qqShare.tencent!!.shareToQQ(qqShare.activity, bundle, ShareUiListener())
                }
                "qq_zone" -> {
                    qqShare.tencent!!.shareToQzone(qqShare.activity, bundle, ShareUiListener())
                }
            }
        }
    }

    companion object {
        /**
         * Readable from outside, writable only inside the class.
         */
        var TAG = "QQShare"
            private set
    }
}
