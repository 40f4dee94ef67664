/*
 * The home screen hosts a tab strip bound to a paging view, plus search, record and profile
 * buttons in a custom title bar. onViewCreated wires the views first, then starts avatar,
 * hot-search and view-model observers, and only then applies a route bundle, because routing reads
 * the pager and the tab list. Tab data and news sub-tags arrive through the activity-scoped
 * HomeViewModel, and the result is kept in tabList and mNewsSubTags. Methods marked with the bus
 * Subscribe annotation turn posted events into page starts, share panels or login and
 * phone-binding flows.
 */
package com.mi.earing.ui.fragment

import android.app.Activity
import android.arch.lifecycle.MediatorLiveData
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.hwangjr.rxbus.annotation.Subscribe
import com.mi.earing.GlideUtils
import com.mi.earing.MainApp
import com.mi.earing.R
import com.mi.earing.account.AccountInfo
import com.mi.earing.account.UserAccountManager
import com.mi.earing.audioplay.AudioplayFragmentFactory
import com.mi.earing.audiorecord.record.AudioRecordFragmentFactory
import com.mi.earing.base.constant.FloatPlayConfigState
import com.mi.earing.base.log.Logger
import com.mi.earing.base.rx.io
import com.mi.earing.base.utils.guard.ClickThrottle
import com.mi.earing.base.widget.MultipleStatusLayout
import com.mi.earing.data.models.jsondata.HotSearchResult
import com.mi.earing.develop.DevWebviewFragment
import com.mi.earing.event.BindPhoneEvent
import com.mi.earing.events.OpenHistoryEvent
import com.mi.earing.event.LoginRequiredEvent
import com.mi.earing.events.OpenDevAudioRecordEvent
import com.mi.earing.events.OpenDevWebViewEvent
import com.mi.earing.event.WebUrl
import com.mi.earing.events.RecommendMoreEvent
import com.mi.earing.events.ShareJsEvent
import com.mi.earing.event.EmptyWorkDetailBundle
import com.mi.earing.event.IntentHolder
import com.mi.earing.event.AudioIdHolder
import com.mi.earing.event.UpdateAudioHolder
import com.mi.earing.event.AlbumTitleHolder
import com.mi.earing.event.ItemIdHolder
import com.mi.earing.event.StringHolder
import com.mi.earing.event.NullableStringHolder
import com.mi.earing.events.StartSearchFragmentEvent
import com.mi.earing.events.StartSettingFragmentEvent
import com.mi.earing.events.StartShareEvent
import com.mi.earing.event.AudioIdEvent
import com.mi.earing.event.SubTagItem
import com.mi.earing.event.UserAccountUpdateEvent
import com.mi.earing.history.NewHistoryFragment
import com.mi.earing.home.common.data.SubTag
import com.mi.earing.home.container.data.Tab
import com.mi.earing.home.container.viewmodel.HomeViewModel
import com.mi.earing.home.tag.TagChangeFragmentFactory
import com.mi.earing.jsbridge.WebFragment
import com.mi.earing.leting.newNewsFragment
import com.mi.earing.mine.fragment.FanFragmentFactory
import com.mi.earing.mine.fragment.HisFragmentFactory
import com.mi.earing.mine.fragment.MineFocusFragmentFactory
import com.mi.earing.mine.fragment.newInstance as newMineFragment
import com.mi.earing.rank.RankFragmentFactory
import com.mi.earing.home.repository.HomeRepository
import com.mi.earing.search.SearchFragmentFactory
import com.mi.earing.setting.newSettingFragment
import com.mi.earing.share.SharePanel
import com.mi.earing.share.converter.ShareDataConverter
import com.mi.earing.share.qq.ShareUiListener
import com.mi.earing.stat.StatEvent
import com.mi.earing.stat.StatManager
import com.mi.earing.topic.TopicFragmentFactory
import com.mi.earing.ui.widget.FastViewPager
import com.mi.earing.ui.widget.HomeTabLayout
import com.mi.earing.ui.widget.TitleBarLayout
import com.mi.earing.upload.AudioUploadChangeFactory
import com.mi.earing.suggest.fragment.ComplaintReportFragmentFactory
import com.mi.earing.viewmodel.SearchViewModel
import com.tencent.tauth.Tencent
import org.jetbrains.anko.onClick

class HomeFragment : TabFragment() {

    /**
     * Passed unchanged to every search page opened from here, so a search started before this is
     * assigned gets null.
     */
    var hotSearch: HotSearchResult? = null

    /**
     * Kept so updateUserAvatar can load into it; while null, before the view exists, avatar
     * updates are dropped.
     */
    private var mTvMe: ImageView? = null
    /**
     * Copied into the tags of the Tab built for the news page; it may still be null then.
     */
    var mNewsSubTags: List<SubTag>? = null
    private var shareDialog: SharePanel? = null
    /**
     * Positions in this list are used directly as pager page indexes by getTabIndexById.
     */
    val tabList = ArrayList<Tab>()
    /**
     * Assigned in onViewCreated; any bus event that reaches the pager before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewPager: FastViewPager
    lateinit var categoryTab: HomeTabLayout
    private lateinit var searchViewModel: SearchViewModel
    private lateinit var viewModel: HomeViewModel

    companion object {
        private const val TAG = "HomeFragment"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.home_fragment, container, false)
    }

    /**
     * Holds the last categoryId taken from a route bundle, and is not cleared after routing.
     */
    var mTargetTabId: String? = null

    /**
     * Compares each tab's id as a string and returns the first match; with ids [5, 7], "7" gives
     * 1, while "9" finds no match and returns the current page, so the page doesn't change.
     */
    fun getTabIndexById(tabId: String): Int {
        for (i in 0 until tabList.size) {
            if (tabList[i].id.toString() == tabId) return i
        }
        return viewPager.currentItem
    }

    /**
     * A null bundle or a missing "categoryId" leaves the pager alone; this runs for the fragment's
     * own arguments and for each new bundle.
     */
    private fun handleRoute(bundle: Bundle?) {
        bundle?.also {
            mTargetTabId = it.getString("categoryId", null)
            mTargetTabId?.also { targetId ->
                val target = getTabIndexById(targetId)
                viewPager.currentItem = target
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Hands every activity result to the Tencent SDK so QQ share outcomes reach a
        // ShareUiListener.
        Tencent.onActivityResultData(requestCode, resultCode, data, ShareUiListener())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must exist before observeHotSearch, which reads it.
        searchViewModel = SearchViewModel(requireContext())
        val titleBar: TitleBarLayout? = requireView().findViewById(R.id.title_bar)
        titleBar?.setCustomView(R.layout.home_title_layout)
        categoryTab = view.findViewById<View>(R.id.tabLayout) as HomeTabLayout
        viewPager = view.findViewById<View>(R.id.vp) as FastViewPager
        // Keeps up to ten pages on each side of the current one alive, so switching between tabs
        // does not rebuild them.
        viewPager.offscreenPageLimit = 10
        val searchBg = requireView().findViewById<LinearLayout>(R.id.search_bg)
        searchBg.onClick {
            // Search opened from the bar uses the "album" scope; bus-started searches pass their
            // own.
            start(SearchFragmentFactory.newInstance(hotSearch, "album"))
        }
        val createAudio = requireView().findViewById<ImageView>(R.id.create_audio)
        createAudio.onClick {
            start(AudioRecordFragmentFactory.createFragment())
            StatManager.trackEvent(StatEvent.UPLOAD_BUTTON_CLICK, "首页")
        }
        // Stored for avatar loading; the click handler below looks up the same view again.
        mTvMe = requireView().findViewById(R.id.me)
        val me = requireView().findViewById<ImageView>(R.id.me)
        me.onClick {
            start(newMineFragment())
        }
        observeUserInfoChange()
        // The tabs must be bound to the pager before the selection listener is added, so the
        // listener sees tabs that follow pages.
        categoryTab.setupWithViewPager(viewPager)
        categoryTab.addOnTabSelectedListener(HomeTabSelectListener(this))
        initMiniPlayer()
        observeHotSearch()
        // Scoped to the activity, so fragments of the same activity share this instance; it must
        // be set before subscribeUI reads it.
        viewModel = ViewModelProviders.of(activity!!).get(HomeViewModel::class.java)
        subscribeUI()
        // Routing comes last, after the pager exists; if tabs have not arrived yet, no id matches
        // and the current page stays.
        handleRoute(arguments)
        // Publishing the current account triggers the avatar chain set up by
        // observeUserInfoChange.
        UserAccountManager.accountInfo.value = MainApp.getAccountManager().getAccountInfo()
    }

    private fun subscribeUI() {
        requireView().findViewById<MultipleStatusLayout>(R.id.msl).setOnRetryClickListener {
            // Retry only asks the repository for tab data again.
            HomeRepository.getInstance().requestTabData()
        }
        // Both observers are tied to this fragment's lifecycle, so they stop when it is destroyed.
        viewModel.getHomeTabData().observe(this, HomeTabsObserver(this))
        viewModel.getNewsLiveData().observe(this, HomeSubTagsObserver(this))
    }

    private fun observeHotSearch() {
        // The io() transformer is applied before subscribing; errors are only logged.
        searchViewModel.getHotSearch()
                .compose(io())
                .subscribe(HotSearchSubscriber(this), LogErrorAction.instance)
    }

    @Subscribe
    fun onBindPhoneEvent(bindPhoneEvent: BindPhoneEvent) {
        // Casts the host activity, so the fragment must be attached when this event arrives.
        MainApp.getAccountManager().modifyUserPhoneInfo(activity as Activity)
    }

    fun updateUserAvatar(avatarUrl: String?) {
        Logger.d(TAG, "updateUserAvatar() : avatarUrl =$avatarUrl")
        // Null or failing URLs fall back to the default icon; every image is cropped to a circle.
        mTvMe?.let {
            GlideUtils.getRequestManager(this)
                    .load(avatarUrl)
                    .placeholder(R.drawable.ic_me_default1)
                    .error(R.drawable.ic_me_default1)
                    .circleCrop()
                    .into(it)
        }
    }

    private fun observeUserInfoChange() {
        // Relays accountInfo through AccountObserver; observing with this fragment's lifecycle
        // means avatar updates arrive only while it is active.
        var userInfoObserver: MediatorLiveData<AccountInfo> = MediatorLiveData()
        userInfoObserver.addSource(UserAccountManager.accountInfo, AccountObserver(userInfoObserver))
        userInfoObserver.observe(this, HomeAvatarObserver(this))
    }

    override fun defaultFloatPlayConfigState(): FloatPlayConfigState {
        // Has a side effect: each call also sets the bottom padding to the bottom tab bar height.
        setBottomPadding(MainApp.instance.resources.getDimension(R.dimen.bottom_tab_height))
        return FloatPlayConfigState.CAN_SHOW
    }

    override fun onNewBundle(bundle: Bundle?) {
        super.onNewBundle(bundle)
        handleRoute(bundle)
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
    }

    @Subscribe
    fun onRecommendMoreClick(tabIdHolder: RecommendMoreEvent) {
        // An unknown tab id keeps the current page, because getTabIndexById returns it.
        viewPager.currentItem = getTabIndexById(tabIdHolder.tabId)
    }

    @Subscribe
    fun onStartComplaintReportFragment(albumTitle: AlbumTitleHolder) {
        startForResult(ComplaintReportFragmentFactory.newInstance(albumTitle.abid, albumTitle.title), 0)
    }

    @Subscribe
    fun onStartAudioUploadFragment(albumTitle: UpdateAudioHolder) {
        startForResult(AudioUploadChangeFactory.newInstance(albumTitle.data), 0)
    }

    @Subscribe
    fun onStartPlayerPage(audioIdHolder: AudioIdHolder) {
        // Taps that arrive too fast, as judged by ClickThrottle, are dropped, so the player page
        // is not stacked twice.
        if (ClickThrottle.isFastClick()) return
        startDontHideSelf(AudioplayFragmentFactory.newInstance(audioIdHolder.audioId), 2)
    }

    @Subscribe
    fun onNeedLogin(needLoginEvent: LoginRequiredEvent) {
        // Needs an attached activity for the cast.
        MainApp.getAccountManager().startLogin(activity as Activity, null)
    }

    @Subscribe
    fun onStartMineFanFragment(fansIdHolder: StringHolder) {
        // The settings, fan, focus, complaint and upload pages opened in this class all use
        // request code 0.
        startForResult(FanFragmentFactory.newInstance(fansIdHolder.value), 0)
    }

    @Subscribe
    fun onStartMineFocusFragment(focusIdHolder: NullableStringHolder) {
        startForResult(MineFocusFragmentFactory.newInstance(focusIdHolder.value), 0)
    }

    @Subscribe
    fun showHistoryFragment(mineHisEvent: OpenHistoryEvent) {
        start(NewHistoryFragment())
    }

    @Subscribe
    fun startSearchFragment(holder: StartSearchFragmentEvent) {
        start(SearchFragmentFactory.newInstance(hotSearch, holder.where))
    }

    @Subscribe
    fun onStartMineFragment(mineEvent: StartSettingFragmentEvent) {
        startForResult(newSettingFragment(), 0)
    }

    @Subscribe
    fun showMeFragment(mineEvent: EmptyWorkDetailBundle) {
        start(newMineFragment())
    }

    @Subscribe
    fun onStartHisFragment(audioIdHolder: ItemIdHolder) {
        start(HisFragmentFactory.newInstance(audioIdHolder.id))
    }

    @Subscribe
    fun showTopicFragment(audioIdEvent: AudioIdEvent) {
        start(TopicFragmentFactory.newInstance(audioIdEvent.audioId))
    }


    @Subscribe
    fun onShareJsEvent(shareInfoHolder: ShareJsEvent) {
        // Unlike showShareDialog, this builds a new panel each time and needs an attached
        // activity.
        SharePanel(activity!!).show(shareInfoHolder.shareInfo)
    }

    @Subscribe
    fun onStartTagContentsFragment(subTagItem: SubTagItem) {
        // The tag click is counted before the id is checked, so all three branches are tracked.
        StatManager.trackEvent(StatEvent.TAG_CLICK)
        // -1997 opens the rank page, -1998 the news page
        if (subTagItem.id == (-1997).toString()) {
            start(RankFragmentFactory.newInstance())
        } else if (subTagItem.id == (-1998).toString()) {
            // The news page gets a Tab built from the item's cid and cName, plus the cached news
            // sub-tags.
            val mTab = Tab()
            mTab.id = subTagItem.item.cid
            mTab.name = subTagItem.item.cName
            mTab.tags = mNewsSubTags
            start(newNewsFragment(mTab))
        } else {
            start(TagChangeFragmentFactory.createTagChangeFragment2(subTagItem.id, subTagItem.item))
        }
    }

    @Subscribe
    fun onUserAccountUpdateEvent(userAccountUpdateEvent: UserAccountUpdateEvent) {
        // Posting the copy reaches the avatar through the mediator set up in
        // observeUserInfoChange.
        UserAccountManager.accountInfo.value = userAccountUpdateEvent.accountInfoCopy
    }

    @Subscribe
    fun showShareDialog(audioInfo: StartShareEvent) {
        // Events arriving while detached are ignored.
        val activity = activity ?: return
        val info = ShareDataConverter.fromPlayInfo(audioInfo.audioInfo)
        // The panel is created once and reused by both showShareDialog and onNewIntent, so intents
        // reach the same panel that shared.
        if (shareDialog == null) {
            shareDialog = SharePanel(activity)
        }
        shareDialog!!.show(info)
    }


    /**
     * A share target (Weibo) answers with a new intent to the main activity. Every panel of the
     * activity shares its channels, so this page's panel hands the answer on whichever page shared.
     */
    @Subscribe
    fun onNewIntent(holder: IntentHolder) {
        // A detached fragment drops the intent, and no panel is created.
        val activity = activity ?: return
        if (shareDialog == null) {
            shareDialog = SharePanel(activity)
        }
        shareDialog!!.dispatchIntent(holder.intent)
    }

    private fun initMiniPlayer() {
    }

    @Subscribe
    fun openDevWebViewEvent(event: OpenDevWebViewEvent) {
        start(DevWebviewFragment())
    }

    @Subscribe
    fun openH5Event(event: WebUrl) {
        // The address is passed to the web page under the "url" argument key; a null url is stored
        // as is.
        val webFragment = WebFragment()
        val args = Bundle()
        args.putString("url", event.url)
        webFragment.arguments = args
        start(webFragment)
    }

    @Subscribe
    fun openDevAudioRecordEvent(event: OpenDevAudioRecordEvent) {
        // Opens the same recording page as the title bar's create button, but without the upload
        // click stat.
        start(AudioRecordFragmentFactory.createFragment())
    }
}
