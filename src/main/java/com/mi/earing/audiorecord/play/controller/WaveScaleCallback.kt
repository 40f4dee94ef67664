/*
 * Gesture callbacks for a wave view: scaling, dragging, scrolling, touch release and text page
 * changes.
 */
package com.mi.earing.audiorecord.play.controller

interface WaveScaleCallback {

    fun onScale(scaleX: Int, scaleY: Int)

    fun onDragStart()

    fun onDragEnd()

    fun onTouchUp()

    fun onScrollStart()

    fun onScrollEnd()

    fun onPageChanged(textPage: Int)
}
