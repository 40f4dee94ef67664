/*
 * A centered horizontal row that pulses while loading. It holds either one loading image or one
 * serif TextView per character of a fixed label, chosen by a styled attribute. Each child fades
 * its alpha between 1 and 0.5 forever. The children's fades start 100 ms apart, so they ripple.
 * The AnimatorSet is built lazily on first show. It starts when the view is visible or attached,
 * and it stops when the view is hidden or detached.
 */
package com.mi.earing.ui.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.mi.earing.R
import com.mi.earing.base.utils.DensityUtils
import org.jetbrains.anko.textColor

class LoadingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs,defStyleAttr) {


    companion object {
        /**
         * These values are compared with the integer read from the styled attribute in initView.
         */
        const val TYPE_IMAGE = 0
        const val TYPE_TEXT = 1
    }


    private val viewList = ArrayList<View>()
    private  val interval = 500L
    private var mAnimatorSet: AnimatorSet? = null
    private var text = ""
    private var loadingType = TYPE_IMAGE

    init {
        initView(context, attrs,defStyleAttr)
    }

    private fun initView(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) {
        val ta = context.theme.obtainStyledAttributes(attributeSet, R.styleable.LoadingView, 0, 0)
        try {
            // This reads the entry at position 3 of the LoadingView styleable. Any value other
            // than TYPE_TEXT produces the image variant.
            loadingType = ta.getInt(3, TYPE_IMAGE)
        } finally {
            ta.recycle()
        }
        gravity = Gravity.CENTER
        orientation = LinearLayout.HORIZONTAL
        if (loadingType == TYPE_TEXT) {
            addTextView(context, attributeSet)
        } else {
            addImageView(context, attributeSet)
        }
        // The call returns early if the view is not yet visible. In that case onAttachedToWindow
        // starts the animation later.
        showLoading()
    }

    private fun addTextView(context: Context, attributeSet: AttributeSet?) {

        "耳听".forEach { char ->
            val textView = createTextView(context, attributeSet).apply {
                this.text = char.toString()
            }
            addView(textView)
            viewList.add(textView)
        }
    }

    private fun createTextView(context: Context, attributeSet: AttributeSet?): TextView {
        return TextView(context, attributeSet).apply {
            layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
            // The alpha byte 0x55 makes the glyphs partly transparent.
            textColor = Color.parseColor("#55A7A9AE")
            textSize = DensityUtils.sp(21f)
            paint.isFakeBoldText = true
            paint.typeface = Typeface.SERIF
        }
    }

    private fun initAnimation() {
        mAnimatorSet = AnimatorSet()
        val arrayList = ArrayList<Animator>()
        // For example, two text children get start delays of 0 ms and 100 ms. Each fades over 500
        // ms and reverses, repeating without end because repeatCount is -1.
        viewList.indices.forEach {
            arrayList.add(ObjectAnimator.ofFloat(viewList[it],
                    "alpha", 1f, 0.5f).setDuration(interval).apply{
                startDelay = (it * 100).toLong()
                repeatMode = ValueAnimator.REVERSE
                repeatCount = -1
            })
        }
        // The set starts all animators together, and each one waits its own startDelay.
        mAnimatorSet!!.playTogether(arrayList)
    }

    fun showLoading() {
        // Nothing starts while hidden. Note that setVisibility(VISIBLE) does not call back into
        // this method.
        if (visibility != View.VISIBLE) return
        if (mAnimatorSet == null) {
            initAnimation()
        }
        // This guard stops repeated calls, such as construction followed by attach, from
        // restarting a set that is already running.
        if (!mAnimatorSet!!.isRunning && !mAnimatorSet!!.isStarted) {
            mAnimatorSet!!.start()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        showLoading()
    }

    /**
     * The animation is stopped before detaching, so the infinite animators do not keep running
     * off-screen.
     */
    override fun onDetachedFromWindow() {
        hideLoading()
        super.onDetachedFromWindow()
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility != View.VISIBLE) {
            hideLoading()
        }
    }

    fun hideLoading() {
        // This returns when the set was never built or is already idle.
        if (mAnimatorSet == null || !mAnimatorSet!!.isRunning && !mAnimatorSet!!.isStarted) {
            return
        }
        // Listeners are removed first, so the cancel and end below notify none of them.
        mAnimatorSet!!.removeAllListeners()
        mAnimatorSet!!.cancel()
        mAnimatorSet!!.end()
    }

    private fun addImageView(context: Context, attributeSet: AttributeSet?) {
        // The image also receives the view's AttributeSet and is the only child that gets
        // animated.
        val imageView = ImageView(context, attributeSet).apply {
            layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
            setImageResource(R.drawable.ic_loading)
        }
        viewList.add(imageView)
        addView(imageView)
    }
}
