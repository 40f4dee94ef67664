/*
 * Wraps a ViewDragHelper. Touches reach it through onInterceptTouchEvent and onTouchEvent, and its
 * callback lets only the view given to setDragView be captured, limiting moves by the horizontal,
 * vertical and overstep flags. On release the callback either calls the slide-close listener or
 * starts a settle back to (0, 0), which computeScroll then drives frame by frame.
 */
package com.mi.earing.ui.widget

import android.content.Context
import android.support.v4.view.ViewCompat
import android.support.v4.widget.ViewDragHelper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

/**
 * A layout whose drag view can be pulled down (and sideways when allowed) with a finger. Letting
 * go past a third of the height, or flinging down, reports a slide-close; otherwise the view
 * springs back.
 */
class DragLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    fun interface OnSlideCloseListener {
        fun onSlideClose()
    }

    private var dragView: View? = null
    private var canHorizontalDrag = true
    private var canVerticalDrag = true
    private var canOverstepBoundaryInVer = false
    private var canInterceptTouchEvent = true
    private var slideCloseListener: OnSlideCloseListener? = null

    private val dragCallback = object : ViewDragHelper.Callback() {
        override fun tryCaptureView(child: View, pointerId: Int) = child === dragView

        // A zero range marks the axis as not draggable for the helper.
        override fun getViewVerticalDragRange(child: View) = if (canVerticalDrag) height else 0

        override fun getViewHorizontalDragRange(child: View) = if (canHorizontalDrag) width else 0

        // Without overstep the top stays within 0..height, so a drag to -40 is held at 0.
        override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int = when {
            !canVerticalDrag -> child.top
            canOverstepBoundaryInVer -> top
            else -> top.coerceIn(0, height)
        }

        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int =
            if (canHorizontalDrag) left else child.left

        override fun onViewReleased(child: View, xvel: Float, yvel: Float) {
            // With a height of 900, a release at top 301 closes the view, as does a release at top
            // 100 moving down at 3500 px/s, while top 250 at 1000 px/s springs back.
            if (child.top > height / 3 || yvel > FLING_VELOCITY) {
                slideCloseListener?.onSlideClose()
            } else {
                // The view settles to the layout's top-left corner, and invalidate starts the
                // computeScroll loop.
                dragHelper.settleCapturedViewAt(0, 0)
                invalidate()
            }
        }
    }
    private val dragHelper: ViewDragHelper = ViewDragHelper.create(this, 1f, dragCallback)

    fun setDragView(view: View) {
        dragView = view
    }

    fun setCanHorizontalDrag(can: Boolean) {
        canHorizontalDrag = can
    }

    fun setCanVerticalDrag(can: Boolean) {
        canVerticalDrag = can
    }

    fun setCanOverstepBoundaryInVer(can: Boolean) {
        canOverstepBoundaryInVer = can
    }

    /** False while the content is scrolled, so the drag only starts from its top. */
    fun setCanInterceptTouchEvent(can: Boolean) {
        canInterceptTouchEvent = can
    }

    fun setOnSlideCloseListener(listener: OnSlideCloseListener) {
        slideCloseListener = listener
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean =
        canInterceptTouchEvent && dragHelper.shouldInterceptTouchEvent(ev)

    override fun onTouchEvent(event: MotionEvent): Boolean {
        dragHelper.processTouchEvent(event)
        // Always consuming the event keeps the rest of the gesture coming here.
        return true
    }

    override fun computeScroll() {
        // Redraws on each frame until the settle ends.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this)
        }
    }

    companion object {
        private const val FLING_VELOCITY = 3000f
    }
}
