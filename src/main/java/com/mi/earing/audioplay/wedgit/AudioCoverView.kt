/*
 * Shows an audio track's cover with its title, elapsed and total times, seek buttons and a speed
 * control, and flips between a cover face (coverImg, title, blurred coverBgImg) and a background
 * face (coverBgLayout, ivBgCover). refreshView resets the times and, when the cover URL changes,
 * loads it twice through Glide. The companion's bridge functions let the split-out listener
 * classes read and drive private state: they mark the image ready, blur bitmaps and build the
 * blurred background. onPlayStateChange records the play state and animates the cover only once
 * imgIsReady is true. A handler made on attach runs a DelayShowCoverTask three seconds after a
 * seek ends or after the day's first display, and any tap or seek cancels it.
 */
package com.mi.earing.audioplay.wedgit

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Handler
import android.os.SystemClock
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Priority
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.mi.earing.GlideUtils
import com.mi.earing.MainApp
import com.mi.earing.R
import com.mi.earing.base.log.Logger
import com.mi.earing.base.rx.io
import com.mi.earing.base.utils.BitmapUtils
import com.mi.earing.base.utils.DensityUtils
import com.mi.earing.base.utils.PreferenceHelper
import com.mi.earing.player.PlayInfo
import com.mi.earing.ui.widget.player.PlaySpeedView
import com.mi.earing.util2.TimeUtil
import com.mi.earing.util2.TypefaceManager

import imaging.blur.lib.internal.BitmapBlur
import imaging.blur.lib.internal.BlurParams

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

import org.jetbrains.anko.onClick

import rx.Observable

class AudioCoverView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {
    companion object {
        private const val TAG = "AudioCoverView"
        private const val LAST_COVER_BG_SHOW_TIME_KEY = "KEY_LAST_COVER_BG_SHOW_TIME"

        /**
         * Draws a white square from 34 to 266 onto a blank 300x300 bitmap, then the source scaled
         * to 200x200 at offset 50. This leaves a 16 px white frame around the image and a
         * transparent 34 px margin outside it. The result is blurred with radius 16 and sampling
         * 1. Both bitmaps made here are recycled, the caller's bitmap is left alone, and only the
         * blurred copy is returned.
         */
        fun blur(context: Context?, paramBitmap: Bitmap): Bitmap? {
            val start = SystemClock.elapsedRealtime()
            val topBitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)
            val bottomBitmap = BitmapUtils.scaleBitmap(paramBitmap, 200, 200, false)
            val canvas = Canvas(topBitmap)
            val paint = Paint()
            paint.color = ContextCompat.getColor(MainApp.instance, R.color.white)
            canvas.drawRect(34f, 34f, 266f, 266f, paint)
            canvas.drawBitmap(bottomBitmap, 50f, 50f, null)
            canvas.save()
            canvas.restore()
            val r = 16
            val i = 1
            var size = topBitmap.width / r
            while (size > 25) {
                size /= 2
            }
            Logger.log(TAG, "transformNewNowPlayingBlur r=" + r + " i = " + i)
            val blur = BlurParams()
            blur.width = topBitmap.width
            blur.height = topBitmap.height
            blur.radius = r
            blur.sampling = i
            val result = BitmapBlur.blur(context, topBitmap, blur)
            topBitmap?.recycle()
            bottomBitmap?.recycle()
            Logger.log(TAG, "transformNewNowPlayingBlur duration =" + (SystemClock.elapsedRealtime() - start))
            return result
        }

        /** The split-out listeners' ways into the view. */
        fun blurBitmap(context: Context?, bitmap: Bitmap): Bitmap? = blur(context, bitmap)

        fun blurCoverBackgroundOf(owner: AudioCoverView, color: Int, width: Int, height: Int, bitmap: Bitmap) =
                owner.createCoverBgImg(color, width, height, bitmap)

        fun blowUpCoverOf(owner: AudioCoverView) = owner.blowUpCoverImg()

        /**
         * Reports isPlaying, the last recorded play state, not whether the blow-up animation
         * actually ran.
         */
        fun isBlowUpOf(owner: AudioCoverView): Boolean = owner.isPlaying

        fun getMyHandlerOf(owner: AudioCoverView): Handler? = owner.myHandler

        fun removeDelayedHandleOf(owner: AudioCoverView) = owner.removeDelayedHandle()

        /**
         * Switches to the cover face without animation.
         */
        fun refreshCoverOf(owner: AudioCoverView) = owner.dealCoverBgClick(false)

        /**
         * Listeners set this when the cover has loaded; until then, blowUpCoverImg and
         * shrinkCoverImg only record state.
         */
        fun setImgIsReady(owner: AudioCoverView, ready: Boolean) {
            owner.imgIsReady = ready
        }
    }

    private var seekListener: OnSeekListener? = null


    private var coverHandler: Handler? = null
    /**
     * Holds the delayed DelayShowCoverTask. It is null while detached, so the ?. calls make
     * posting and cancelling no-ops then.
     */
    private var myHandler: Handler? = null
    private var imgIsReady: Boolean = false


    /**
     * Keeps repeated play notifications from restarting the blow-up animation; shrinkCoverImg
     * clears it.
     */
    private var isStartedBlowUpAnimation = false
    private var isPlaying: Boolean = false
    private var lastImgUrl:String? = null   //上一次加载的封面地址

    private val coverImg: ImageView by lazy {
        findViewById<ImageView>(R.id.cover_img)
    }

    private val coverBgImg: ImageView by lazy {
        findViewById<ImageView>(R.id.cover_bg_img)
    }

    private val tvHeadlineClassify: TextView by lazy {
        findViewById<TextView>(R.id.tv_headline_classify)
    }

    private val coverBgLayout: RelativeLayout by lazy {
        findViewById<RelativeLayout>(R.id.cover_bg_layout)
    }

    private val ivBgCover: ImageView by lazy {
        findViewById<ImageView>(R.id.iv_bg_cover)
    }

    private val currentTimeView: TextView by lazy {
        findViewById<TextView>(R.id.current_time)
    }

    private val sumTimeView: TextView by lazy {
        findViewById<TextView>(R.id.sum_time)
    }

    private val backwardBtn: ImageView by lazy {
        findViewById<ImageView>(R.id.backward)
    }

    private val forwardBtn: ImageView by lazy {
        findViewById<ImageView>(R.id.forward)
    }

    val playSpeedView: PlaySpeedView by lazy {
        findViewById<PlaySpeedView>(R.id.play_speed)
    }

    /**
     * Loading animation, played when a face is shown by tap or when the cover face appears while
     * paused.
     */
    private val mAnimation: Animation
    private val blowUpAnimation: Animation
    private val bgImgBlowUpAnimation: Animation
    private val shrinkAnimation: Animation

    /**
     * The layout must be inflated before initView, because the lazy views resolve with
     * findViewById on first access.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_audio_cover, this, true)
        mAnimation = AnimationUtils.loadAnimation(context, R.anim.collect_loading)
        blowUpAnimation = AnimationUtils.loadAnimation(context, R.anim.blow_up)
        bgImgBlowUpAnimation = AnimationUtils.loadAnimation(context, R.anim.blow_up_2)
        shrinkAnimation = AnimationUtils.loadAnimation(context, R.anim.shrink)
        initView()
    }



    // 每天第一次展示时延迟切换，否则直接显示封面
    private fun handleCoverOrBgVisible() {
        // Days are compared by whole-number division of epoch milliseconds by 86,400,000, so they
        // are UTC days. The stored default of 0 makes the very first call count as a new day. On a
        // new day the time is saved and the delayed task is posted. On the same day the cover face
        // is shown without animation and any pending task is cancelled.
        val lastShowTime = PreferenceHelper.getLong(LAST_COVER_BG_SHOW_TIME_KEY, 0L)
        val now = System.currentTimeMillis()
        if (lastShowTime / (24 * 3600 * 1000) != now / (24 * 3600 * 1000)) {
            PreferenceHelper.putLong(LAST_COVER_BG_SHOW_TIME_KEY, now)
            removeHandlerEventDelayShowCoverImg()
        } else {
            dealCoverBgClick(false)
            removeDelayedHandle()
        }
    }

    private fun initView() {
        // A tap on either face lands on the cover face with animation and cancels the pending
        // delayed switch.
        coverImg.onClick {
            removeDelayedHandle()
            dealCoverBgClick()
        }
        coverBgLayout.onClick {
            removeDelayedHandle()
            dealCoverBgClick()
        }
        ivBgCover.onClick {
            removeDelayedHandle()
            dealCoverBgClick()
        }
        // Seek buttons notify the listener first, then cancel the delayed switch.
        backwardBtn.onClick {
            seekListener?.onSeekBackward()
            removeDelayedHandle()
        }

        forwardBtn.onClick {
            seekListener?.onSeekForward()
            removeDelayedHandle()
        }

        playSpeedView.mOnSpeedClickListener = CoverClickListener(this)
        TypefaceManager.applyFont(context, currentTimeView, TypefaceManager.mitype70Style)
        TypefaceManager.applyFont(context, sumTimeView, TypefaceManager.mitype70Style)
    }

    private fun removeDelayedHandle() {
        Logger.log(TAG, "removeDelayedHandle()")
        myHandler?.removeCallbacksAndMessages(null)
    }

    private fun shrinkCoverImg() {
        Logger.log(TAG, "shrinkCoverImg()")
        isPlaying = false
        isStartedBlowUpAnimation = false
        // Until the cover is ready, only isPlaying and the blow-up flag are recorded. dealCoverBgClick
        // reads isPlaying later to pick the animation.
        if (!imgIsReady) {
            return
        }
        // On the background face nothing animates here; the paused state is applied the next time
        // dealCoverBgClick shows the cover face.
        if (coverImg.visibility == View.VISIBLE) {
            isStartedBlowUpAnimation = false
            coverImg.clearAnimation()
            coverImg.startAnimation(shrinkAnimation)
            tvHeadlineClassify.clearAnimation()
            tvHeadlineClassify.startAnimation(shrinkAnimation)
            coverBgImg.clearAnimation()
            coverBgImg.visibility = View.GONE
        }
    }


    /**
     * Handler() binds to the attaching thread's looper; both handlers exist only while the view is
     * attached.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        myHandler = Handler()
        coverHandler = Handler()
    }

    /**
     * Pending callbacks are cleared before the handlers are nulled, so no queued task runs against
     * a detached view.
     */
    override fun onDetachedFromWindow() {
        removeDelayedHandle()
        myHandler = null
        coverHandler?.removeCallbacksAndMessages(null)
        coverHandler = null
        super.onDetachedFromWindow()
    }

    fun getCoverImgOf(): ImageView = coverImg

    fun getCoverBgImgOf(): ImageView = coverBgImg

    fun setOnSeekListener(listener: OnSeekListener) {
        seekListener = listener
    }

    /**
     * Shows the background face and hides the cover, title and blurred background. It plays the
     * loading animation on the layout only when showAnimation is true.
     */
    fun dealCoverImgClick(showAnimation: Boolean = true) {
        coverImg.visibility = View.GONE
        tvHeadlineClassify.visibility = View.GONE
        coverBgImg.visibility = View.GONE
        coverBgLayout.visibility = View.VISIBLE
        ivBgCover.visibility = View.VISIBLE
        coverImg.clearAnimation()
        tvHeadlineClassify.clearAnimation()
        coverBgImg.clearAnimation()
        coverBgLayout.clearAnimation()
        if (showAnimation) {
            coverBgLayout.startAnimation(mAnimation)
        }
    }

    /**
     * Shows the cover face and chooses its look from isPlaying. When playing, the blow-up
     * animations run and the blurred background is shown. When paused, the loading animation runs
     * on the cover and the background stays hidden. It does not set isStartedBlowUpAnimation.
     */
    private fun dealCoverBgClick(showAnimation: Boolean = true) {
        coverBgLayout.visibility = View.GONE
        ivBgCover.visibility = View.GONE
        tvHeadlineClassify.visibility = View.VISIBLE
        tvHeadlineClassify.clearAnimation()
        coverImg.visibility = View.VISIBLE
        coverImg.clearAnimation()
        coverBgImg.clearAnimation()
        coverBgLayout.clearAnimation()
        if (isPlaying) {
            if (showAnimation) {
                coverImg.startAnimation(blowUpAnimation)
                tvHeadlineClassify.startAnimation(blowUpAnimation)
                coverBgImg.startAnimation(bgImgBlowUpAnimation)
            }
            coverBgImg.visibility = View.VISIBLE
        } else {
            if (showAnimation) {
                coverImg.startAnimation(mAnimation)
            }
            coverBgImg.visibility = View.GONE
        }
    }

    /**
     * isPlaying is recorded before the readiness and repeat guards, so a later dealCoverBgClick
     * still shows the playing look.
     */
    private fun blowUpCoverImg() {
        Logger.log(TAG, "blowUpCoverImg()")
        isPlaying = true
        if (!imgIsReady) {
            return
        }
        if (isStartedBlowUpAnimation) {
            return
        }
        if (coverImg.visibility == View.VISIBLE) {
            Logger.log(TAG, "blowUpCoverImg() blowUpAnimation")
            isStartedBlowUpAnimation = true
            coverImg.clearAnimation()
            coverImg.startAnimation(blowUpAnimation)
            tvHeadlineClassify.clearAnimation()
            tvHeadlineClassify.startAnimation(blowUpAnimation)
            coverBgImg.clearAnimation()
            coverBgImg.startAnimation(bgImgBlowUpAnimation)
            coverBgImg.visibility = View.VISIBLE
        }
    }

    /**
     * Replaces the cover's tap handler with one that only cancels the delayed switch. A tap on the
     * cover then no longer changes faces.
     */
    fun enable() {
        coverImg.onClick {
            removeDelayedHandle()
        }
    }

    /**
     * Replaces the cover's tap handler with one that does nothing.
     */
    fun disable() {
        coverImg.onClick { }
    }

    fun onSeekStart() {
        Logger.log(TAG, "onSeekStart()")
        removeDelayedHandle()
    }

    fun onSeekEnd() {
        removeHandlerEventDelayShowCoverImg()
    }

    /**
     * Cancels any pending task before posting, so at most one DelayShowCoverTask is queued and it
     * runs 3000 ms after the last call.
     */
    fun removeHandlerEventDelayShowCoverImg() {
        Logger.log(TAG, "removeHandlerEventDelayShowCoverImg()")
        removeDelayedHandle()
        myHandler?.postDelayed(DelayShowCoverTask(this), 3000L)
    }

    // 播放时放大封面，暂停时缩小
    fun onPlayStateChange(isPlaying: Boolean) {
        // This assignment is repeated inside blowUpCoverImg and shrinkCoverImg, so the field holds
        // the new state on both paths.
        this.isPlaying = isPlaying
        if (isPlaying) {
            blowUpCoverImg()
        } else {
            shrinkCoverImg()
        }
    }

    fun refreshView(audioInfo: PlayInfo) {
        Logger.log(TAG, "refreshView() : audioInfo =$audioInfo")
        currentTimeView.text = "00:00"
        // The total comes from seconds; for example, 125 seconds is passed on as 125000 ms.
        sumTimeView.text = TimeUtil.formatMillisToTime(audioInfo.seconds * 1000)
        // When the cover URL is the same as last time, the method returns here, leaving the image,
        // the face and the title text as they are. A new URL clears imgIsReady until the load
        // listener sets it again. On the first call imgIsReady keeps its current value.
        if (lastImgUrl != null) {
            if (lastImgUrl.equals(audioInfo.cover)) {
                return
            } else {
                imgIsReady = false
            }
        }
        handleCoverOrBgVisible()
        lastImgUrl = audioInfo.cover
        initCoverImg(audioInfo)
        tvHeadlineClassify.text = ""
    }

    private fun initCoverImg(audioInfo: PlayInfo) {
        // Both loads use the same URL. The cover gets a center crop, 30 px rounded corners and the
        // load listener that reports readiness. The background face image has only its top corners
        // rounded by 10 dp and uses a different error image.
        GlideUtils.getRetriever(context)
                .asBitmap()
                .load(audioInfo.cover)
                .placeholder(R.drawable.img_player_default)
                .error(R.drawable.img_player_nodata)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(MultiTransformation(com.bumptech.glide.load.resource.bitmap.CenterCrop(), RoundedCornersTransformation(30, 0)))
                .listener(CoverLoadListener(this@AudioCoverView))
                .into(coverImg)


        GlideUtils.getRetriever(context)
                .asBitmap()
                .load(audioInfo.cover)
                .error(R.drawable.album_default_pic)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(MultiTransformation(RoundedCornersTransformation(DensityUtils.dp2px(10f), 0, RoundedCornersTransformation.CornerType.TOP)))
                .into(ivBgCover)
    }

    /**
     * A null durationTime leaves the shown total unchanged.
     */
    fun setCurrentPlayTime(timeStr: String, durationTime: String? = null) {
        Logger.log(TAG, "setCurrentPlayTime() : timeStr =$timeStr| durationTime =$durationTime")
        currentTimeView.text = timeStr
        if(durationTime != null) {
            sumTimeView.text = durationTime
        }
    }

    /**
     * The blurred background stays hidden until CoverImageSetter gets the result. BlurCoverMapper
     * does the blurring in the map step, the stream is composed with io(), and errors go to
     * CoverErrorLogger.
     */
    private fun createCoverBgImg(color: Int, width: Int, height: Int, bitmap: Bitmap) {
        coverBgImg.scaleType = ImageView.ScaleType.CENTER_CROP
        coverBgImg.visibility = View.GONE
        Observable.just(bitmap)
                .map(BlurCoverMapper(this))
                .compose(io())
                .subscribe(CoverImageSetter(this), CoverErrorLogger)
    }
}
