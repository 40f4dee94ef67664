/*
 * Follow button that shows one of three looks based on mStatus and sends follow or unfollow
 * requests when tapped. Each constructor sets defaults, then initView reads the styled attributes,
 * inflates the layout and creates the MineViewModule. While the view is attached it is registered
 * with RxBus. An IdPositionHolder whose id equals mId reaches innerSub2, which stores the id and
 * status, installs the click handler and redraws through updateState. A tap either posts
 * LoginRequiredEvent or calls postFocus2 or deleteFocus2; the view itself changes only when a
 * matching IdPositionHolder arrives in onSubscribeEvent.
 */
package com.mi.earing.ui.widget

import android.content.Context
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.github.salomonbrys.kodein.KodeinInjected
import com.github.salomonbrys.kodein.KodeinInjector
import com.github.salomonbrys.kodein.android.appKodein
import com.github.salomonbrys.kodein.instance
import com.mi.earing.MainApp
import com.mi.earing.R
import com.mi.earing.account.UserAccountManager2
import com.mi.earing.base.log.Logger
import com.mi.earing.base.rx.io
import com.mi.earing.base.utils.DensityUtils2
import com.mi.earing.bus.EventPoster
import com.mi.earing.event.BooleanHolder
import com.mi.earing.event.IdPositionHolder
import com.mi.earing.event.LoginRequiredEvent
import com.mi.earing.mine.MineViewModule
import com.mi.earing.setting.data.FocusIdInfo
import com.mi.earing.stat.StatEvent
import com.mi.earing.stat.StatManager

import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe

import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.onClick

/**
 * 关注控件, 适用于需要根据用户行为执行关注或者取消关注操作的情况.
 * 功能如下:
 * - 如果用户未登录, 点击关注失败.
 * - 支持由父组件触发的更新接口.
 * - 支持粉丝回粉情况, 以及正常关注情况.
 * - 支持相应的方法触发关注和取消关注.
 *      - 根据控件状态推送关注变化事件, 以便下游作相应更新.
 */
class SubscribeView : RelativeLayout, KodeinInjected {
    companion object {
        private const val TAG = "SubscribeView"
    }

    /**
     * Filled by inject() in each constructor; userAccountManager resolves from it, so inject must
     * run before userAccountManager is read.
     */
    override val injector: KodeinInjector = KodeinInjector()
    private val userAccountManager: UserAccountManager2 by instance()

    /**
     * Keeps a repeated attach from registering twice with RxBus, and keeps detach from
     * unregistering a view that never registered.
     */
    private var registered: Boolean = false //标记eventbus是否进行了注册


    private lateinit var rootViews: View
    private lateinit var mTextView: TextView // 用于表示当前关注状态的信息显示文本控件
    private lateinit var mNoFocusPlusIcon: ImageView // 没有关注时的"+"号图标
    private lateinit var mMineViewModule: MineViewModule

    /**
     * - 0: 没有关注对方
     * - 1: 已经关注对方
     * - 2: 粉丝达成回粉条件
     */
    var mStatus = 0
    /**
     * Id of the user this button follows; onSubscribeEvent drops every IdPositionHolder whose id
     * differs from it.
     */
    var mId: String = ""
    // 自定义属性
    private var mLabelDimensTextSize : Float = 0.toFloat() // 文字大小
    private var mNoFocusTextColor : Int = 0 // 未关注文案颜色
    private var mFocusedTextColor: Int = 0 // 关注文案颜色
    private var mNoFocusImageSrc: Int = 0 // 未关注时的图标
    /**
     * Used as the pixel width and height of the plus icon's layout params in showNoFocus.
     */
    private var mNoFocusImageWidth : Int = 0 // 未关注时图标的宽度
    private var mNoFocusImageHeight: Int = 0 // 未关注时图标的高度
    private var mFocusedBackgroundSrc: Int = 0 // 关注后的背景
    private var mNoFocusBackgroundSrc: Int = 0 // 未关注的背景

    /**
     * Injects dependencies first, then sets defaults. initView then overwrites every one of these
     * fields with the styled attribute or its own fallback. So with no attrs and nothing in the
     * theme, the plus icon, for example, ends up as ic_plus.
     */
    constructor(context: Context) : super(context) {
        inject(getContext().appKodein())
        // 设置默认的参数
        mLabelDimensTextSize = 30.toFloat() // 30 pixel
        mNoFocusTextColor = R.color.grey_6d58ff
        mFocusedTextColor = R.color.grey_8c8c8c
        mNoFocusImageSrc = R.drawable.ic_player_add_focus
        mNoFocusImageWidth = 17
        mNoFocusImageHeight = 17
        mFocusedBackgroundSrc = R.drawable.bg_detail_focused
        mNoFocusBackgroundSrc = R.drawable.bg_detail_focus
        initView(context, null, 0)
    }

    /**
     * Same steps as the one-argument constructor, passing attrs on to initView.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inject(getContext().appKodein())
        // 设置默认的参数
        mLabelDimensTextSize = 30.toFloat() // 30 pixel
        mNoFocusTextColor = R.color.grey_6d58ff
        mFocusedTextColor = R.color.grey_8c8c8c
        mNoFocusImageSrc = R.drawable.ic_player_add_focus
        mNoFocusImageWidth = 17
        mNoFocusImageHeight = 17
        mFocusedBackgroundSrc = R.drawable.bg_detail_focused
        mNoFocusBackgroundSrc = R.drawable.bg_detail_focus
        initView(context, attrs, 0)
    }

    /**
     * Same steps as the other constructors; initView ignores defStyle and passes 0 for both
     * defStyleAttr and defStyleRes.
     */
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        inject(getContext().appKodein())
        // 设置默认的参数
        mLabelDimensTextSize = 30.toFloat() // 30 pixel
        mNoFocusTextColor = R.color.grey_6d58ff
        mFocusedTextColor = R.color.grey_8c8c8c
        mNoFocusImageSrc = R.drawable.ic_player_add_focus
        mNoFocusImageWidth = 17
        mNoFocusImageHeight = 17
        mFocusedBackgroundSrc = R.drawable.bg_detail_focused
        mNoFocusBackgroundSrc = R.drawable.bg_detail_focus
        initView(context, attrs, defStyleAttr)
    }

    /**
     * Not-followed look: shows the plus icon with its configured drawable and pixel size, applies
     * the not-followed color and background, and resets mStatus to 0. updateState lands here for
     * any value other than 1, 2 or 3, so an unknown status such as 5 is stored back as 0.
     */
    private fun showNoFocus() {
        setVisibility(VISIBLE)
        mStatus = 0
        mNoFocusPlusIcon.setVisibility(View.VISIBLE)
        mTextView.setText(resources.getString(R.string.focus_no))
        mTextView.setTextSize(DensityUtils2.px2sp(mLabelDimensTextSize))
        mNoFocusPlusIcon.setImageDrawable(ContextCompat.getDrawable(MainApp.instance, mNoFocusImageSrc))
        val layoutParams = LinearLayout.LayoutParams(mNoFocusImageWidth, mNoFocusImageHeight)
        mNoFocusPlusIcon.setLayoutParams(layoutParams)
        mTextView.setTextColor(ContextCompat.getColor(MainApp.instance, mNoFocusTextColor))
        rootViews.setBackground(ContextCompat.getDrawable(MainApp.instance, mNoFocusBackgroundSrc))
    }
    /**
     * Followed look (status 1): hides the plus icon with GONE so the text takes its space, and
     * switches to the followed label, color and background.
     */
    private fun showFocused() {
        setVisibility(VISIBLE)
        setBackground(ContextCompat.getDrawable(MainApp.instance, R.drawable.bg_detail_focused))
        mNoFocusPlusIcon.setVisibility(View.GONE)
        mTextView.setTextSize(DensityUtils2.px2sp(mLabelDimensTextSize))
        mTextView.setText(getContext().getResources().getText(R.string.focus_yes))
        mTextView.setTextColor(ContextCompat.getColor(MainApp.instance, mFocusedTextColor))
        rootViews.setBackground(ContextCompat.getDrawable(MainApp.instance, mFocusedBackgroundSrc))
        mStatus = 1
    }
    /**
     * Follow-back look (status 2): same colors and background as showFocused; only the label text,
     * focus_to, differs.
     */
    private fun showFocusTo() {
        setVisibility(View.VISIBLE)
        setBackground(ContextCompat.getDrawable(MainApp.instance, R.drawable.bg_detail_focused))
        mNoFocusPlusIcon.setVisibility(View.GONE)
        mTextView.setTextSize(DensityUtils2.px2sp(mLabelDimensTextSize))
        mTextView.setText(getContext().getResources().getText(R.string.focus_to))
        mTextView.setTextColor(ContextCompat.getColor(MainApp.instance, mFocusedTextColor))
        rootViews.setBackground(ContextCompat.getDrawable(MainApp.instance, mFocusedBackgroundSrc))
        mStatus = 2
    }

    /**
     * Edit mode (layout preview) skips bus registration. Registering here rather than in a
     * constructor means only attached views receive IdPositionHolder events.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (this.isInEditMode()) {
            return
        }
        if (!registered) {
            RxBus.get().register(this)
            registered = true
        }
        Logger.i(TAG,"onAttachedToWindow")
    }

    /**
     * Unregisters so a detached view no longer receives events; the flag stops this from running
     * for a view that never registered.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (this.isInEditMode()) {
            return
        }
        if (registered) {
            RxBus.get().unregister(this)
            registered = false
        }
        Logger.i(TAG,"onDetachedFromWindow")
    }

    /**
     * Every registered SubscribeView receives the same events, and each one filters by its own
     * mId. Only buttons for the matching user update, and event.position is taken as the new
     * follow status.
     */
    @Subscribe
    fun onSubscribeEvent(event: IdPositionHolder) {
        if (event.id != mId) {
            return
        }
        innerSub2(event.id, event.position)
    }

    /**
     * 更新关注状态, 并设置点击时执行的关注操作.
     *
     * 点击时:
     * - 如果用户未登录, 发送 [LoginRequiredEvent] 事件.
     * - 如果用户已经登录, 根据当前状态执行关注或者取消关注操作, 之后发送 [BooleanHolder] 事件.
     *
     * @param uid
     * @param followStatus
     */
    private fun innerSub2(uid: String, followStatus: Int) {
        Logger.d(TAG, "innerSub() : uid =" + uid + "| followStatus =" + followStatus)
        mId = uid
        // 负责事件处理的更新状态代码
        mStatus = followStatus
        // Replaces any earlier click listener. The handler captures uid but reads mStatus at click
        // time. Because the show methods also write mStatus, a later redraw changes what the next
        // tap sends.
        onClick {
            StatManager.trackEvent(StatEvent.FOCUS_BUTTON_CLICK)
            // When the user is not logged in, only LoginRequiredEvent is posted: no request is
            // sent and the status does not change.
            if (!userAccountManager.userLoggedIn()) {
                EventPoster.post(LoginRequiredEvent())
                return@onClick
            }
            val info = FocusIdInfo(uid)
            // 0 sends a follow request and 1 or 2 an unfollow request. 3 sends none. Only a
            // successful request posts the new status, as 1 or 0, through postSubscribeEvent,
            // then BooleanHolder: the user pages reload once the server holds the change.
            if (mStatus == 0) {
                // On failure the error lambda only logs, so mStatus and the current look stay as
                // they were.
                mMineViewModule.postFocus2(info.toBody())
                        .compose(io())
                        .subscribe({ postSubscribeEvent(uid, 1); EventPoster.post(BooleanHolder()) }, { Logger.d(TAG, "postFocus2 failed: uid =" + uid + "| error =" + it) })
            } else if (mStatus != 3) {
                mMineViewModule.deleteFocus2(info.toBody())
                        .compose(io())
                        .subscribe({ postSubscribeEvent(uid, 0); EventPoster.post(BooleanHolder()) }, { Logger.d(TAG, "deleteFocus2 failed: uid =" + uid + "| error =" + it) })
            }
        }
        // Redraws from the status just stored; for example, innerSub2(id, 2) shows the focus_to
        // label without the plus icon.
        updateState()
    }

    /**
     * 初始化的时候解析公共的xml布局
     */
    private fun initView(context: Context, attrs: AttributeSet?, defStyle: Int) {
        // 通过styleable, 获取之前定义的参数
        val typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SubscribeView, 0, 0)
        try {
            // getDimensionPixelSize converts dimension attributes to whole pixels, while the
            // fallbacks 30 and 17 are used as raw pixel counts.
            mLabelDimensTextSize = typedArray.getDimensionPixelSize(R.styleable.SubscribeView_labelDimensTextSize, 30).toFloat()
            mNoFocusTextColor = typedArray.getResourceId(R.styleable.SubscribeView_noFocusTextColor, R.color.grey_6d58ff)
            mFocusedTextColor = typedArray.getResourceId(R.styleable.SubscribeView_FocusTextColor, R.color.grey_8c8c8c)
            mNoFocusImageSrc = typedArray.getResourceId(R.styleable.SubscribeView_noFocusImageSrc, R.drawable.ic_plus)
            mNoFocusImageWidth = typedArray.getDimensionPixelSize(R.styleable.SubscribeView_ImageWidth, 17)
            mNoFocusImageHeight = typedArray.getDimensionPixelSize(R.styleable.SubscribeView_ImageHeight, 17)
            mNoFocusBackgroundSrc = typedArray.getResourceId(R.styleable.SubscribeView_noFocusBackgroundSrc, R.drawable.bg_detail_focus)
            mFocusedBackgroundSrc = typedArray.getResourceId(R.styleable.SubscribeView_FocusBackgroundSrc, R.drawable.bg_detail_focused)
        } finally {
            // Recycled in finally so the TypedArray is released even if one of the reads throws.
            typedArray.recycle()
        }

        // With attachToRoot set to true, inflate returns the parent passed in. So rootViews is
        // this view itself, and findViewById searches the inflated children.
        rootViews = LayoutInflater.from(context).inflate(R.layout.layout_subscribe_view, this, true)
        mTextView = rootViews.findViewById(R.id.focus_text)
        mNoFocusPlusIcon = rootViews.findViewById(R.id.plus_icon)
        // Sets the size once at creation; each show method reapplies it on every redraw.
        mTextView.setTextSize(DensityUtils2.px2sp(mLabelDimensTextSize))
        if (mNoFocusImageSrc != -1) {
            // Applied here as the icon's background; showNoFocus also sets the same resource as
            // the image drawable.
            mNoFocusPlusIcon.backgroundResource = mNoFocusImageSrc
        }
        // Each view builds its own MineViewModule, which the click handler uses for postFocus2 and
        // deleteFocus2.
        mMineViewModule = MineViewModule(context)
    }

    /**
     * Public redraw entry point; called with no argument, it repaints the current mStatus. Status
     * 3 uses INVISIBLE, so the button keeps its space in the layout, and mStatus is left
     * unchanged.
     */
    fun updateState(state: Int = mStatus) {
        if (state == 1) {
            showFocused()// 显示已关注装
        } else if (state == 2) {
            showFocusTo() // 显示粉丝回粉装
        } else if (state == 3) { // 隐藏控件
            setVisibility(View.INVISIBLE)
        } else {
            showNoFocus() // 显示未关注装
        }
    }

    /**
     * The position field carries the follow status: after a successful tap it is 1 for followed or
     * 0 for not followed. onSubscribeEvent passes it on as followStatus for views whose mId equals
     * uid.
     */
    fun postSubscribeEvent(uid: String, position: Int) {
        val holder = IdPositionHolder(uid, position)
        EventPoster.post(holder)
    }
}
