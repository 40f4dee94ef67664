/*
 * Sends a share to WeChat and turns WeChat's later answer into the result of the Observable that
 * share() returned. share() checks installation and network, then either sends text at once or,
 * for a link or audio, loads the cover as a bitmap (the app logo when there is no cover) and hands
 * it to a listener. shareSubject ties a request to its answer: share() sets it, onWXResp completes
 * or fails it and then clears it, so one pending share is tracked at a time. release() must be
 * called when the channel is dropped, so that it leaves the bus.
 */
package com.mi.earing.share.qq

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.mi.earing.BuildConfig
import com.mi.earing.GlideUtils
import com.mi.earing.R
import com.mi.earing.base.utils.NetworkUtils
import com.mi.earing.base.utils.ToastUtils
import com.mi.earing.share.converter.SharePlatforms
import com.mi.earing.share.data.ShareInfo
import com.mi.earing.share.data.ShareResult
import com.mi.earing.share.event.WXRespEvent
import com.mi.earing.share.exceptions.AppNotInstallException
import com.mi.earing.share.exceptions.ShareCancelException
import com.mi.earing.share.exceptions.ShareErrorException
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMusicObject
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import rx.Observable
import rx.subjects.BehaviorSubject
import java.io.ByteArrayOutputStream

/**
 * WeChat share channel: wx to a chat, wx_group to the moments. A link goes as a web page and an
 * audio as music, each with a 150x150 thumbnail of its cover. WeChat's answer comes back through
 * WXEntryActivity as a WXRespEvent on the bus.
 */
class ShareImageHelper(private val activity: Activity) : ShareChannel {
    private val api: IWXAPI = WXAPIFactory.createWXAPI(activity.applicationContext, BuildConfig.WECHAT_APP_ID, true)
    /**
     * Null when no share waits for an answer; onWXResp ignores events while it is null.
     */
    private var shareSubject: BehaviorSubject<ShareResult>? = null
    private var shareInfo: ShareInfo? = null

    init {
        // The app must be registered before sendReq, and the bus registration is what lets
        // onWXResp receive WXRespEvent.
        api.registerApp(BuildConfig.WECHAT_APP_ID)
        RxBus.get().register(this)
    }

    override fun isAppInstalled(): Boolean {
        return api.isWXAppInstalled
                || SharePlatforms.isPackageInstalled(SharePlatforms.wechatPackage, activity.applicationContext)
    }

    override fun share(info: ShareInfo): Observable<ShareResult> {
        shareInfo = info
        if (!isAppInstalled()) {
            return Observable.error(AppNotInstallException(activity.getString(R.string.need_install_wx)))
        }
        // A BehaviorSubject keeps its error, so an onError raised before this method returns still
        // reaches a caller who subscribes afterwards.
        shareSubject = BehaviorSubject.create()
        if (NetworkUtils.isNetworkAvailable()) {
            if (info.type == "text") {
                send(info, WXMediaMessage(WXTextObject(info.shareText)).apply { description = info.shareText })
            } else if (info.type == "link" || info.type == "audio") {
                val listener = if (info.type == "audio") ScaledThumbAltListener(this, info) else ScaledThumbShareListener(this, info)
                if (info.imageUrl.isEmpty()) {
                    // Without a cover, the app logo is passed straight to the listener as if Glide
                    // had loaded it, with true as the last argument.
                    val logo = BitmapFactory.decodeResource(activity.resources, R.drawable.fm_logo)
                    listener.onResourceReady(logo, null, null, null, true)
                } else {
                    // submit() loads asynchronously, so share() returns before the loaded bitmap
                    // reaches the listener.
                    GlideUtils.getRequestManager(activity).asBitmap().load(info.imageUrl).listener(listener).submit()
                }
            } else {
                // A type other than text, link or audio fails at once, without contacting WeChat.
                shareSubject!!.onError(ShareErrorException(shareInfo, "wx"))
            }
        } else {
            ToastUtils.showErrorToast("微信:网络连接不可用，请稍后重试")
            shareSubject!!.onError(ShareErrorException(shareInfo, "wx"))
        }
        return shareSubject!!
    }

    /** A link as a web page. */
    fun shareScaledThumb(info: ShareInfo, thumb: Bitmap) {
        send(info, media(WXWebpageObject(info.targetUrl), info, thumb))
    }

    /** An audio as music: the page to open and the stream to play. */
    fun shareScaledThumbAlt(info: ShareInfo, thumb: Bitmap) {
        val music = WXMusicObject()
        music.musicUrl = info.targetUrl
        music.musicDataUrl = info.audioUrl
        send(info, media(music, info, thumb))
    }

    private fun media(obj: WXMediaMessage.IMediaObject, info: ShareInfo, thumb: Bitmap): WXMediaMessage {
        val message = WXMediaMessage(obj)
        message.title = info.title
        message.description = info.summary
        val out = ByteArrayOutputStream()
        // The thumbnail is always JPEG at quality 85, whatever its size, and the bytes become the
        // message's thumbData.
        thumb.compress(Bitmap.CompressFormat.JPEG, 85, out)
        message.thumbData = out.toByteArray()
        return message
    }

    private fun send(info: ShareInfo, message: WXMediaMessage) {
        val req = SendMessageToWX.Req()
        // The timestamp makes each request's transaction string distinct, unless two are sent in
        // the same millisecond.
        req.transaction = "share" + System.currentTimeMillis()
        req.message = message
        // Only wx_group goes to the moments timeline; wx and any other platform go to a chat.
        req.scene = if (info.platform == "wx_group") SendMessageToWX.Req.WXSceneTimeline else SendMessageToWX.Req.WXSceneSession
        api.sendReq(req)
    }

    @Subscribe
    fun onWXResp(event: WXRespEvent) {
        // An answer with no share waiting, such as a second answer to the same request, is
        // dropped.
        val subject = shareSubject ?: return
        when (event.resp.errCode) {
            BaseResp.ErrCode.ERR_OK -> {
                ToastUtils.show(activity.resources.getString(R.string.share_toast_success))
                // The channel name is always wx, even for a wx_group share.
                subject.onNext(ShareResult(shareInfo, "wx"))
                subject.onCompleted()
            }
            BaseResp.ErrCode.ERR_USER_CANCEL -> {
                ToastUtils.show(activity.resources.getString(R.string.share_toast_cancel))
                // ListenerInterceptor turns this ShareCancelException into onShareCancel.
                subject.onError(ShareCancelException(activity.applicationContext, shareInfo, "wx"))
            }
            else -> {
                ToastUtils.show(activity.resources.getString(R.string.share_toast_error))
                // WeChat's numeric error code is kept as text in errCode, and errMsg stays empty,
                // so ContextInterceptor does not toast it a second time.
                subject.onError(ShareErrorException(shareInfo, "wx").apply { errCode = event.resp.errCode.toString() })
            }
        }
        // Cleared after any answer, so the next share starts a fresh subject.
        shareSubject = null
    }

    override fun handleNewIntent(intent: Intent?) {
    }

    override fun release() {
        // Unregistering stops the bus from calling onWXResp after the channel is dropped; detach
        // releases the SDK handle.
        RxBus.get().unregister(this)
        api.detach()
    }
}
