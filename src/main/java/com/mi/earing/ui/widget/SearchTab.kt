/*
 * Builds a row of equally wide tabs from a list of titles and keeps one of them highlighted. A
 * click first goes to the optional external OnTabClickListener, and unless it returns false the
 * TabSelectionHandler then selects the clicked tab and deselects the rest. setSelectPosition
 * restyles the tabs and also fires the target tab's click, so the external listener hears
 * programmatic selections too. updateTabData rebuilds all the tabs and selects the first.
 */
package com.mi.earing.ui.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.mi.earing.R
import org.jetbrains.anko.onClick

class SearchTab : LinearLayout {
    private var listener: OnTabClickListener? = null
    private var defaultListener = TabSelectionHandler(this)

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
    }

    /**
     * 新建一个tabItem
     * @return tabItemView
     */
    private fun newTab(): TabItemView {
        return TabItemView(context)
    }

    /**
     * 设置选择的item
     */
    fun setSelectPosition(position: Int) {
        // Out-of-range positions are ignored, and so is any position when there are no tabs.
        if (position >= 0 && position < childCount) {
            for (i in 0 until childCount) {
                if (i == position) {
                    (getChildAt(i) as TabItemView).select()
                    (getChildAt(i) as TabItemView).view.performClick()
                } else {
                    (getChildAt(i) as TabItemView).deselect()
                }
            }
        }
    }


    /**
     * 更新Tab Data
     */
    fun updateTabData(titles: List<String>) {
        removeAllViews()
        for (i in 0 until titles.size) {
            val tabItemView = newTab()
            tabItemView.text = titles[i]
            tabItemView.deselect()
            tabItemView.index = i
            addView(tabItemView)
        }
        // An empty titles list leaves no tabs, so this call does nothing.
        setSelectPosition(0);
    }

    /**
     * 添加需要监听的监听器
     * 默认监听器 + 特殊监听器
     */
    fun addOnTabClickListener(l: OnTabClickListener) {
        // Only one external listener is kept, and a later call replaces it.
        this.listener = l
    }

    /**
     * TabItem 点击的回调函数
     */
    interface OnTabClickListener {
        /**
         * Returning false stops the default handler from restyling the tabs.
         */
        fun onTabClick(position: Int, tab: TabItemView): Boolean
    }

    /**
     * 单个Tab item View
     */
    inner class TabItemView : FrameLayout {
        lateinit var view: ViewGroup
        private lateinit var textView: TextView
        private lateinit var indicator: ImageView
        /**
         * This is the tab's position in the row, set by updateTabData and passed to both
         * listeners.
         */
        var index = 0

        constructor(context: Context) : super(context) {
            initView()
        }

        constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
            initView()
        }

        constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
            initView()
        }

        var text: String
            get() = textView.text.toString()
            set(value) {
                textView.text = value
            }

        private fun initView() {
            // Zero width with weight 1 gives each tab an equal share, so four tabs each get a
            // quarter of the row.
            layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT).also {
                it.weight = 1f
            }
            // Because the layout is inflated into this FrameLayout, the returned view is this item
            // itself.
            view = LayoutInflater.from(context).inflate(R.layout.layout_search_tab, this) as ViewGroup
            textView = view.findViewById(R.id.text)
            indicator = view.findViewById(R.id.indicator)

            view.onClick {
                // A null listener gives null, which is not false, so the default handler still
                // runs.
                if (listener?.onTabClick(index, this) != false) {
                    defaultListener.onTabClick(index, this)
                }
            }
        }

        private fun activate() {
            textView.setTextColor(context.resources.getColor(R.color.black))
            indicator.visibility = View.VISIBLE
        }

        private fun deactivate() {
            textView.setTextColor(context.resources.getColor(R.color.grey_b8b8b8))
            indicator.visibility = GONE
        }

        fun select() {
            activate()
            // A selected tab is also bold, and deselect restores the default typeface.
            textView.typeface = Typeface.DEFAULT_BOLD
        }

        fun deselect() {
            deactivate()
            textView.typeface = Typeface.DEFAULT
        }

    }
}
