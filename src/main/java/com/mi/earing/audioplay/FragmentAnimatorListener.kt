/*
 * Animator listener for the fragment's show and hide animations, branching on a numeric animation
 * type and a show flag. At start it makes the root layout visible and sets its vertical scroll
 * offset. At end, type 4097 when shown starts playback of the fragment's audio, binds the player
 * view, clears the background and reloads if the fragment asks for it, while type 8194 when shown
 * dims the drag layout. Both cancel and end detach every listener from the animator.
 */
package com.mi.earing.audioplay

import android.animation.Animator
import android.animation.ValueAnimator
import android.text.TextUtils
import android.view.View
import com.mi.earing.base.utils.ScreenUtils
import com.mi.earing.player.PlayUtils

class FragmentAnimatorListener(
    private val fragment: AudioPlayFragment,
    private val animationType: Int,
    private val show: Boolean,
    private val animator: ValueAnimator,
    private val updateListener: ((animation: ValueAnimator) -> Unit)?
) :
    Animator.AnimatorListener {
    override fun onAnimationCancel(animation: Animator?) {
        animator.removeAllListeners()
        animator.removeUpdateListener(updateListener?.let { AnimatorUpdateCallback(it) })
    }

    override fun onAnimationEnd(animation: Animator?) {
        animator.removeAllListeners()
        // audioId is parsed with toInt, so a non-empty id that is not numeric throws here.
        if (animationType == 4097 && show) {
            if (!TextUtils.isEmpty(fragment.audioId)) {
                PlayUtils.playSingle(fragment.audioId!!.toInt(), false)
            }
            fragment.playerView?.bind(fragment.currentAudioId)
            fragment.clearBackground()
            // The reload waits until the show animation has finished and the player view is bound.
            if (fragment.needReload) {
                fragment.retryLoad()
            }
        } else if (animationType == 8194 && show) {
            // semi-transparent black
            fragment.dragLayout?.setBackgroundColor(0x7F000000)
        }
    }

    override fun onAnimationRepeat(animation: Animator?) {

    }

    override fun onAnimationStart(animation: Animator?) {
        fragment.rootLayout?.visibility = View.VISIBLE
        if (animationType == 4097 && show) {
            // A negative scrollY moves the content down by the status bar height; every other case
            // resets the offset to zero.
            fragment.rootLayout?.scrollY = -ScreenUtils.getStatusBarHeight()
        } else {
            fragment.rootLayout?.scrollY = 0
        }

    }
}
