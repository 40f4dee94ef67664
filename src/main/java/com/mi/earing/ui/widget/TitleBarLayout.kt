/*
 * Builds a title bar from three children added in a fixed order: a full-width left area holding
 * the back icon and the title, a full-width right row for action views, and a one-pixel divider.
 * The constructor reads styled attributes first, then decides whether to reserve status-bar space,
 * then builds the views from those values. onMeasure sizes the bar to the bar height plus that
 * reserved space. onLayout places the left and right areas below that space and puts the divider
 * at the bottom edge. Clicks on the back icon go through onClick to the callback set by the
 * setLeftAction methods.
 */
package com.mi.earing.ui.widget

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.support.annotation.DrawableRes
import android.support.annotation.IntRange
import android.support.annotation.LayoutRes
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.mi.earing.R
import com.mi.earing.bus.StatusBarUtil

import org.jetbrains.anko.imageResource
import org.jetbrains.anko.onClick
import org.jetbrains.anko.textColor

open class TitleBarLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ViewGroup(context, attrs, defStyleAttr), View.OnClickListener {
    /**
     * Top offset used in onLayout and added to the measured height; it is nonzero only when the
     * window draws behind the status bar and status-bar padding is enabled.
     */
    private var mStatusBarHeight: Int = 0

    private lateinit var mLeftLayout: RelativeLayout

    private lateinit var mRightLayout: LinearLayout

    lateinit var mLeftImageView: ImageView

    protected lateinit var mTitleView: TextView

    private lateinit var mDividerView: ImageView

    private var mTitleGravity: Int = 0

    private var mShowMiniPlayer: Boolean = false

    private var mShowDivider: Boolean = false

    /**
     * Invoked only for clicks on mLeftImageView; until a setLeftAction method sets it, a back-icon
     * click does nothing.
     */
    private var mLeftAction: ViewClickCallback? = null

    /**
     * Lazy, so the dimension is read from resources on first use, which happens in initView.
     */
    private val mHeight by lazy { context.resources.getDimension(R.dimen.action_bar_title_height).toInt() }

    @DrawableRes
    private var mLeftDrawable: Int = DEFAULT_LEFT_ICON

    private var mTitleTextSize: Float = DEFAULT_TITLE_TEXT_SIZE

    private var mTitleTextColor: Int = DEFAULT_TITLE_COLOR

    private var titleText: String = ""

    private var mStatusBarPadding: Boolean = true

    /**
     * initAttrs must run first, because initParams reads mStatusBarPadding and initView reads the
     * icon, text, divider and gravity values that it fills.
     */
    init {
        initAttrs(attrs, defStyleAttr)
        initParams(context)
        initView(context)
    }

    // Reserves room for the status bar when the window draws behind it
    private fun initParams(context: Context) {
        val isFullScreenForStatusBar: Boolean
        val visibility: Boolean

        // The context must be an Activity, or the cast throws. On Lollipop and later, unless
        // StatusBarUtil reports EMUI API level 8, the draws-system-bar-backgrounds flag decides;
        // otherwise the translucent-status flag decides; before KitKat no space is reserved.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && StatusBarUtil.getEmuiApiLevel() != 8) {
                isFullScreenForStatusBar = (context as Activity).window.attributes.flags and WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS == WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
            } else {
                isFullScreenForStatusBar = (context as Activity).window.attributes.flags and WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS == WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            }
        } else {
            isFullScreenForStatusBar = false
        }

        // With a flag set and the attribute at its default of true, mStatusBarHeight takes
        // StatusBarUtil.getStatusBarHeight(). With the attribute false it stays 0 even though the
        // window draws behind the status bar.
        if (isFullScreenForStatusBar) {
            visibility = mStatusBarPadding
        } else {
            visibility = false
        }

        when (visibility) {
            true -> mStatusBarHeight = StatusBarUtil.getStatusBarHeight()
            false -> mStatusBarHeight = 0
        }

    }

    private fun initView(context: Context) {
        mLeftLayout = RelativeLayout(context)
        mRightLayout = LinearLayout(context)
        mLeftImageView = ImageView(context)
        mTitleView = TextView(context)
        mDividerView = ImageView(context)
        mDividerView.setImageDrawable(ColorDrawable(0x1A000000))
        mDividerView.scaleType = ImageView.ScaleType.FIT_XY
        // The divider is a fixed 1 px tall and spans the full width.
        mDividerView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1)


        if (mShowDivider) {
            mDividerView.visibility = View.VISIBLE
        } else {
            mDividerView.visibility = View.GONE
        }

        // The left area spans the full width, so the title can use that width and the right row
        // overlaps it.
        mLeftLayout.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeight)
        mLeftImageView.id = R.id.leftImage
        mLeftImageView.imageResource = mLeftDrawable
        if (mLeftImageView.id == R.id.leftImage) {
            mLeftImageView.contentDescription = context.resources.getString(R.string
                    .back_title)
        } else {
            mLeftImageView.contentDescription = context.resources.getString(R.string
                    .search_fragment_button)
        }
        // The icon box is an mHeight square pinned bottom-left, and the image is centered without
        // scaling.
        mLeftImageView.layoutParams = RelativeLayout.LayoutParams(mHeight, mHeight)
        (mLeftImageView.layoutParams as RelativeLayout.LayoutParams).addRule(
                RelativeLayout.ALIGN_PARENT_LEFT)
        (mLeftImageView.layoutParams as RelativeLayout.LayoutParams).addRule(
                RelativeLayout.ALIGN_PARENT_BOTTOM)
        mLeftImageView.scaleType = ImageView.ScaleType.CENTER
        mLeftLayout.addView(mLeftImageView)

        mTitleView.text = titleText
        mTitleView.textColor = mTitleTextColor

        mTitleView.textSize = mTitleTextSize
        mTitleView.maxLines = 1
        mTitleView.ellipsize = TextUtils.TruncateAt.valueOf("END")
        mTitleView.setTypeface(null, Typeface.BOLD)
        mTitleView.gravity = Gravity.CENTER
        mTitleView.layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, mHeight)
        // This must come after the title's RelativeLayout params are set, because setTitleGravity
        // casts and edits them.
        setTitleGravity(mTitleGravity)
        mLeftLayout.addView(mTitleView)

        mLeftImageView.setOnClickListener(this)

        // The right row is also full width. Gravity.RIGHT pushes its actions to the right edge,
        // and the left padding of mHeight keeps them off the icon square. At density 3, the right
        // padding dip2px(6.66f) is 20 px.
        mRightLayout.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeight)
        mRightLayout.gravity = Gravity.RIGHT
        mRightLayout.setPadding(mHeight, 0, dip2px(6.66f), 0)

        // Child order sets drawing order: the right row draws over the left area, and the divider
        // draws last.
        addView(mLeftLayout)
        addView(mRightLayout)
        addView(mDividerView)

        if (mShowMiniPlayer) {
        }
        // Gives the bar an empty click listener, which makes it clickable, so touches on its empty
        // parts are handled here and not by views behind it.
        this.onClick { }
    }

    /**
     * The factory gets mRightLayout as the parent for building the view. Views are appended, so
     * later actions sit to the right of earlier ones within the right-aligned row.
     */
    fun <T : View> addRightAction(action: ViewFactory<T>): T {
        val rightActionView = action.createView(context, mRightLayout)
        mRightLayout.addView(rightActionView)
        return rightActionView
    }

    fun <T : View> addRightDragAction(action: ViewFactory<T>): T {
        // Clears the padding set in initView for the whole row, so every action, earlier or later,
        // can reach both edges.
        mRightLayout.setPadding(0, 0, 0, 0)
        val rightActionView = action.createView(context, mRightLayout)
        mRightLayout.addView(rightActionView)
        return rightActionView
    }

    // Replaces the whole left area with the view built by the action
    fun <T : View> setLeftAction(action: ViewFactory<T>): T {
        // After this, mLeftImageView and mTitleView are detached, so setTitleText and the icon
        // setters no longer change what is shown.
        val leftActionView = action.createView(context, mLeftLayout)
        mLeftLayout.removeAllViews()
        mLeftLayout.addView(leftActionView)
        return leftActionView
    }

    /**
     * The view joins the icon and title in the RelativeLayout. Its placement comes from rules in
     * its own layout params; without rules it sits at the top-left.
     */
    fun <T : View> addLeftAction(action: ViewFactory<T>): T {
        val rightActionView = action.createView(context, mLeftLayout)
        mLeftLayout.addView(rightActionView)
        return rightActionView
    }

    fun clearRightActionAndView() {
        // Only the right row is cleared; the left area is untouched.
        mRightLayout.removeAllViews()
    }

    override fun onClick(v: View?) {
        if (v == mLeftImageView) {
            mLeftAction?.onViewClick(v)
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // The left area is placed just below the status-bar space at its measured size.
        mLeftLayout.layout(0, mStatusBarHeight, mLeftLayout.measuredWidth, mStatusBarHeight + mLeftLayout.measuredHeight)

        // The right layout is aligned to this view's right edge.
        val _r = r - l
        // Example: r - l = 1080 and a right row measuring 1080 (it is MATCH_PARENT) gives _l = 0.
        // A row measuring 600 would start at 480.
        val _l = _r - mRightLayout.measuredWidth
        val _b = mStatusBarHeight + mRightLayout.measuredHeight
        mRightLayout.layout(_l, mStatusBarHeight, _r, _b)

        // The divider's bottom is the full measured height, so it sits under the bar and not under
        // the status-bar space.
        val _t = measuredHeight
        mDividerView.layout(0, _t - mDividerView.measuredHeight, measuredWidth, measuredHeight)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val totalHeight: Int
        var logicHeightMeasureSpec = heightMeasureSpec
        // For a non-exact height, children get exactly mHeight and the bar reports mHeight plus
        // the status-bar space, e.g. 144 + 72 = 216 px. For an exact height, that size goes to the
        // children unchanged and the status-bar space is still added, so the bar ends taller than
        // the spec.
        if (View.MeasureSpec.getMode(logicHeightMeasureSpec) != View.MeasureSpec.EXACTLY) {
            totalHeight = mHeight + mStatusBarHeight
            logicHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec(mHeight, View.MeasureSpec.EXACTLY)
        } else {
            totalHeight = View.MeasureSpec.getSize(logicHeightMeasureSpec) + mStatusBarHeight
        }
        measureChild(mLeftLayout, widthMeasureSpec, logicHeightMeasureSpec)
        measureChild(mRightLayout, widthMeasureSpec, logicHeightMeasureSpec)
        measureChild(mDividerView, widthMeasureSpec, logicHeightMeasureSpec)

        // The title gets what is left beside the right actions and the left icon
        var childWidthSum = 0
        // child.width is the width from the last layout pass, not the measured width.
        for (i in 0 until mRightLayout.childCount) {
            val child = mRightLayout.getChildAt(i)
            childWidthSum += child.width
        }
        // Example: a left area 1080 wide, two actions of 120 each and an icon 144 wide give a gap
        // of 840 and a title of 696 px. setWidth fixes both the minimum and maximum width of the
        // TextView.
        val gapWidth = mLeftLayout.measuredWidth - childWidthSum
        mTitleView.width = gapWidth - mLeftImageView.width
        // The width is taken from the spec size whatever its mode.
        setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), totalHeight)
    }

    fun setCustomView(@LayoutRes layout: Int) {
        // Inflated with this bar as parent for layout params but not attached; the other overload
        // then puts it in the left area.
        setCustomView(LayoutInflater.from(context).inflate(layout, this, false))
    }

    fun setCustomView(view: View) {
        // Like setLeftAction with a factory, this removes the icon and title from view.
        mLeftLayout.removeAllViews()
        mLeftLayout.addView(view)
    }

    fun setLeftActionWithIcon(@DrawableRes drawableRes: Int, action: (View) -> Unit) {
        mLeftImageView.imageResource = drawableRes
        // Replaces any earlier callback, so only one left action is held.
        mLeftAction = ViewClickCallback(action)
    }

    fun setLeftActionWithIconAndContent(@DrawableRes drawableRes: Int, action: (View) -> Unit, contentDescription: String) {
        mLeftImageView.imageResource = drawableRes
        mLeftImageView.contentDescription = contentDescription
        mLeftAction = ViewClickCallback(action)
    }

    fun setLeftAction(action: (View) -> Unit) {
        // Resets the icon to the one from attributes, or the default back icon, which undoes any
        // icon set earlier.
        setLeftActionWithIcon(mLeftDrawable, action)
    }

    fun setLeftActionNew(action: (View) -> Unit, contentDescription: String) {
        setLeftActionWithIconAndContent(mLeftDrawable, action, contentDescription)
    }

    open fun setTitleText(title: String) {
        this.titleText = title
        mTitleView.text = this.titleText
    }

    fun setLeftActionVisibility(visibility: Int) {
        mLeftImageView.visibility = visibility
    }

    fun setLeftLayoutVisibility(visibility: Int) {
        mLeftLayout.visibility = visibility
    }

    fun setTitleGravity(@IntRange(from = GRAVITY_START.toLong(), to = GRAVITY_CENTER.toLong()) gravity: Int) {
        // Any value other than GRAVITY_CENTER, including out-of-range values, is handled as start:
        // the title sits right of the icon and its text is centered only vertically. Each branch
        // removes the other rule first, so switching back and forth leaves one positioning rule.
        if (gravity != GRAVITY_CENTER) {
            (mTitleView.layoutParams as RelativeLayout.LayoutParams).removeRule(RelativeLayout.CENTER_HORIZONTAL)
            (mTitleView.layoutParams as RelativeLayout.LayoutParams).addRule(RelativeLayout.RIGHT_OF, mLeftImageView.id)
            mTitleView.gravity = Gravity.CENTER_VERTICAL
        } else {
            (mTitleView.layoutParams as RelativeLayout.LayoutParams).removeRule(RelativeLayout.RIGHT_OF)
            (mTitleView.layoutParams as RelativeLayout.LayoutParams).addRule(RelativeLayout.CENTER_HORIZONTAL)
            mTitleView.gravity = Gravity.CENTER
        }
    }

    private fun dip2px(dpValue: Float): Int {
        // Uses the system display density, not this view's resources. Example: density 3.0 and
        // 6.66 dp give 19.98 + 0.5 = 20.48, which truncates to 20 px; the added 0.5 rounds to the
        // nearest pixel.
        val scale = Resources.getSystem().displayMetrics.density
        return (dpValue * scale + 0.5f).toInt()
    }

    fun showDivider(isShow: Boolean) {
        if (isShow) {
            mDividerView.visibility = View.VISIBLE
        } else {
            mDividerView.visibility = View.GONE
        }
    }

    fun <T : View> addRightAction(action: ViewFactory<T>, contentDescription: String): T {
        val rightActionView = action.createView(context, mRightLayout)
        mRightLayout.addView(rightActionView)
        // Set after the view is added; other fields from the factory are left as built.
        rightActionView.contentDescription = contentDescription
        return rightActionView
    }

    private fun initAttrs(attrs: AttributeSet?, defStyleAttr: Int) {
        // Every value must be read before recycle, which follows immediately.
        val attributes = context.theme.obtainStyledAttributes(attrs, R.styleable.TitleBarLayout, defStyleAttr, 0)
        initByAttributes(attributes)
        attributes.recycle()
    }

    // Indices into R.styleable.TitleBarLayout
    private fun initByAttributes(attributes: TypedArray) {
        mLeftDrawable = attributes.getResourceId(0, DEFAULT_LEFT_ICON)
        titleText = attributes.getString(7) ?: ""
        // getDimension returns pixels, and dividing by scaledDensity turns them back into sp, the
        // unit the textSize setter expects. The default round-trips: 15 × scaledDensity /
        // scaledDensity = 15.
        mTitleTextSize = attributes.getDimension(6, DEFAULT_TITLE_TEXT_SIZE * resources.displayMetrics.scaledDensity) / resources.displayMetrics.scaledDensity
        mTitleTextColor = attributes.getColor(4, DEFAULT_TITLE_COLOR)
        mShowMiniPlayer = attributes.getBoolean(2, false)
        mShowDivider = attributes.getBoolean(1, false)
        // The default 0 equals GRAVITY_START.
        mTitleGravity = attributes.getInt(5, 0)

        // The default true reserves status-bar space unless the attribute turns it off.
        mStatusBarPadding = attributes.getBoolean(3, true)
    }

    companion object {
        private const val TAG = "TitleBarLayout"
        private val DEFAULT_LEFT_ICON = R.drawable.icon_back
        private val DEFAULT_TITLE_TEXT_SIZE = 15F
        private val DEFAULT_TITLE_COLOR = Color.BLACK

        /**
         * Values accepted by setTitleGravity and read from the gravity attribute.
         */
        const val GRAVITY_START = 0
        const val GRAVITY_CENTER = 1
    }
}
