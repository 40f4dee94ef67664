/*
 * A settings-row view that inflates view_mine_item into itself and shows a title, a right-side
 * label, a prompt point, an arrow icon and top and bottom dividers. On construction it reads the
 * MineItemView styleable attributes into the private fields. It then pushes each value through its
 * public setter, so XML configuration and later calls share the same visibility logic. Each setter
 * stores its value and shows or hides its child view, and empty text hides a label instead of
 * showing a blank one. Both setArrowIcon and setShowArrow change the arrow's visibility, so
 * whichever runs last decides it.
 */
package com.mi.earing.ui.widget

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.mi.earing.R
import com.mi.earing.base.log.Logger
import kotlinx.android.synthetic.main.view_mine_item.view.*

class MineItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    // These initial values are replaced in initView. The booleans are always replaced by the
    // attribute defaults, so an omitted top-divider attribute yields false, not true. The strings
    // and the icon are replaced only when their read succeeds.
    private var title: String = ""
    private var rightLabel: String? = ""
    private var arrowIcon: Drawable? = null
    private var showPoint = false
    private var isShowTopDivider = true
    private var isShowBottomDivider = true
    private var isShowArrow = true

    init {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {

        val view = LayoutInflater.from(context).inflate(R.layout.view_mine_item, this, false)
        // The inflated root must be attached before the setters run, because the synthetic
        // properties such as primary_label look up their children inside this view.
        addView(view)

        // Attributes are read by their index within R.styleable.MineItemView
        val typedArray: TypedArray = context.theme
                .obtainStyledAttributes(attrs, R.styleable.MineItemView, 0, 0)
        // Each read sits in its own try, so a failure is logged and leaves that field at its prior
        // value without stopping the remaining reads.
        try {
            title = typedArray.getString(2) ?: ""
        } catch (e: Exception) {
            Logger.logError("tryCatch", e)
        }
        try {
            rightLabel = typedArray.getString(1) ?: ""
        } catch (e: Exception) {
            Logger.logError("tryCatch", e)
        }
        try {
            // A result of -1 means no arrow drawable was given, which leaves arrowIcon null.
            val arrowIconRes = typedArray.getResourceId(0, -1)
            if (arrowIconRes != -1) {
                arrowIcon = ContextCompat.getDrawable(context, arrowIconRes)
            }
        } catch (e: Exception) {
            Logger.logError("tryCatch", e)
        }

        showPoint = typedArray.getBoolean(5, false)

        isShowArrow = typedArray.getBoolean(3, true)

        isShowTopDivider = typedArray.getBoolean(6, false)

        isShowBottomDivider = typedArray.getBoolean(4, true)
        // The array is recycled only after every read is done and must not be used afterwards.
        typedArray.recycle()

        setTitle(title)
        setShowPoint(showPoint)
        setRightLabel(rightLabel)
        // setArrowIcon runs before setShowArrow, so when isShowArrow is false a supplied icon
        // still ends up hidden.
        setArrowIcon(arrowIcon)
        setShowArrow(isShowArrow)
        setShowTopDivider(isShowTopDivider)
        setShowBottomDivider(isShowBottomDivider)
    }

    /**
     * 设置title
     * @param title
     */
    fun setTitle(title: String) {
        this.title = title
        if (!TextUtils.isEmpty(title)) {
            primary_label.visibility = View.VISIBLE
            primary_label.text = title
        } else {
            primary_label.visibility = View.GONE
        }
    }

    fun setShowPoint(show: Boolean) {
        showPoint = show
        if (show) {
            prompt_point.visibility = View.VISIBLE
        } else {
            prompt_point.visibility = View.GONE
        }
    }

    /**
     * 设置右侧文字
     * @param label
     */
    fun setRightLabel(label: String?) {
        this.rightLabel = label
        if (!TextUtils.isEmpty(label)) {
            right_label.visibility = View.VISIBLE
            right_label.text = label
        } else {
            right_label.visibility = View.GONE
        }
    }

    // A null icon leaves the current image and visibility unchanged, and only setShowArrow hides
    // the arrow.
    fun setArrowIcon(icon: Drawable?) {
        arrowIcon = icon
        if (icon != null) {
            arrow_right.visibility = View.VISIBLE
            arrow_right.setImageDrawable(icon)
        }
    }

    fun setShowArrow(show: Boolean) {
        isShowArrow = show
        if (show) {
            arrow_right.visibility = View.VISIBLE
        } else {
            arrow_right.visibility = View.GONE
        }
    }

    fun setShowTopDivider(show: Boolean) {
        isShowTopDivider = show
        if (!show) {
            top_divider.visibility = View.GONE
        } else {
            top_divider.visibility = View.VISIBLE
        }
    }

    fun setShowBottomDivider(show: Boolean) {
        isShowBottomDivider = show
        if (!isShowBottomDivider) {
            bottom_divider.visibility = View.GONE
        } else {
            bottom_divider.visibility = View.VISIBLE
        }
    }
}
