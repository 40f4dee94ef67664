/*
 * A circular download button that shows download state and progress through download-listener
 * callbacks. A click goes to click(), which either calls download() and hands its result to
 * DownloadManager2.starter, or calls pause(). Each callback sets mState and process and then asks
 * for a redraw. onDraw reads both to choose the bitmap, arc colour and content description. While
 * prepare is set, clicks are ignored and the downloading look is drawn whatever the state.
 * Subclasses supply download() and pause(), and may override showFinish().
 */
package com.mi.earing.download.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.support.v7.widget.AppCompatImageView
import android.util.AttributeSet
import com.github.salomonbrys.kodein.KodeinInjected
import com.github.salomonbrys.kodein.KodeinInjector
import com.github.salomonbrys.kodein.android.appKodein
import com.liulishuo.filedownloader.BaseDownloadTask
import com.mi.earing.R
import com.mi.earing.base.log.Logger
import com.mi.earing.download.DownloadListener
import com.mi.earing.download.support.DownloadManager2
import com.mi.earing.download.support.DownloadState
import org.jetbrains.anko.onClick

abstract class BaseDownloadView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatImageView(context, attrs, defStyleAttr), KodeinInjected, DownloadListener {
    override val injector = KodeinInjector()
    /**
     * Starts as UNDOWNLOAD and changes only in the listener callbacks below. click() and onDraw
     * read it to pick an action and a look.
     */
    protected var mState: DownloadState = DownloadState.UNDOWNLOAD
    fun getState(): DownloadState = mState
    fun isCompleted(): Boolean = mState == DownloadState.COMPLETED
    /**
     * True from prepare() until prepareFinish(). Meanwhile clicks do nothing and onDraw skips the
     * state switch.
     */
    protected var prepare = false
    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    /**
     * Half of the 5f stroke width. Insetting the arc rect by it keeps the whole stroke inside the
     * padded area.
     */
    private var halfArcWidth = 2.5f
    /**
     * Fraction of bytes done, set by the byte callbacks. The arc sweeps process * 360 degrees: 50
     * of 200 bytes gives 0.25, a 90-degree arc.
     */
    protected var process = 0.0f
    private val pauseBitmap: Bitmap
    private val downloadBitmap: Bitmap
    private val downloadFinishBitmap: Bitmap
    private val srcRect: Rect
    private val dstRectF = RectF()
    private val arcRectF = RectF()

    init {
        inject(appKodein())
        paint.color = DOWNLOAD_COLOR
        paint.strokeWidth = 5f
        paint.style = Paint.Style.STROKE
        pauseBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.btn_download_pause)
        downloadBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.btn_download_ing)
        downloadFinishBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.btn_download)
        // The source rect is taken from the pause bitmap and used for all three bitmaps.
        srcRect = Rect(0, 0, pauseBitmap.width, pauseBitmap.height)
        onClick {
            if (!prepare) {
                // Redraws before acting on the click, with the state as it stands.
                invalidate()
                click()
            }
        }
    }

    fun click() {
        Logger.debug(TAG, "$TAG onclick state: $mState")
        when (mState) {
            // UNDOWNLOAD, PAUSE and ERROR start or resume, DOWNLOAD and WAIT pause, and COMPLETED
            // or any other state does nothing.
            DownloadState.UNDOWNLOAD, DownloadState.PAUSE, DownloadState.ERROR -> {
                DownloadManager2.starter.start(context, download())
            }
            DownloadState.DOWNLOAD, DownloadState.WAIT -> pause()
            else -> {
            }
        }
    }


    abstract fun download()

    abstract fun pause()


    override fun onDraw(canvas: Canvas) {
        dstRectF.set(paddingStart.toFloat(), paddingTop.toFloat(), measuredWidth - paddingEnd.toFloat(), measuredHeight - paddingBottom.toFloat())
        // Same padded box as dstRectF, shrunk by halfArcWidth on every side so the stroke centred
        // on its edge is not clipped.
        arcRectF.set(halfArcWidth + paddingStart, halfArcWidth + paddingTop, measuredWidth - halfArcWidth - paddingEnd, measuredHeight - halfArcWidth - paddingBottom)
        if (prepare) {
            paint.color = DOWNLOAD_COLOR
            canvas.drawBitmap(downloadBitmap, srcRect, dstRectF, paint)
            // 270 degrees is the top of the circle, so progress grows clockwise from twelve
            // o'clock.
            canvas.drawArc(arcRectF, 270f, process * 360f, false, paint)
            return
        }
        when (mState) {
            DownloadState.UNDOWNLOAD -> {
                canvas.drawBitmap(pauseBitmap, srcRect, dstRectF, paint)
                contentDescription = context.resources.getString(R.string.download)
            }
            DownloadState.DOWNLOAD, DownloadState.WAIT -> {
                // The colour is set again because the shared paint may still hold PAUSE_COLOR from
                // an earlier draw.
                paint.color = DOWNLOAD_COLOR
                canvas.drawBitmap(downloadBitmap, srcRect, dstRectF, paint)
                canvas.drawArc(arcRectF, 270f, process * 360f, false, paint)
                contentDescription = context.resources.getString(R.string.downloading)
            }
            DownloadState.PAUSE, DownloadState.ERROR -> {
                // Paused or failed downloads keep the last progress arc, drawn in the grey colour.
                paint.color = PAUSE_COLOR
                canvas.drawBitmap(pauseBitmap, srcRect, dstRectF, paint)
                canvas.drawArc(arcRectF, 270f, process * 360f, false, paint)
                contentDescription = context.resources.getString(R.string.download)
            }
            DownloadState.COMPLETED -> {
                // A subclass returning false leaves a finished item blank, with no bitmap and no
                // new description.
                if (showFinish()) {
                    canvas.drawBitmap(downloadFinishBitmap, srcRect, dstRectF, paint)
                    contentDescription = context.resources.getString(R.string.download_finish)
                }
            }
            else -> {
            }
        }

    }

    protected open fun showFinish(): Boolean = true

    override fun completed(task: BaseDownloadTask?) {
        mState = DownloadState.COMPLETED
        invalidate()
    }

    /**
     * A warn callback is shown exactly like a finished download.
     */
    override fun warn(task: BaseDownloadTask?) {
        mState = DownloadState.COMPLETED
        invalidate()
    }

    override fun pending(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
        process = soFarBytes / totalBytes.toFloat()
        mState = DownloadState.DOWNLOAD
        invalidate()
    }

    override fun paused(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
        process = soFarBytes / totalBytes.toFloat()
        mState = DownloadState.PAUSE
        invalidate()
    }

    override fun progress(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
        process = soFarBytes / totalBytes.toFloat()
        mState = DownloadState.DOWNLOAD
        invalidate()
    }

    /**
     * process is left as it was, so the paused-style arc still shows how far the download got.
     */
    override fun error(task: BaseDownloadTask?, e: Throwable?) {
        mState = DownloadState.ERROR
        invalidate()
    }

    override fun prepare() {
        prepare = true
        // Uses postInvalidate, so a redraw can be requested from a non-UI thread, unlike the other
        // callbacks.
        postInvalidate()
    }

    override fun prepareFinish() {
        prepare = false
        invalidate()
    }

    interface ProgressListener {
        fun onProgress(current: Long, total: Long)
    }

    companion object {
        /**
         * ARGB values, converted to Int to suit Paint.color.
         */
        private const val DOWNLOAD_COLOR = 0xFF6532F4.toInt()
        private const val PAUSE_COLOR = 0xFFE1E1E1.toInt()
        private const val TAG = "DownloadView"
    }
}
