/*
 * Shows another user's home page: onViewCreated binds the views, reads the "id" argument into tid,
 * pads the header for the status bar, then hisLoadData requests the profile through mineViewModel
 * and passes the result and any error to HisHomeResponseAction and HisErrorAction along with this
 * fragment. initValue, initClick and initFocus are public so those handlers can fill the header,
 * counts and subscribe button from mineDetail. Bus events trigger a reload. notifyHome also sets
 * isFocus, so later loads skip the loading indicator and leave the existing pager in place.
 */
package com.mi.earing.mine.fragment

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.ViewPager
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.hwangjr.rxbus.annotation.Subscribe
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.mi.earing.GlideUtils
import com.mi.earing.MainApp
import com.mi.earing.R
import com.mi.earing.account.UserAccountManager2
import com.mi.earing.base.constant.FloatPlayConfigState
import com.mi.earing.base.rx.io
import com.mi.earing.base.utils.StringUtils
import com.mi.earing.base.utils.ToastUtils
import com.mi.earing.base.widget.MultipleStatusLayout
import com.mi.earing.event.CollectionStatusMayChangedEvent
import com.mi.earing.events.NotifyMineHome
import com.mi.earing.event.NullableStringHolder
import com.mi.earing.event.StringHolder
import com.mi.earing.mine.MineViewModule
import com.mi.earing.mine.bean.MineHomeDetail
import com.mi.earing.share.SharePanel
import com.mi.earing.share.converter.ShareDataConverter
import com.mi.earing.stat.StatEvent
import com.mi.earing.stat.StatManager
import com.mi.earing.ui.fragment.BaseFragment
import com.mi.earing.ui.fragment.TabFragment
import com.mi.earing.ui.widget.SubscribeView
import com.mi.earing.util2.TypefaceManager
import com.mi.earing.bus.EventPoster
import com.mi.earing.bus.StatusBarUtil
import com.trello.rxlifecycle.FragmentEvent
import kotlinx.android.synthetic.main.his_fragment.*
import org.jetbrains.anko.onClick

@Route(path = "/view/uploader")
class HisFragment : TabFragment() {
    /**
     * Set only by getBundleData, which must run before the first hisLoadData call, or reading this
     * lateinit throws.
     */
    private lateinit var tid: String

    lateinit var mTitleImage: ImageView
    lateinit var mTitleName: TextView
    private lateinit var mUserImage: ImageView
    lateinit var mUserNameText: TextView
    private lateinit var mFocusLabelText: TextView
    private lateinit var mFocusNumText: TextView
    private lateinit var mFansLabelText: TextView
    private lateinit var mFansNumText: TextView
    private lateinit var mWorksTitleText: TextView
    private lateinit var mWorksNumText: TextView
    private lateinit var mViewPager: ViewPager
    /**
     * Shows the loading state before a normal load, and a tap on it retries the load.
     */
    lateinit var statusBottom: MultipleStatusLayout
    private lateinit var mSubscribeView: SubscribeView
    private lateinit var mTopView: View
    private lateinit var mAppBar: AppBarLayout
    private lateinit var mBackImage: ImageView
    private lateinit var mShareView: View
    private lateinit var mToolBar: Toolbar
    /**
     * Built on the first share tap and reused after that.
     */
    private var mShareDialog: SharePanel? = null
    /**
     * The same list instance backs ListenerAdapter, so initFragment clears and refills it rather
     * than replacing it.
     */
    private val fragments = ArrayList<BaseFragment>()
    private lateinit var mineViewModel: MineViewModule
    /**
     * Null until a load succeeds. Because initValue reads it through safe calls, a null detail
     * shows the text "null" in each count field.
     */
    var mineDetail: MineHomeDetail? = null
    lateinit var mScollView: NestedScrollView
    /**
     * Starts false and is set to true only by notifyHome; nothing in this class sets it back.
     */
    private var isFocus = false
    private var focusStatus = ""

    companion object {
        private const val TAG = "HisFragment"
    }

    /**
     * The loading view appears only when isFocus is false, so reloads that follow notifyHome
     * update the page without it. Binding until DESTROY_VIEW drops any result that arrives after
     * the view is gone.
     */
    private fun hisLoadData(str: String) {
        if (!isFocus) {
            statusBottom.showLoading()
        }
        mineViewModel.getMineHome2(str).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).compose(io()).subscribe(HisHomeResponseAction(this), HisErrorAction(this))
    }

    /**
     * Avatar is circle-cropped, with the default persona image as placeholder and error image.
     * When isFocus is true it returns before initFragment, so a focus-driven reload refreshes the
     * counts but keeps the current pager and child fragment.
     */
    fun initValue(str: String) {
        mFocusNumText.text = mineDetail?.follows.toString()
        mFansNumText.text = mineDetail?.fans.toString()
        mUserNameText.text = mineDetail?.name
        mWorksNumText.text = mineDetail?.audios.toString()
        GlideUtils.getRetriever(MainApp.instance).load(mineDetail?.avatar).placeholder(R.drawable.ic_persona_default).error(R.drawable.ic_persona_default).transform(MultiTransformation(CircleCrop())).error(R.drawable.ic_persona_default).into(mUserImage)
        if (isFocus) {
            return
        }
        initFragment()
    }

    /**
     * Each count and label posts an event carrying str: following posts NullableStringHolder, fans
     * posts StringHolder. The check compares the displayed text, so a count of "0" posts nothing,
     * but a count shown as "null" still posts.
     */
    fun initClick(str: String, str2: String) {
        GlideUtils.getRetriever(MainApp.instance).load(mineDetail?.avatar).placeholder(R.drawable.ic_persona_default).error(R.drawable.ic_persona_default).transform(MultiTransformation(CircleCrop())).error(R.drawable.ic_persona_default).into(mTitleImage)
        mTitleName.text = str2
        mFocusLabelText.onClick { if (!mFocusNumText.text.equals("0")) EventPoster.post(NullableStringHolder(str)) }
        mFocusNumText.onClick { if (!mFocusNumText.text.equals("0")) EventPoster.post(NullableStringHolder(str)) }
        mFansLabelText.onClick { if (!mFansNumText.text.equals("0")) EventPoster.post(StringHolder(str)) }

        mFansNumText.onClick {  if (!mFansNumText.text.equals("0")) EventPoster.post(StringHolder(str)) }
        mAppBar.addOnOffsetChangedListener(HisAppBarOffsetListener(this))
    }

    /**
     * TextUtils.equals treats two nulls as equal, so the button is also hidden when both the
     * profile uid and the account info are missing. Otherwise the button receives the uid and the
     * current follow status.
     */
    fun initFocus() {
        val str = mineDetail?.uid

        // The own profile shows no subscribe button
        if (android.text.TextUtils.equals(str, accountManager.getAccountInfo()?.userId)) {
            mSubscribeView.visibility = View.INVISIBLE
            return
        }
        mineDetail?.let {
            mSubscribeView.mId = it.uid
            mSubscribeView.postSubscribeEvent(it.uid, Integer.valueOf(it.follow_status))
        }
    }

    @Subscribe
    fun collectionChanged(event: CollectionStatusMayChangedEvent) {
        hisLoadData(tid)
    }

    @Subscribe
    fun notifyHome(event: NotifyMineHome) {
        isFocus = true
        hisLoadData(tid)
    }

    override fun defaultFloatPlayConfigState(): FloatPlayConfigState  {
        // The bottom offset is set as a side effect of this call, which keeps the floating player
        // above the bottom tab bar.
        setBottomOffset(MainApp.instance.resources.getDimension(R.dimen.bottom_tab_height))
        return FloatPlayConfigState.CAN_SHOW
    }

    // When the status bar is drawn over the content, push the toolbar and header below it
    private fun checkHeight() {
        // Below API 19 the status bar is never treated as translucent. Otherwise a single window
        // flag bit decides it, and the bit tested depends on the API level and the EMUI level.
        val isTranslucent = if (Build.VERSION.SDK_INT < 19) {
            false
        } else if (Build.VERSION.SDK_INT < 21 || StatusBarUtil.getEmuiApiLevel() == 8) {
            ((context as Activity).window.attributes.flags and 0x4000000) != 0
        } else {
            ((context as Activity).window.attributes.flags and Int.MIN_VALUE) != 0
        }

        // For example, a translucent 24px status bar with a 48px title bar gives the toolbar 24px
        // of top padding and rl_top 72px. When not translucent the values are 0 and 48px.
        val statusBarHeight = when (isTranslucent) {
            true -> StatusBarUtil.getStatusBarHeight()
            false -> 0
        }
        mToolBar.setPadding(toolbar.paddingLeft, statusBarHeight, mToolBar.paddingRight, mToolBar.paddingBottom)
        mTopView.setPadding(mTopView.paddingLeft, (statusBarHeight + context.resources.getDimension(R.dimen.title_bar_height)).toInt(), mTopView.paddingRight, mTopView.paddingBottom)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created here so that it already exists when onViewCreated starts the first load.
        mineViewModel = MineViewModule(context)
    }

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View? {
        return layoutInflater.inflate(R.layout.his_fragment, viewGroup, false)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        mScollView = view.findViewById(R.id.scrollview) as NestedScrollView
        mToolBar = view.findViewById(R.id.toolbar) as Toolbar
        mAppBar = view.findViewById(R.id.app_bar) as AppBarLayout
        mBackImage = view.findViewById(R.id.back) as ImageView
        mTitleImage = view.findViewById(R.id.title_image) as ImageView
        mTitleName = view.findViewById(R.id.title_name) as TextView
        mShareView = view.findViewById(R.id.im_share) as View
        mTopView = view.findViewById(R.id.rl_top) as View
        mUserImage = view.findViewById(R.id.user_image) as ImageView
        mUserNameText = view.findViewById(R.id.user_name) as TextView
        mFocusLabelText = view.findViewById(R.id.focus_label) as TextView
        mFocusNumText = view.findViewById(R.id.focus_num) as TextView
        mFansLabelText = view.findViewById(R.id.fans_label) as TextView
        mFansNumText = view.findViewById(R.id.fans_num) as TextView
        mSubscribeView = view.findViewById(R.id.audio_author_subscribe) as SubscribeView
        mWorksTitleText = view.findViewById(R.id.work_title) as TextView
        mWorksNumText = view.findViewById(R.id.work_num) as TextView
        mViewPager = view.findViewById(R.id.view_pager)
        statusBottom = view.findViewById(R.id.status_bottom) as MultipleStatusLayout
        // Must follow the view binding above, because it writes padding on mToolBar and mTopView.
        checkHeight()
        // Arguments must be non-null, because getBundleData dereferences them with !!.
        getBundleData(arguments)
        hisLoadData(tid)
        back.onClick { pop() }
        statusBottom.onClick { hisLoadData(tid) }
        setTextType()

        // Sharing needs a loaded profile. Before the first successful load the user gets a toast
        // instead.
        share.onClick {
            if (mineDetail != null) {
                val shareInfo = ShareDataConverter.fromUploaderInfo(mineDetail!!)
                if (mShareDialog == null) {
                    mShareDialog = SharePanel(activity!!)
                }
                mShareDialog!!.show(shareInfo)
            } else {
                ToastUtils.showToast(R.string.net_no_message)
            }
        }
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // Counted each time the fragment becomes visible, not once per creation.
        StatManager.trackEvent(StatEvent.PERSONAL_HOMEPAGE_EXPOSED)
    }

    /**
     * Serves pages straight from the given list by position, so the page count always equals the
     * list size.
     */
    inner class ListenerAdapter(fm: FragmentManager?, val date: ArrayList<BaseFragment>) : FragmentStatePagerAdapter(fm) {

        override fun getItem(position: Int): Fragment = date[position]
        override fun getCount(): Int = date.size
    }

    private fun initFragment() {
        fragments.clear()
        fragments.add(MineSoundFragmentFactory.newInstance(tid))
        // Allows two pages on each side to stay alive. The list currently holds a single
        // uploader-sound page.
        mViewPager.offscreenPageLimit = 2
        mViewPager.adapter = ListenerAdapter(childFragmentManager, fragments)
        mViewPager.addOnPageChangeListener(HisPageChangeListener())
    }

    fun checkUser(): String {
        // getAccountInfo() rendering as "null" means there is no account, which gives the literal
        // "UID". Otherwise it returns that account's userId as a string.
        if (StringUtils.isEqual(accountManager.getAccountInfo().toString(), "null")) {
            return "UID"
        }
        val accountInfo = accountManager.getAccountInfo()
        return accountInfo!!.userId.toString()
    }

    private fun getBundleData(bundle: Bundle?) {
        // Reads the "id" key. A missing key or null arguments cannot be recovered from here.
        tid = bundle!!.getString("id")
    }

    private fun setTextType() {
        // Only the following and fan counts get this typeface. The works count keeps its default
        // font.
        TypefaceManager.applyFont(context, mFocusNumText, TypefaceManager.mitype80Style)
        TypefaceManager.applyFont(context, mFansNumText, TypefaceManager.mitype80Style)
    }
}
