/*
 * Draws a status indicator that is either a spinning loading arc or an animated circle followed by
 * a tick (success) or a two-stroke cross (failure). The show methods set the status and, for
 * success or failure, start an AnimatorSet built around the shared animator. onDraw draws each
 * outline only up to the fraction held in the public progress fields. Each later stroke starts
 * only once the previous fraction is exactly 1F. Attribute colours, stroke width and radius are
 * read once in init.
 */
package com.mi.earing.ui.widget

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.RectF
import android.os.Build
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.View
import com.mi.earing.R

class StatusView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                           defStyleAttr: Int = 0) :
        View(context, attrs, defStyleAttr) {

    /**
     * Null until a show method runs; onDraw then takes the final else branch and draws the failure
     * graphics.
     */
    private var status: StatusEnum? = null

    private lateinit var paint: Paint

    //画笔的颜色
    private val primaryColor: Int

    private val successColor: Int

    private val failureColor: Int

    //画笔的宽度
    private val strokeWidth: Float

    //画圆的半径
    private val radius: Float

    //旋转的角度
    private var rotationAngle: Int = 0

    private lateinit var pathMeasure: PathMeasure

    private lateinit var circlePath: Path

    private lateinit var segmentPath: Path

    private lateinit var tickPath: Path // 对号

    private lateinit var crossSecondPath: Path

    private lateinit var crossFirstPath: Path

    private lateinit var animator: ValueAnimator

    /**
     * Fractions from 0 to 1 of each outline to draw. The exact 1F checks in onDraw gate the next
     * stroke.
     */
    var circleProgress: Float = 0.toFloat()
    var tickProgress: Float = 0.toFloat()
    var crossFirstProgress: Float = 0.toFloat()
    var crossSecondProgress: Float = 0.toFloat()

    /**
     * Arc angles in degrees; -90 starts the arc at the top of the circle.
     */
    private var startAngle = -90
    private var baseAngle = -90
    private var sweepAngle = 120

    init {
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.CustomStatusView,
                defStyleAttr, 0)
        primaryColor = typedArray.getColor(R.styleable.CustomStatusView_cc_colorPrimary,
                ContextCompat.getColor(context, R.color.colorPrimary))
        successColor = typedArray.getColor(R.styleable.CustomStatusView_cc_successColor,
                ContextCompat.getColor(context, R.color.load_success))
        failureColor = typedArray.getColor(R.styleable.CustomStatusView_cc_failColor,
                ContextCompat.getColor(context, R.color.load_failure))
        strokeWidth = typedArray.getDimension(R.styleable.CustomStatusView_cc_strokeWidth, 6f)
        radius = typedArray.getDimension(R.styleable.CustomStatusView_cc_radius, 100f)
        typedArray.recycle()

        initPaint()
        initPaths()
        setupAnimator()
        // 在 API 11 至 17 上使用软件绘制
        val sdkInt = Build.VERSION.SDK_INT
        if (sdkInt < Build.VERSION_CODES.JELLY_BEAN_MR2 && sdkInt >= Build.VERSION_CODES.HONEYCOMB) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }
    }

    /**
     * No duration is set here. AnimatorSet.setDuration(200) in the play methods applies to this
     * animator as one of its children.
     */
    private fun setupAnimator() {
        animator = ValueAnimator.ofFloat(0F, 1F)
        animator.addUpdateListener(ProgressUpdateListener(this))
    }

    private fun initPaint() {
        paint = Paint()
        paint.color = primaryColor
        paint.style = Paint.Style.STROKE
        paint.isDither = true //图像的抖动处理
        paint.isAntiAlias = true //抗锯齿功能
        paint.strokeWidth = strokeWidth
        paint.strokeCap = Paint.Cap.ROUND
    }

    private fun initPaths() {
        circlePath = Path()
        pathMeasure = PathMeasure()
        segmentPath = Path()
        tickPath = Path()
        crossSecondPath = Path()
        crossFirstPath = Path()
    }

    fun showLoading() {
        setStatus(StatusEnum.Loading)
        // The success and failure branches of onDraw overwrite the paint colour, so it is restored
        // here.
        paint.color = primaryColor
        invalidate()
    }

    fun showSuccess() {
        setStatus(StatusEnum.LoadSuccess)
        playSuccessAnimation()
    }

    fun showFailure() {
        setStatus(StatusEnum.LoadFailure)
        playFailureAnimation()
    }

    /**
     * 播放失败动画
     */
    private fun playFailureAnimation() {
        val crossFFirstAnim = ValueAnimator.ofFloat(0F, 1F)
        crossFFirstAnim.addUpdateListener(PulseUpdateListener(this))
        val crossFsecondAnim = ValueAnimator.ofFloat(0F, 1F)
        crossFsecondAnim.addUpdateListener(FadeUpdateListener(this))
        val crossAnim = AnimatorSet()
        // Runs in sequence: animator, then crossFFirstAnim, then crossFsecondAnim. At 200 ms each,
        // the whole set takes 600 ms.
        crossAnim.play(crossFFirstAnim).after(animator).before(crossFsecondAnim)
        crossAnim.setDuration(200).start()
    }

    /**
     * 播放成功动画
     */
    private fun playSuccessAnimation() {
        val animSuccess = ValueAnimator.ofFloat(0F, 1F)
        animSuccess.addUpdateListener(RippleUpdateListener(this))
        val tickAnim = AnimatorSet()
        // Runs animator and then animSuccess, 200 ms each.
        tickAnim.play(animSuccess).after(animator)
        tickAnim.setDuration(200).start()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Shifts the origin past the padding so the loading arc's rect (0,0)-(2r,2r) lies inside
        // it.
        canvas.translate(paddingLeft.toFloat(), paddingTop.toFloat())
        segmentPath.reset()
        // Per frame, the sweep grows by 6 until it reaches 300. The head then advances 6 while the
        // sweep shrinks 6, down to about 20. Once startAngle passes baseAngle+300, it is wrapped
        // mod 360 and becomes the new base. For example, from -90 the start first passes 210 at
        // 216, so base becomes 216 and sweep becomes 20.
        if (status === StatusEnum.Loading) {
            if (startAngle == baseAngle) {
                sweepAngle += 6
            }
            if (sweepAngle >= 300 || startAngle > baseAngle) {
                startAngle += 6
                if (sweepAngle > 20) {
                    sweepAngle -= 6
                }
            }
            if (startAngle > baseAngle + 300) {
                startAngle %= 360
                baseAngle = startAngle
                sweepAngle = 20
            }
            rotationAngle += 4
            // Rotates about (radius, radius), the centre of the arc's rect in the translated
            // coordinates.
            canvas.rotate(rotationAngle.toFloat(), radius, radius)
            val rect = RectF(0f, 0f, radius * 2, radius * 2)
            canvas.drawArc(rect, startAngle.toFloat(), sweepAngle.toFloat(), false, paint)
            // Requests another frame for as long as the status stays Loading, so spin speed
            // depends on frame rate.
            invalidate()
        } else if (status === StatusEnum.LoadSuccess) {
            paint.color = successColor
            circlePath.addCircle((width / 2).toFloat(), (width / 2).toFloat(), radius,
                    Path.Direction.CW)
            pathMeasure.setPath(circlePath, false)
            // Extracts the first circleProgress share of the outline into segmentPath. For
            // example, 0.5 gives a half circle. Passing true starts the segment with a moveTo.
            pathMeasure.getSegment(0f, circleProgress * pathMeasure.length, segmentPath,
                    true)


            canvas.drawPath(segmentPath, paint)
            if (circleProgress == 1F) {
                // Coordinates use Int division. For width 200, the tick runs (75,100) to (100,120)
                // to (132,80).
                tickPath.moveTo((width / 8 * 3).toFloat(), (width / 2).toFloat())
                tickPath.lineTo((width / 2).toFloat(), (width / 5 * 3).toFloat())
                tickPath.lineTo((width / 3 * 2).toFloat(), (width / 5 * 2).toFloat())

                pathMeasure.nextContour()
                pathMeasure.setPath(tickPath, false)
                pathMeasure.getSegment(0f, tickProgress * pathMeasure.length, segmentPath,
                        true)
                canvas.drawPath(segmentPath, paint)
            }

        } else {//Failure
            paint.color = failureColor
            circlePath.addCircle((width / 2).toFloat(), (width / 2).toFloat(), radius,
                    Path.Direction.CW)
            pathMeasure.setPath(circlePath, false)
            //通过动画的值计算绘制path
            pathMeasure.getSegment(0f, circleProgress * pathMeasure.length, segmentPath,
                    true)
            canvas.drawPath(segmentPath, paint)

            if (circleProgress == 1F) {
                // 先画第一条线
                crossFirstPath.moveTo((width / 3 * 2).toFloat(), (width / 3).toFloat())
                crossFirstPath.lineTo((width / 3).toFloat(), (width / 3 * 2).toFloat())

                pathMeasure.nextContour()
                pathMeasure.setPath(crossFirstPath, false)
                pathMeasure.getSegment(0f, crossFirstProgress * pathMeasure.length,
                        segmentPath, true)
                canvas.drawPath(segmentPath, paint)
            }
            // Gated only by crossFirstProgress, not by circleProgress.
            if (crossFirstProgress == 1F) {
                // 再画第二条线
                crossSecondPath.moveTo((width / 3).toFloat(), (width / 3).toFloat())
                crossSecondPath.lineTo((width / 3 * 2).toFloat(), (width / 3 * 2).toFloat())

                pathMeasure.nextContour()
                pathMeasure.setPath(crossSecondPath, false)
                pathMeasure.getSegment(0f, crossSecondProgress * pathMeasure.length,
                        segmentPath, true)
                canvas.drawPath(segmentPath, paint)
            }

        }
    }

    /**
     * In any mode other than EXACTLY, including AT_MOST, the size is the diameter plus stroke plus
     * padding. For example, radius 100 with stroke 6 and no padding gives 206.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = View.MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = View.MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = View.MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = View.MeasureSpec.getSize(heightMeasureSpec)

        val width: Int
        val height: Int

        if (widthMode == View.MeasureSpec.EXACTLY) {
            width = widthSize
        } else {
            width = (2 * radius + strokeWidth + paddingLeft + paddingRight).toInt()
        }

        if (heightMode == View.MeasureSpec.EXACTLY) {
            height = heightSize
        } else {
            height = (2 * radius + strokeWidth + paddingTop + paddingBottom).toInt()
        }

        setMeasuredDimension(width, height)
    }

    private fun setStatus(status: StatusEnum) {
        this.status = status
    }
}
