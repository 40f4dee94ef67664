/*
 * Draws a horizontally scrollable audio waveform and lets the user drag through it to choose a
 * playback position. Each value in waveAllDataArray is drawn as a vertical bar. Bars from
 * currentPlayingScale onward run right from the screen centre in light grey, and earlier bars run
 * left in red, under a black centre line. Drags go through the GestureDetector and change
 * currentPlayingScale by one index per PIXELS_PER_STEP pixels, and the OnScrollListener hears
 * about the start, each move and the end. setWaveData replaces the data, and
 * setCurrentPlayingScale maps a playback time onto an index.
 */
package com.mi.earing.audiorecord.play.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Looper
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.Scroller
import com.mi.earing.base.utils.ScreenUtils
import com.tencent.mars.xlog.Log
import kotlin.math.abs

/**
 * 自定义波形View
 */
class PlayWaveView : View {

    private var scaleLinePaint: Paint? = null
    private var scaleUnitCount = 12
    private var midCountScale = 0
    private var scaleMargin = 0
    private var rectWidth: Int = 0
    private var rectHeight: Int = 0
    private lateinit var gesture: GestureDetector
    private var touchStartX: Float = 0.toFloat()


    /**
     * Index of the sample drawn at the screen centre. It is kept between minScale and maxScale,
     * which is the data size.
     */
    private var currentPlayingScale = 0
    /**
     * Snapshot of currentPlayingScale taken in onDown, used as the base when onScroll measures the
     * whole drag.
     */
    private var gestureBaseScale = 0
    /**
     * Working index for ACTION_UP, seeded from currentPlayingScale on ACTION_DOWN.
     */
    private var tempScale = 0
    /**
     * Must be set through setScrollListener before any touch reaches the view, because onDown,
     * onScroll and ACTION_UP call it without a check and an unset lateinit throws.
     */
    protected lateinit var mScrollListener: OnScrollListener

    protected var mScaleScrollViewRange: Int = 0
    protected var mMin: Int = 0
    private var minScale: Int = 0
    private var maxScale: Int = 0
    /**
     * setWaveData replaces this with the caller's list reference, so later changes the caller
     * makes to that list show on the next draw.
     */
    private var waveAllDataArray = arrayListOf<Int>()
    private lateinit var scroller: Scroller


    interface OnScrollListener {
        fun onScrollStart()
        fun onScroll(scale: Int, count: Int)
        fun onScrollEnd(scale: Int, count: Int)
    }

    fun setScrollListener(scrollListener: OnScrollListener) {
        mScrollListener = scrollListener
    }

    fun getCurrentPlayingScale(): Int = currentPlayingScale

    private val mPaint: Paint by lazy {
        Paint().apply {
            isAntiAlias = true
            isDither = true
        }
    }

    constructor(context: Context) :
            this(context, null)

    constructor(context: Context, attrs: AttributeSet) :
            this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
            super(context, attrs, defStyleAttr) {
        // initData must run in construction because it creates the GestureDetector that
        // onTouchEvent uses on the first touch.
        scroller = Scroller(context)
        initData()
    }

    override fun onDraw(canvas: Canvas) {
        // Draws into an offscreen layer. The wave goes first and the base line second, so the
        // centre line stays on top of the bars.
        val layerId = canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG)
        onDrawWaveLine(canvas)
        onDrawBaseLine(canvas)
        canvas.restoreToCount(layerId)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        rectWidth = ScreenUtils.getScreenWidth()
        // Height keeps an 845:1080 ratio to the screen width, so a 1080 px wide screen gives 845
        // px.
        rectHeight = ScreenUtils.getScreenWidth() * 845 / 1080
        super.onMeasure(
                when {
                    // Once data exists, the width spec is capped at 1200 px instead of the screen
                    // width.
                    waveAllDataArray.isNotEmpty() -> MeasureSpec.makeMeasureSpec(1200, MeasureSpec.AT_MOST)
                    else -> MeasureSpec.makeMeasureSpec(rectWidth, MeasureSpec.AT_MOST)
                }
                , MeasureSpec.makeMeasureSpec(rectHeight, MeasureSpec.EXACTLY))

        midCountScale = rectWidth / scaleUnitCount / 2 + minScale
        scaleMargin = mScaleScrollViewRange / scaleUnitCount / 2 + mMin
        midCountScale = mScaleScrollViewRange / scaleUnitCount / 2 + mMin
        mScaleScrollViewRange = measuredWidth
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        //将触摸事件交给GestureDetector处理
        gesture.onTouchEvent(event)
        when(event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchStartX = event.x
                tempScale = currentPlayingScale
            }
            MotionEvent.ACTION_UP -> {
                val dx = event.x - touchStartX
                // A drag to the right moves back in time. For example, dx = 60 px gives 60 / 6 =
                // 10, so the index falls by 10.
                tempScale -= dx.toInt() / PIXELS_PER_STEP
                if (tempScale < 0){
                    tempScale = 0
                }
                if (tempScale > waveAllDataArray.size){
                    tempScale  = waveAllDataArray.size
                }
                Log.e(TAG,"onTouchEvent final scale = ${tempScale} ")
                // The listener gets the clamped index and the data size before the view moves.
                // Passing the size as the total in the next call makes the mapping give back
                // tempScale unchanged, and a size of 0 makes that call return early.
                mScrollListener.onScrollEnd(tempScale,waveAllDataArray.size)
                setCurrentPlayingScale(tempScale,waveAllDataArray.size)
            }
        }

        return true
    }

    companion object {

       const val TAG = "PlayWaveView"

        /**
         * 画笔粗细
         */
        private const val STROKE_WIDTH = 3f



        private const val PIXELS_PER_STEP = 6

        /**
         * 最大波形点数
         */
        private const val MAX_WAVE_POINTS = 200


    }


    /**
     * maxScale follows the new size, and the current index is pulled back so it never points past
     * the new data.
     */
    fun setWaveData(waveDataArray: ArrayList<Int>) {
        waveAllDataArray = waveDataArray
        maxScale = waveAllDataArray.size
        if (currentPlayingScale > maxScale) {
            currentPlayingScale = maxScale
        }
        // invalidate may only be called on the main thread, so postInvalidate is used when this
        // runs on another thread.
        if (Looper.myLooper() != Looper.getMainLooper())
            postInvalidate()
        else
            invalidate()
    }

    private fun initData() {

        scaleLinePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        scaleLinePaint!!.color = Color.GRAY


        gesture = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onDown(e: MotionEvent): Boolean {
                Log.e(TAG,"GestureDetector onDown mGestureBaseScale = ${gestureBaseScale}")

                // Fixes the starting index for the whole drag, so onScroll can compute an absolute
                // position from e1, the down event.
                gestureBaseScale = currentPlayingScale
                mScrollListener.onScrollStart()
                return true
            }

            override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
                Log.e(TAG,"GestureDetector onFling MotionEventX1 = ${e1.x} MotionEventX2 = ${e2.x}")
                return true
            }

            override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
                // Absolute position from the total drag. Starting at 100 and dragging 60 px left
                // gives (60 / 6) + 100 = 110.
                val scroll = ((e1.x - e2.x) / PIXELS_PER_STEP).toInt() + gestureBaseScale
                // distanceX is the last x minus the new x, so moving left adds. Integer division
                // drops moves under 6 px, so this running sum can fall behind the real drag.
                currentPlayingScale += distanceX.toInt() / PIXELS_PER_STEP
                Log.e(TAG,"GestureDetector 实际 = ${scroll} 累计 = ${currentPlayingScale}")
                // When the running sum differs from the absolute position by 2 or more steps, it
                // snaps back to the absolute value.
                if (abs(abs(scroll) - abs(currentPlayingScale)) >= 2){
                    currentPlayingScale = scroll

                }
                // minScale stays 0, so the index is held within 0 to the data size.
                if (currentPlayingScale >= maxScale){
                    currentPlayingScale = maxScale
                }else if (currentPlayingScale <= minScale){
                    currentPlayingScale = minScale
                }
                mScrollListener.onScroll(currentPlayingScale, (waveAllDataArray.size))
                invalidate()
                return true
            }
        })
        //设置是否处理长按事件
        gesture.setIsLongpressEnabled(false)

    }
    private fun onDrawBaseLine(canvas: Canvas) {
        mPaint.apply {
            strokeWidth = 1f
            color = Color.argb(255, 0x00, 0x00, 0x00)
        }
        val baseX = (ScreenUtils.getScreenWidth() / 2).toFloat()
        canvas.drawLine(baseX, 0f, baseX, canvas.height.toFloat(), mPaint)
    }

    private fun onDrawWaveLine(canvas: Canvas) {
        if (waveAllDataArray.size <= 0)
            return
        val paint = Paint().apply {
            strokeWidth = STROKE_WIDTH
            isAntiAlias = true
            isDither = true
            color = Color.argb(255, 0xDD, 0xDD, 0xDD)
        }
        //存放Canvas的坐标数组，为4 * 点数
        val points = FloatArray(MAX_WAVE_POINTS * 4)

        // The grey pass starts at the current index and stops after MAX_WAVE_POINTS bars, which
        // fill the right half of the view.
        var counter = 0        // points数组中的线段序号
        loop@for (i in currentPlayingScale until waveAllDataArray.size) {
            // Bar half-height scales |value| against 10000. With rectHeight 845 and a value of
            // 5000, 845 * 5000 / 2 / 10000 = 211 px, and the minimum is 1 px.
            var dy = rectHeight * abs(waveAllDataArray[i]) / 2 / 10000
            if (dy <= 1) {
                dy = 1
            }

            // x is (i - currentPlayingScale) * 6 + rectWidth / 2, so the current index sits at the
            // centre and each later sample is 6 px further right.
            points[counter * 4] = i.minus(currentPlayingScale).times(PIXELS_PER_STEP).plus(rectWidth.div(2)).toFloat()

            points[counter * 4 + 1] = rectHeight / 2f - dy

            points[counter * 4 + 2] = i.minus(currentPlayingScale).times(PIXELS_PER_STEP).plus(rectWidth.div(2)).toFloat()

            points[counter * 4 + 3] = rectHeight / 2f + dy

            counter++

            if (counter >= MAX_WAVE_POINTS) {
                break@loop
            }
        }
        //绘制波形
        canvas.drawLines(points, paint)
        // The red array is filled from its last slot backward, so the bar nearest the centre takes
        // slot 199.
        counter = MAX_WAVE_POINTS - 1

        // 当前刻度之前的波形用红色绘制
        paint.color = Color.argb(255, 0xDD, 0x0, 0x0)
        val redPoints = FloatArray(MAX_WAVE_POINTS * 4)
        // Walks from the sample just before the current index down toward 0. Since i -
        // currentPlayingScale is negative, these bars land left of the centre.
        loop@for (i in currentPlayingScale - 1 downTo 0) {
            var dy = rectHeight * abs(waveAllDataArray[i]) / 2 / 10000
            if (dy <= 1) {
                dy = 1
            }

            redPoints[counter * 4] = i.minus(currentPlayingScale).times(PIXELS_PER_STEP).plus(rectWidth.div(2)).toFloat()

            redPoints[counter * 4 + 1] = rectHeight / 2f - dy

            redPoints[counter * 4 + 2] = i.minus(currentPlayingScale).times(PIXELS_PER_STEP).plus(rectWidth.div(2)).toFloat()

            redPoints[counter * 4 + 3] = rectHeight / 2f + dy

            counter--

            if (counter < 0) {
                break@loop
            }
        }
        canvas.drawLines(redPoints, paint)
    }

    /**
     * @param currentTime 当前播放进度
     * @param total 音频总时长
     */
    fun setCurrentPlayingScale(currentTime: Int, total: Int) {
        if (total == 0){
            return
        }
        // The multiplication is done in Long to avoid Int overflow. With currentTime 30000, total
        // 120000 and 400 samples, 30000 * 400 / 120000 = 100.
        var tempSclae = (currentTime.toLong() * waveAllDataArray.size / total).toInt()
        tempSclae = if (tempSclae < maxScale) if (tempSclae > minScale) tempSclae else minScale else maxScale
        currentPlayingScale = tempSclae
        // postInvalidate is used here because this method is also called from player code that may
        // run off the main thread.
        postInvalidate()
    }
}
