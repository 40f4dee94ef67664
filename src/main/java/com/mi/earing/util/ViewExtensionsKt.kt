/*
 * View helpers for deferring work until layout or draw, and for simple state and hit tests.
 * whenLaidOut and whenPreDraw attach the one-shot listeners to the view's own tree observer, and
 * do nothing if that observer is no longer alive. isPointInView maps a point local to this view
 * into screen coordinates and tests it against the target's on-screen bounds.
 */
package com.mi.earing.util

import android.graphics.PixelFormat
import android.view.View

fun<T:View> T.whenLaidOut(f:(T)->Unit) {
    if (this.viewTreeObserver.isAlive) {
        this.viewTreeObserver.addOnGlobalLayoutListener(OnGlobalLayoutOnce(this, this, f))
    }
}

fun<T:View> T.whenPreDraw(f:(T)->Unit) {
    if (this.viewTreeObserver.isAlive) {
        this.viewTreeObserver.addOnPreDrawListener(OnPreDrawOnce(this, this, f))
    }
}

/**
 * 判断View是否有不透明的背景。
 */
fun View.hasOpaqueBackground(): Boolean {
    // Drawable opacity is a PixelFormat value, so a translucent, transparent or absent background
    // gives false.
    if (background != null && background.opacity == PixelFormat.OPAQUE) {
        return true
    }
    return false
}

/**
 * view是否是gone的
 */
fun View.isGone(): Boolean = visibility == View.GONE

/**
 * 像素点x，y是否在相对于targetView的子View中
 * targetView与this相对于同一个绘制的View
 */
fun View.isPointInView(targetView: View?, x: Int, y: Int): Boolean {
    targetView ?: return false
    val loc = IntArray(2)
    targetView.getLocationOnScreen(loc)
    val currentLoc = IntArray(2)
    this@isPointInView.getLocationOnScreen(currentLoc)
    // For example, with this view at screen (100, 200), point (10, 20) maps to (110, 220). That
    // lies inside a 50 by 50 target at (100, 200). Left and top edges count as inside, but right
    // and bottom edges do not.
    val desX = x + currentLoc[0]
    val desY = y + currentLoc[1]
    return (desX >= loc[0] && desX < (loc[0] + targetView.width) && desY >= loc[1]
            && desY < loc[1] + targetView.height)
}

/**
 * Floats are truncated toward zero, so -0.5 becomes 0 and can land on the target's left or top
 * edge.
 */
fun View.isPointInView(targetView: View?, x: Float, y: Float): Boolean =
        this.isPointInView(targetView, x.toInt(), y.toInt())
