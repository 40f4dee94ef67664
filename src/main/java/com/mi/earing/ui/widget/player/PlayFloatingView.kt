/*
 * Implements a draggable mini-player bar that is inflated from a layout, shows the current item's
 * cover, and forwards play/pause, next and open-detail taps. Touches past the system touch slop
 * turn into a drag. The drag keeps the bar inside the screen width and between the status bar and
 * the parent's bottom edge, and saves the final left/top in preferences for the next layout pass.
 * Show and hide requests come in as RxBus events, which the companion's scroll helpers post as the
 * user scrolls. The view subscribes to the bus and the player listeners only while attached to a
 * window, and the animationStatus flag keeps show and hide slides from overlapping.
 */
package com.mi.earing.ui.widget.player

import android.app.Activity
import android.content.Context
import android.os.Build
import android.support.design.widget.AppBarLayout
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout

import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe

import com.mi.earing.GlideUtils
import com.mi.earing.R
import com.mi.earing.base.log.Logger
import com.mi.earing.base.utils.AppUtils
import com.mi.earing.base.utils.PreferenceHelper
import com.mi.earing.base.utils.ScreenUtils
import com.mi.earing.bus.EventPoster
import com.mi.earing.bus.StatusBarUtil
import com.mi.earing.event.AudioIdHolder
import com.mi.earing.event.BooleanPair
import com.mi.earing.event.HomeHistoryInitialized
import com.mi.earing.event.FloatHolder
import com.mi.earing.event.FloatValue
import com.mi.earing.player.PlayInfo
import com.mi.earing.player.listener.ModeListener
import com.mi.earing.player.listener.PlayInfoListener
import com.mi.earing.player.manager.DataContainer
import com.mi.earing.player.manager.PlayerManager
import com.mi.earing.stat.StatEvent
import com.mi.earing.stat.StatManager
import com.mi.earing.ui.widget.GlobalPlayerView

import kotlin.math.abs

import org.jetbrains.anko.onClick

class PlayFloatingView : FrameLayout {

  constructor(context: Context) : super(context)

  constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

  constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

  /**
   * Inner child that the show/hide slides move, while the whole view's visibility is toggled only
   * around the slides.
   */
  private lateinit var mContentLayout: View
  private lateinit var iVCover: ImageView
  lateinit var next: ImageView
  private lateinit var playView: GlobalPlayerView
  /**
   * Touch position in view-local coordinates at ACTION_DOWN; a drag offsets the view by how far
   * the current touch has moved from this point.
   */
  private var downX: Float = 0.toFloat()
  private var downY: Float = 0.toFloat()

  /**
   * Set once a move passes touchSlop; while it stays true, onInterceptTouchEvent takes further
   * moves away from the child buttons.
   */
  private var mIsBeingDragged: Boolean = false

  private var touchSlop: Int = 0
  private var mLastMotionX: Int = 0
  private var mLastMotionY: Int = 0
  /**
   * -1 means no pointer is being tracked, and move handling is skipped until the next ACTION_DOWN.
   */
  private var mActivePointerId = -1

  /**
   * Current bounds in parent coordinates; left and top are written to the layout margins, and
   * right and bottom are used only for edge clamping.
   */
  private var mLastLeft: Int = 0
  private var mLastRight: Int = 0
  private var mLastTop: Int = 0
  private var mLastBottom: Int = 0

  /**
   * Top limit for the bar, which is zero unless the window draws behind the status bar.
   */
  private var mStatusBarHeight: Int = 0

  /**
   * First non-zero measured height, which is used by checkBorder; drag clamping uses the live
   * height instead.
   */
  private var mHeight: Int = 0

  /**
   * One of the ANIMATION_ constants; show and hide only start from ANIMATION_IDLE.
   */
  var animationStatus = ANIMATION_IDLE

  var animation: TranslateAnimation? = null

  /**
   * Lets onLayout restore the saved position on the first layout pass only.
   */
  private var mFirstTime: Boolean = true

  init {
    initView()
    loadPlayInfo()
  }

  /**
   * These listener objects are kept as fields so that onDetachedFromWindow removes the same
   * instances that onAttachedToWindow added.
   */
  private val audioControllerView: PlayInfoListener = PlayInfoListenerAdapter(this)

  private val playBtnListener: ModeListener = PlayerControlStateListener(this)

  /**
   * Pulls the stored bounds back inside the allowed area and re-applies margins. Example: with a
   * screen width of 1080, a width of 200 and a saved left of 950, right would be 1150, so right
   * becomes 1080 and left becomes 880.
   */
  private fun checkBorder() {
    Logger.i(TAG, "checkBorder: $width, $mHeight")
    if (mLastLeft < 0) {
      mLastLeft = 0
      mLastRight = mLastLeft + width
      reLayout()
    } else if (mLastRight > ScreenUtils.getScreenWidth()) {
      mLastRight = ScreenUtils.getScreenWidth()
      mLastLeft = mLastRight - width
      reLayout()
    }

    if (mLastTop < mStatusBarHeight) {
      mLastTop = mStatusBarHeight
      mLastBottom = mLastTop + mHeight
      reLayout()
    } else if (mLastBottom > (parent as ViewGroup).measuredHeight) {
      mLastBottom = (parent as ViewGroup).measuredHeight
      mLastTop = mLastBottom - mHeight
      reLayout()
    }
  }

  private fun doHideAnimation() {
    Logger.d(TAG, "doHideAnimation")
    animationStatus = ANIMATION_HIDING
    // Slides the content from its own position down by one full content height, which is the
    // RELATIVE_TO_SELF value 1f.
    animation = TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
        Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f)
    animation?.duration = 500
    animation?.setAnimationListener(object : Animation.AnimationListener {
      override fun onAnimationEnd(animation: Animation?) {
        Logger.d(TAG, "doHideAnimation: onAnimationEnd")
        animation?.cancel()
        mContentLayout.clearAnimation()
        animationStatus = ANIMATION_IDLE
        // The view becomes GONE only after the slide ends, so that showFloatingView's GONE check
        // passes again.
        visibility = View.GONE
      }

      override fun onAnimationRepeat(animation: Animation?) {
      }

      override fun onAnimationStart(animation: Animation?) {
      }
    })
    mContentLayout.startAnimation(animation)
  }

  private fun doShowAnimation() {
    // Refreshes the cover before the bar becomes visible, because updates may have been missed
    // while it was hidden.
    loadPlayInfo()
    Logger.d(TAG, "doShowAnimation")
    visibility = View.VISIBLE
    animationStatus = ANIMATION_SHOWING
    // Mirror of the hide slide: the content starts one own-height below its place and moves up to
    // offset zero.
    animation = TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
        Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f)
    animation?.duration = 500
    animation?.setAnimationListener(object : Animation.AnimationListener {
      override fun onAnimationEnd(animation: Animation?) {
        Logger.d(TAG, "doShowAnimation: onAnimationEnd")
        animation?.cancel()
        mContentLayout.clearAnimation()
        animationStatus = ANIMATION_IDLE
      }

      override fun onAnimationRepeat(animation: Animation?) {
      }

      override fun onAnimationStart(animation: Animation?) {
      }

    })
    mContentLayout.startAnimation(animation)
  }

  private fun initView() {
    // Inflates into this FrameLayout, so the layout's views become children of this view.
    val rootView = View.inflate(context, R.layout.play_layout_home_audio, this)
    mContentLayout = rootView.findViewById(R.id.rl_content)
    iVCover = findViewById(R.id.iv_cover)
    next = findViewById(R.id.iv_next)
    playView = findViewById(R.id.float_play_view)
    playView.onClick { playView.togglePlayback() }
    val layout: RelativeLayout = findViewById(R.id.image_layout)
    layout.onClick {
      // Tapping the cover area does nothing until DataContainer reports data.
      if (context != null && DataContainer.hasData()) {
        dispatchEvent(AudioIdHolder())
        StatManager.trackEvent(StatEvent.CLICK_MINI_PLAYER)
      }
    }
    next.onClick {
      PlayerManager.obtain().next()
    }
    val configuration = ViewConfiguration.get(context)
    touchSlop = configuration.scaledTouchSlop
    // Status bar offset only applies when the window draws behind the status bar
    mStatusBarHeight = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      when (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && StatusBarUtil.getEmuiApiLevel() != 8) {
        true -> {
          val win = (context as Activity).window
          val winParams = win.attributes
          when ((winParams.flags and WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS) != 0) {
            true -> StatusBarUtil.getStatusBarHeight()
            false -> 0
          }
        }
        false -> {
          val win = (context as Activity).window
          val winParams = win.attributes
          when ((winParams.flags and WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0) {
            true -> StatusBarUtil.getStatusBarHeight()
            false -> 0
          }
        }
      }
    } else {
      0
    }
  }

  @Deprecated(message = "新版本不设置")
  @Subscribe
  fun onDisHomeFloatPlayEvent(eventDis: FloatHolder) {
    Logger.d(TAG, "onDisHomeFloatPlayEvent() : eventDis =${eventDis.value}")
    try {
      // Requires margin-capable layout params; a failed cast is caught and logged instead of
      // crashing.
      val lp = this.layoutParams as ViewGroup.MarginLayoutParams
      lp.bottomMargin = 0
      this.layoutParams = lp
    } catch (e: Exception) {
      Logger.logError(TAG, e)
    }
  }

  @Subscribe
  fun onHomeFloatPlayEventHide(eventHide: BooleanPair) {
    Logger.d(TAG, "onHomeFloatPlayEventHide() : eventHide =$eventHide")
    // hideFloatingView returns early unless forceHide is set.
    hideFloatingView(eventHide.hideImmediately, eventHide.forceHide)
  }

  @Subscribe
  fun onHomeFloatPlayEventShow(eventShow: FloatValue) {
    // -1f is the value the companion's scroll helpers send, and it skips the margin reset.
    if (eventShow.value != -1f) {
      onDisHomeFloatPlayEvent(FloatHolder(eventShow.value))
    }
    showFloatingView()
  }

  @Subscribe
  fun onHomeHistoryInited(event: HomeHistoryInitialized) {
    // Re-posts the last show or hide event recorded by dispatchEvent, so subscribers that
    // registered late receive the current state.
    sPendingEvent?.let {
      dispatchEvent(it)
    }
  }

  private fun loadPlayInfo() {
    if (DataContainer.hasData()) {
      val bean = DataContainer.getPlayInfo()
      // Null info fields become empty strings, so the cover load receives "" instead of null.
      updateUI(bean?.cover ?: "", bean?.name ?: "", bean?.desc ?: "")
    }
  }

  private fun reLayout() {
    Logger.i(TAG, "reLayout: $mLastLeft, $mLastTop")
    // Requires the parent to give RelativeLayout params; onLayout has already removed their rules,
    // so these margins alone set the position.
    val lp = this.layoutParams as RelativeLayout.LayoutParams
    lp.leftMargin = mLastLeft
    lp.topMargin = mLastTop
    this.layoutParams = lp
  }

  private fun showFloatingView() {
    Logger.d(TAG,
        "showFloatingView animationStatus=$animationStatus visibility=$visibility DataContainer.hasData()=${DataContainer.hasData()}")
    // The request is ignored while a slide is running, while the bar is visible, or when there is
    // nothing to play.
    if (DataContainer.hasData() && animationStatus == ANIMATION_IDLE
        && visibility == View.GONE) {
      doShowAnimation()
    }
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    Logger.d(TAG, "onAttachedToWindow")
    // The layout preview skips the player and bus registration.
    if (isInEditMode) return
    PlayerManager.obtain().addPlayInfoListener(audioControllerView)
    PlayerManager.obtain().addModeListener(playBtnListener)
    RxBus.get().register(this)
  }

  override fun onDetachedFromWindow() {
    Logger.d(TAG, "onDetachedFromWindow")
    // Unregisters before super so that no bus event or player callback reaches a detached view.
    RxBus.get().unregister(this)
    PlayerManager.obtain().removePlayInfoListener(audioControllerView)
    PlayerManager.obtain().removeModeListener(playBtnListener)
    super.onDetachedFromWindow()
  }

  override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {

    val action = ev.action

    // When a drag has already started, moves are taken at once without checking the slop again.
    if (action == MotionEvent.ACTION_MOVE && mIsBeingDragged) {
      return true
    }

    when (action and MotionEvent.ACTION_MASK) {
      MotionEvent.ACTION_MOVE -> {
        if (mActivePointerId == -1) return mIsBeingDragged
        val pointerIndex = ev.findPointerIndex(mActivePointerId)
        if (pointerIndex == -1) return mIsBeingDragged
        val x = ev.getX(pointerIndex).toInt()
        val xDiff = abs(x - mLastMotionX)
        val y = ev.getY(pointerIndex).toInt()
        val yDiff = abs(y - mLastMotionY)

        // A move below the slop leaves the event with the children, so a plain tap still reaches
        // the play, next or cover click handlers.
        if (yDiff > touchSlop || xDiff > touchSlop) {
          mIsBeingDragged = true
          mLastMotionX = x
          mLastMotionY = y
          val parent = parent
          // Stops ancestors such as scrolling lists from taking the gesture once this view is
          // dragging.
          parent?.requestDisallowInterceptTouchEvent(true)
        }
      }

      MotionEvent.ACTION_DOWN -> {
        mIsBeingDragged = false
        mLastMotionX = ev.x.toInt()
        mLastMotionY = ev.y.toInt()
        downX = ev.x
        downY = ev.y
        mActivePointerId = ev.getPointerId(0)
      }

      MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
        mIsBeingDragged = false
        mActivePointerId = -1
      }
    }
    // Returning true sends the rest of the gesture to onTouchEvent instead of the children.
    return mIsBeingDragged
  }

  override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
    super.onLayout(changed, left, top, right, bottom)
    if (mFirstTime) {
      mFirstTime = false
      // Uses the saved margins when they exist; otherwise it falls back to the position the layout
      // rules produced on this first pass.
      mLastLeft = PreferenceHelper.getInt(KEY_LEFT, left)
      mLastTop = PreferenceHelper.getInt(KEY_TOP, top)
      mLastRight = mLastLeft + measuredWidth
      mLastBottom = mLastTop + measuredHeight

      Logger.i(TAG, "onLayout: mLastLeft:$mLastLeft, mLastTop:$mLastTop")
      Logger.i(TAG,
          "onLayout: parent width,height: ${(parent as ViewGroup).measuredWidth}," +
              "${(parent as ViewGroup).measuredHeight}")
      val lp = this.layoutParams as RelativeLayout.LayoutParams
      // Clears every RelativeLayout rule, such as alignment to the parent bottom, so later margin
      // changes move the view freely.
      for (rule in lp.rules.indices) {
        lp.removeRule(rule)
      }
      lp.leftMargin = mLastLeft
      lp.topMargin = mLastTop
      this.layoutParams = lp
      // A saved position can be off-screen after a change of screen size, so it is clamped
      // immediately.
      checkBorder()
    }
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    // Caches the height only once; a zero measurement leaves it at 0 so that a later pass can fill
    // it in.
    if (mHeight == 0) {
      mHeight = measuredHeight
    }
  }

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)

    Logger.i(TAG, "onSizeChanged: $w, $h, $oldw, $oldh")
    checkBorder()
  }

  override fun onTouchEvent(event: MotionEvent): Boolean {
    // Always returns true, so the view consumes every touch that reaches it, including touches
    // that do not start a drag.
    super.onTouchEvent(event)

    when (event.action) {
      MotionEvent.ACTION_DOWN -> {
        mLastMotionX = event.x.toInt()
        mLastMotionY = event.y.toInt()
        downX = event.x
        downY = event.y
        mActivePointerId = event.getPointerId(0)
      }

      MotionEvent.ACTION_MOVE -> {
        if (mActivePointerId == -1) {
          return true
        }
        val pointerIndex = event.findPointerIndex(mActivePointerId)
        if (pointerIndex == -1) {
          return true
        }
        val x = event.getX(pointerIndex).toInt()
        val y = event.getY(pointerIndex).toInt()

        val xDiff = abs(x - mLastMotionX)
        val yDiff = abs(y - mLastMotionY)

        if (!mIsBeingDragged && (yDiff > touchSlop || xDiff > touchSlop)) {
          mIsBeingDragged = true
          mLastMotionX = x
          mLastMotionY = y

          val parent = parent
          parent?.requestDisallowInterceptTouchEvent(true)
        }
        if (mIsBeingDragged) {
          // The coordinates are view-local and the view moves with the finger, so this gives the
          // step since the last move. Example: down at x=20 with left=100, then the finger moves
          // 30 px right, so x=50 and left becomes 130; at the next event the view is at 130, x is
          // 20 again and the offset is 0.
          val offsetX = x - downX
          val offsetY = y - downY

          mLastLeft = (left + offsetX).toInt()
          mLastRight = mLastLeft + width
          mLastTop = (top + offsetY).toInt()
          mLastBottom = mLastTop + height

          if (mLastLeft < 0) {
            mLastLeft = 0
            mLastRight = mLastLeft + width
          } else if (mLastRight > ScreenUtils.getScreenWidth()) {
            mLastRight = ScreenUtils.getScreenWidth()
            mLastLeft = mLastRight - width
          }

          if (mLastTop < mStatusBarHeight) {
            mLastTop = mStatusBarHeight
            mLastBottom = mLastTop + height
          } else if (mLastBottom > (parent as ViewGroup).measuredHeight) {
            mLastBottom = (parent as ViewGroup).measuredHeight
            mLastTop = mLastBottom - height
          }

          // The same clamping as checkBorder, but it uses the live height and sets the margins
          // directly instead of calling reLayout.
          val lp = this.layoutParams as ViewGroup.MarginLayoutParams
          lp.leftMargin = mLastLeft
          lp.topMargin = mLastTop
          this.layoutParams = lp
          mLastMotionX = x
          mLastMotionY = y
        }
      }

      MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
        mActivePointerId = -1
        if (mIsBeingDragged) {
          // Saves only at the end of a real drag; a tap does not overwrite the stored position.
          PreferenceHelper.putInt(KEY_LEFT, mLastLeft)
          PreferenceHelper.putInt(KEY_TOP, mLastTop)
          Logger.i(TAG, "onTouchEvent: mLastLeft:$mLastLeft, mLastTop:$mLastTop")
        }
      }

    }
    return true
  }

  fun updateUI(cover: String, name: String, des: String) {
    Logger.d(TAG, "updateUI() : cover =$cover| name =$name| des =$des")
    // Only the cover is loaded; the placeholder is also shown when loading fails, and dontAnimate
    // stops any fade on each update.
    GlideUtils.getRetriever(AppUtils.getApp()).load(cover)
        .placeholder(R.drawable.img_miniplayer_nodata)
        .error(R.drawable.img_miniplayer_nodata)
        .dontAnimate()
        .into(iVCover)

  }

  private fun hideFloatingView(hideImmediately: Boolean = false, forceHide: Boolean) {
    if (!IS_ENABLED || !forceHide) {
      return
    }
    Logger.d(TAG, "hideFloatingView: $hideImmediately, animationStatus: $animationStatus")
    // An immediate hide cancels any running slide, including a show, and resets the state to idle.
    if (hideImmediately) {
      animation?.cancel()
      mContentLayout.clearAnimation()
      animationStatus = ANIMATION_IDLE
      visibility = View.GONE
      return
    }
    // An animated hide starts only from an idle, visible state, so repeated requests during a
    // slide are dropped.
    if (animationStatus == ANIMATION_IDLE && visibility == View.VISIBLE) {
      doHideAnimation()
    }
  }


  companion object {

    private const val TAG = "PlayFloatingView"

    private const val OFFSET_THRESHOLD = 10

    var sHasData = false

    private const val ANIMATION_IDLE = 0
    private const val ANIMATION_SHOWING = 1
    private const val ANIMATION_HIDING = 2

    private const val IS_ENABLED = true

    private const val KEY_LEFT = "play_float_view_left"
    private const val KEY_TOP = "play_float_view_top"

    var sPendingEvent: Any? = null

    /**
     * Records the latest show or hide request before posting it, so onHomeHistoryInited can replay
     * it; other event types are only posted.
     */
    fun dispatchEvent(event: Any) {
      when (event) {
        is BooleanPair -> {
          sHasData = false
          sPendingEvent = event
        }
        is FloatValue -> {
          sHasData = true
          sPendingEvent = event
        }
      }
      EventPoster.post(event)
    }

    fun addAppBarLayoutOnScrollEvent(layout: AppBarLayout): AppBarLayout.OnOffsetChangedListener {
      // These locals are captured per call, so each returned listener keeps its own state.
      var mCurrentOffset = 0
      var lastStateIsShow = false
      var isNeedCheckStatus = true
      val listener = AppBarLayout.OnOffsetChangedListener { appBarLayout: AppBarLayout, verticalOffset: Int ->
        val dy = verticalOffset - mCurrentOffset
        mCurrentOffset = verticalOffset
        // The condition is equivalent to dy > OFFSET_THRESHOLD. Example: an offset change from -30
        // to 0 gives dy = 30 and shows the bar, while a change from 0 to -30 gives dy = -30 and
        // hides it.
        if (-dy < -OFFSET_THRESHOLD) {
          // The bar is posted only when its state changes, except on the first crossing, which
          // always posts because isNeedCheckStatus starts true.
          if (!lastStateIsShow || isNeedCheckStatus) {
            dispatchEvent(FloatValue(-1f))
            lastStateIsShow = true
            isNeedCheckStatus = false
          }
          Logger.d(TAG, "addAppBarLayoutOnScrollEvent HomeFloatPlayEventShow")
        } else if (-dy > OFFSET_THRESHOLD) {
          if (lastStateIsShow || isNeedCheckStatus) {
            // The hide event is posted straight to RxBus, so unlike dispatchEvent it does not
            // update sPendingEvent or sHasData.
            RxBus.get().post(BooleanPair(false))
            lastStateIsShow = false
            isNeedCheckStatus = false
          }
          Logger.d(TAG, "addAppBarLayoutOnScrollEvent HomeFloatPlayEventHide")
        }
      }
      layout.addOnOffsetChangedListener(listener)
      // The caller keeps the returned listener to remove it from the AppBarLayout later.
      return listener
    }

    fun addScrollEvent(recyclerView: RecyclerView) : RecyclerView.OnScrollListener {
      val listener = FloatingScrollListener()
      recyclerView.addOnScrollListener(listener)
      // Returns the listener so the caller can later pass it to removeScrollEvent.
      return listener
    }

    fun removeScrollEvent(recyclerView: RecyclerView, onScrollListener: RecyclerView.OnScrollListener) {
      recyclerView.removeOnScrollListener(onScrollListener)
    }

    fun addScrollEvent(l: WrapOnScrollChangeListener) {
      var lastStateIsShow = false
      var isNeedCheckStatus = true
      l.setOnScrollChangeListener { dy ->
        if (dy > OFFSET_THRESHOLD) {
          if (lastStateIsShow || isNeedCheckStatus) {
            dispatchEvent(BooleanPair(false))
            lastStateIsShow = false
            isNeedCheckStatus = false
          }
        } else if (dy < -OFFSET_THRESHOLD) {
          if (!lastStateIsShow || isNeedCheckStatus) {
            dispatchEvent(FloatValue(-1f))
            lastStateIsShow = true
            isNeedCheckStatus = false
          }
        }
      }
    }
  }
}
