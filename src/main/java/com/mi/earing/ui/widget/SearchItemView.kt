/*
 * Shows strings as tappable single-line TextView chips that flow left to right and wrap into rows,
 * and reports the tapped chip's text to a listener. setData and addSearchHistory update mData and
 * create any missing chips. refresh then matches textViews to mData by index and hides the
 * surplus. onMeasure rebuilds lines with a Rect per visible chip, and onLayout places children at
 * those Rects, so it needs a measure pass to have run first.
 */
package com.mi.earing.ui.widget

import android.content.Context
import android.graphics.Rect
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.mi.earing.R
import com.mi.earing.base.utils.DensityUtils

class SearchItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr), View.OnClickListener {
    private val itemHorizontalMargin = DensityUtils.dpToPx(16.7f)
    private val itemVerticalMargin = DensityUtils.dpToPx(18.3f)
    private val leftPadding = DensityUtils.dpToPx(13.3f)
    /**
     * Replaced by a copy in setData and edited in place by addSearchHistory; entry i is shown by
     * textViews[i].
     */
    var mData: MutableList<String> = arrayListOf()
    /**
     * Every chip ever added, in order; it only grows, so it can be longer than mData.
     */
    private val textViews = mutableListOf<TextView>()
    private val lines = mutableListOf<Line>()
    private var listener: OnItemClickListener? = null
    /**
     * One shared drawable instance, given bounds and set as the left compound drawable of every
     * red chip.
     */
    val draw = context.resources.getDrawable(R.drawable.ic_topsearch)

    class Item(val mView: TextView, val mRect: Rect)
    class Line {
        val items = mutableListOf<Item>()
    }

    interface OnItemClickListener {
        fun onItemClick(text: String)
    }

    private fun addHistoryView(context: Context) {
        val textView = TextView(context)
        textView.maxLines = 1
        textView.ellipsize = TextUtils.TruncateAt.END
        textView.setTextColor(context.resources.getColorStateList(R.color.search_history_text_selector))
        textView.textSize = 12.0f
        textView.setBackgroundResource(R.drawable.search_history_bg)
        textView.setPadding(
            DensityUtils.dpToPx(11f),
            DensityUtils.dpToPx(6f),
            DensityUtils.dpToPx(11f),
            DensityUtils.dpToPx(6f)
        )
        textView.setOnClickListener(this)
        addView(textView)
        textViews.add(textView)
    }

    /**
     * Surplus views are set GONE rather than removed, so onMeasure skips them and a later, longer
     * list reuses them.
     */
    private fun refresh() {
        textViews.forEachIndexed { index, textView ->
            if (index < mData.size) {
                textView.visibility = View.VISIBLE
                textView.text = mData[index]
            } else {
                textView.visibility = View.GONE
            }
        }
        requestLayout()
    }

    /**
     * Passes the tapped chip's current text on; nothing happens when no listener is set.
     */
    override fun onClick(v: View?) {
        listener?.onItemClick((v as TextView).text.toString())
    }

    /**
     * GONE children never enter lines, so they are not laid out.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        lines.forEach { line ->
            line.items.forEach {
                it.mView.layout(it.mRect.left, it.mRect.top, it.mRect.right, it.mRect.bottom)
            }
        }
    }

    /**
     * Children may use at most the width minus itemHorizontalMargin on both sides. Chips start at
     * x = itemHorizontalMargin, and itemVerticalMargin is added after each. A chip moves to a new
     * row only when the current row is non-empty, so an over-wide chip still gets a row of its
     * own.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val parentWidth = MeasureSpec.getSize(widthMeasureSpec)
        val w = MeasureSpec.makeMeasureSpec(parentWidth - itemHorizontalMargin * 2, MeasureSpec.AT_MOST)
        for (i in 0..childCount - 1) {
            val child = getChildAt(i)
            child.measure(w, heightMeasureSpec)
        }
        var x = itemHorizontalMargin
        var y = 0
        var lastIndex = 0
        lines.clear()
        var currentLine: Line? = null
        textViews.forEach {
            if (it.visibility == View.VISIBLE) {
                if (currentLine == null) {
                    currentLine = Line()
                    lines.add(currentLine!!)
                }
                val rect = Rect()
                // E.g. measuredWidth 1000, itemHorizontalMargin 50, itemVerticalMargin 55: chips
                // of width 400 land at x 50 and 505, leaving x at 960; a chip of width 100 gives
                // 960+100+55 = 1115 > 1000, so it wraps.
                if (x + it.measuredWidth + itemVerticalMargin > measuredWidth && !currentLine!!.items.isEmpty()) {
                    x = itemHorizontalMargin
                    // The next row's top is the previous row's first chip height plus leftPadding.
                    y += (currentLine!!.items[0].mView.measuredHeight + leftPadding)
                    currentLine = Line()
                    lines.add(currentLine!!)
                    rect.set(x, y, x + it.measuredWidth, y + it.measuredHeight)
                    currentLine!!.items.add(Item(it, rect))
                    x += (it.measuredWidth + itemVerticalMargin)

                    lastIndex = y + it.measuredHeight
                } else {
                    rect.set(x, y, x + it.measuredWidth, y + it.measuredHeight)
                    currentLine!!.items.add(Item(it, rect))
                    x += (it.measuredWidth + itemVerticalMargin)
                    lastIndex = y + it.measuredHeight
                }
            }
        }
        // Height is the bottom of the last placed chip, or 0 when none is visible; width keeps
        // what super.onMeasure set.
        setMeasuredDimension(measuredWidth, lastIndex)
    }

    fun setOnItemClickListener(lis: (String) -> Unit) {
        this.listener = object : OnItemClickListener {
            override fun onItemClick(text: String) {
                lis(text)
            }
        }
    }


    private fun addTextView(
        context: Context,
        index: Int
    ) {
        val textView = TextView(context)
        textView.maxLines = 1
        textView.ellipsize = TextUtils.TruncateAt.END
        // setData passes indices from 1, so indices 1 to 3 are red with the icon; later ones cycle
        // on (index - 1) % 3: 4 green, 5 yellow, 6 blue, 7 green.
        if (index < 4) {
            textView.setTextColor(context.resources.getColor(R.color.red_search))
            textView.setBackgroundResource(R.drawable.search_history_red_bg)
            val drawableWidth = draw.minimumWidth
            val drawableHeight = draw.minimumHeight
            draw.setBounds(0, 0, drawableWidth, drawableHeight)
            textView.setCompoundDrawables(draw, null, null, null)
        } else {
            when ((index - 1) % 3) {
                0 -> {
                    textView.setTextColor(context.resources.getColor(R.color.green_search))
                    textView.setBackgroundResource(R.drawable.search_history_green_bg)
                }

                1 -> {
                    textView.setTextColor(context.resources.getColor(R.color.yellow_search))
                    textView.setBackgroundResource(R.drawable.search_history_yellow_bg)
                }

                else -> {
                    textView.setTextColor(context.resources.getColor(R.color.blue_search))
                    textView.setBackgroundResource(R.drawable.search_history_blue_bg)
                }
            }
        }
        textView.textSize = 13.0f
        textView.setPadding(
            DensityUtils.dpToPx(11f),
            DensityUtils.dpToPx(6f),
            DensityUtils.dpToPx(11f),
            DensityUtils.dpToPx(6f)
        )
        textView.setOnClickListener(this)
        addView(textView)
        textViews.add(textView)
    }

    /**
     * History mode adds plain chips only while data outgrows the children. Hot mode styles new
     * chips by 1-based position after the existing ones; if data is not longer, repeat gets zero
     * or less and adds nothing. Existing chips keep their style either way.
     */
    fun setData(data: List<String>, isHot: Boolean) {
        this.mData = data.toMutableList()
        val context = context
        if (!isHot) {
            if (this.mData.size > childCount) {
                repeat(this.mData.size - childCount) {
                    addHistoryView(context)
                }
            }
        } else {
            val count = this.mData.size - childCount
            val base = childCount
            repeat(count) {
                addTextView(context, base + it + 1)
            }
        }
        refresh()
    }

    /**
     * 添加历史记录
     */
    fun addSearchHistory(keyword: String) {
        // A keyword already present moves to the front and the size stays the same; a new one is
        // inserted at the front, and if that makes 16 entries, index 15 is dropped.
        var needAdd = true
        for (i in 0 until mData.size) {
            if (keyword == mData[i]) {
                mData.removeAt(i)
                mData.add(0, keyword)
                needAdd = false
                break
            }
        }

        if (needAdd) {
            mData.add(0, keyword)
            if (mData.size > 15) {
                mData.removeAt(15) // 限制缓存15条
            }
        }

        if (mData.size > childCount) {
            val context = context
            repeat(this.mData.size - childCount) {
                addHistoryView(context)
            }
        }

        refresh()
    }
}
