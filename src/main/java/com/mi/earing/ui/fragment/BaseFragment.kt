package com.mi.earing.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import com.mi.earing.MainApp
import com.mi.earing.account.UserAccountManager2
import com.baidu.mobstat.StatService
import com.hwangjr.rxbus.RxBus
import com.mi.earing.BaseFragment2
import com.mi.earing.base.constant.FloatPlayConfigState
import com.mi.earing.event.BooleanPair
import com.mi.earing.event.FloatValue
import com.mi.earing.ui.widget.LoadTipView
import com.mi.earing.ui.widget.player.PlayFloatingView
import me.yokeyword.fragmentation.ISupportFragment

/**
 * Base of the app's pages: the Fragmentation navigation under its usual names, what the floating
 * mini player should do while the page is on top, and the page's stat event.
 */
open class BaseFragment : BaseLifecycleFragment() {

    /** Whether the page reports its visible time as a stat event. */
    open var mBaiduStatEvent: Boolean = true

    /** Bottom margin the mini player takes over this page; -1 keeps the current one. */
    private var floatBottomMargin: Float = -1f

    val mContext: Context?
        get() = context

    /** The signed-in user's account manager. */
    val accountManager: UserAccountManager2
        get() = MainApp.getAccountManager()

    /** The page's view; throws before onCreateView and after onDestroyView. */
    fun requireView(): View = view ?: throw IllegalStateException("Fragment $this did not return a View from onCreateView() or this was called before onCreateView().")

    /** What the mini player does while this page is on top. */
    open fun defaultFloatPlayConfigState(): FloatPlayConfigState = FloatPlayConfigState.HIDE

    /** The tip a page shows over an empty or failed list; null for a page without one. */
    open fun getLoadTipView(): LoadTipView? = null

    /** True when a child page shows or hides the mini player itself. */
    open fun isChildHandlePlayFloatingView(): Boolean = false

    fun setFloatPlayBottomMargin(margin: Float) {
        floatBottomMargin = margin
    }

    fun setFloatBottomMargin(margin: Float) = setFloatPlayBottomMargin(margin)

    fun setBottomMargin(margin: Float) = setFloatPlayBottomMargin(margin)

    fun setBottomHeight(margin: Float) = setFloatPlayBottomMargin(margin)

    fun setBottomTabHeight(margin: Float) = setFloatPlayBottomMargin(margin)

    fun setBottomPadding(margin: Float) = setFloatPlayBottomMargin(margin)

    fun setBottomOffset(margin: Float) = setFloatPlayBottomMargin(margin)

    /** A page gets the bus events its @Subscribe methods take while it exists. */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        RxBus.get().register(this)
    }

    override fun onDestroy() {
        RxBus.get().unregister(this)
        super.onDestroy()
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        onSupportVisibleNotify()
        if (mBaiduStatEvent) StatService.onEventStart(context, PAGE_EVENT, javaClass.simpleName)
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
        if (mBaiduStatEvent) StatService.onEventEnd(context, PAGE_EVENT, javaClass.simpleName, null)
    }

    /**
     * Applies this page's mini player setting again, e.g. when the page above it goes. The mini
     * player keeps it, to apply it again once the history has resumed.
     */
    fun onSupportVisibleNotify() {
        if (isChildHandlePlayFloatingView()) return
        when (defaultFloatPlayConfigState()) {
            FloatPlayConfigState.CAN_SHOW -> PlayFloatingView.dispatchEvent(FloatValue(floatBottomMargin))
            FloatPlayConfigState.HIDE -> PlayFloatingView.dispatchEvent(BooleanPair(true))
            FloatPlayConfigState.OTHER -> Unit
        }
    }

    open fun start(toFragment: BaseFragment2?) {
        supportDelegate.start(toFragment)
    }

    open fun start(toFragment: ISupportFragment?, launchMode: Int) {
        supportDelegate.start(toFragment, launchMode)
    }

    /** Starts toFragment from another page, here the host of this one. */
    fun start(fromFragment: BaseFragment2, toFragment: BaseFragment2, launchMode: Int) {
        fromFragment.supportDelegate.start(toFragment, launchMode)
    }

    open fun startForResult(toFragment: BaseFragment2?, requestCode: Int) {
        supportDelegate.startForResult(toFragment, requestCode)
    }

    fun loadRootFragment(containerId: Int, toFragment: ISupportFragment) {
        supportDelegate.loadRootFragment(containerId, toFragment)
    }

    open fun pop() {
        supportDelegate.pop()
    }

    /** Leaves the page: pops it, or ends the activity when it is the last page there. */
    fun goBack() {
        supportDelegate.hideSoftInput()
        if ((fragmentManager?.backStackEntryCount ?: 0) > 1) pop() else activity?.finish()
    }

    fun close() = goBack()

    fun closePage() = goBack()

    fun finishFragment() = goBack()

    fun navigateBack() = goBack()

    /** An opening of a page that waits until its host can do it. */
    abstract class OpenTask {
        abstract fun performOpen()
    }

    companion object {
        private const val PAGE_EVENT = "page"
    }
}
