/*
 * TextView that draws a pill-shaped outline around itself: two half-circle arcs at the ends joined
 * by straight top and bottom lines, all stroked with the view's own text paint. The init block
 * widens left and right padding so the text clears the rounded ends. onDraw draws the text first,
 * then switches the paint to stroke style for the outline and restores its previous style
 * afterwards. It also memoizes findViewById results by id.
 */
package com.mi.earing.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.mi.earing.base.utils.DensityUtils

import java.util.HashMap

class RoundedOutlineTextView @JvmOverloads constructor(
        context: Context,
        attributeSet: AttributeSet? = null,
        defStyle: Int = 0) : TextView(context, attributeSet, defStyle) {
    private val leftArcRect: RectF = RectF()
    private val rightArcRect: RectF = RectF()
    private val strokeWidth: Float

    init {
        setPadding(paddingLeft + DensityUtils.dp2px(4.5f), paddingTop, paddingRight + DensityUtils.dp2px(4.5f), paddingBottom)
        strokeWidth = DensityUtils.dp2px(0.67f).toFloat()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        val oldStyle = paint.style
        paint.strokeWidth = strokeWidth
        paint.style = Paint.Style.STROKE
        // The left arc's box is a square as tall as the view, inset by the stroke width; with
        // height 40 and stroke 2 it spans 2,2 to 38,38.
        leftArcRect.set(strokeWidth, strokeWidth, measuredHeight - strokeWidth, measuredHeight - strokeWidth)
        // Starting at 90 degrees (bottom) and sweeping 180 clockwise draws the left half of the
        // circle.
        canvas?.drawArc(leftArcRect, 90f, 180f, false, paint)
        rightArcRect.set(measuredWidth - measuredHeight + strokeWidth, strokeWidth,
                measuredWidth - strokeWidth, measuredHeight - strokeWidth)
        // Starting at -90 degrees (top) and sweeping 180 clockwise draws the right half, in a
        // square box flush with the right edge.
        canvas?.drawArc(rightArcRect, -90f, 180f, false, paint)
        // Half the height is where each arc's top and bottom points sit, so the straight lines
        // start and end there to join the arcs.
        val offset = measuredHeight / 2f

        canvas?.drawLine(offset, strokeWidth, measuredWidth - offset, strokeWidth, paint)
        canvas?.drawLine(offset, measuredHeight - strokeWidth, measuredWidth - offset,
                measuredHeight - strokeWidth, paint)
        // Restores the style so later text drawing with this paint is not left in stroke mode.
        paint.style = oldStyle
    }

    private var cachedViews: HashMap<Int, View?>? = null

    fun findCachedView(id: Int): View? {
        if (cachedViews == null)
            cachedViews = HashMap()
        var view = cachedViews!![id]
        if (view == null) {
            view = findViewById(id)
            cachedViews!![id] = view
        }
        return view
    }

    fun clearCachedViews() {
        cachedViews?.clear()
    }
}
