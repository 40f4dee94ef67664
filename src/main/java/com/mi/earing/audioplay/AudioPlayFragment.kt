/*
 * Shows a full-screen audio player page that slides up from below over a dimming black backdrop,
 * driven by a value animator. onViewCreated stacks views into one vertical container: the player
 * controller, the play-after list, and then either the current playlist or a recommend list, as
 * chosen by initAudioPlayContainerListLayout. onNewBundle rebuilds only that last part for a new
 * item. The refresh layout's load-more pages whichever list is shown. Title-bar actions act on
 * DataContainer's current item, isCollecting guards collect requests, and bus events from the
 * player update the play state and the play-after list.
 */
package com.mi.earing.audioplay

import android.animation.Animator
import android.animation.ValueAnimator
import android.arch.lifecycle.MediatorLiveData
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v4.app.FragmentTransaction
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.alibaba.android.arouter.facade.annotation.Route
import com.mi.earing.R
import com.mi.earing.SpManager
import com.mi.earing.audioplay.viewmodel.AudioPlayRecommendViewModel
import com.mi.earing.audioplay.wedgit.AduioPlayRecommendLayout
import com.mi.earing.audioplay.wedgit.AudioPlayAfterLayout
import com.mi.earing.audioplay.wedgit.AudioPlayDataContainerListLayout
import com.mi.earing.audioplay.wedgit.PlayerView
import com.mi.earing.base.log.Logger
import com.mi.earing.base.rx.io
import com.mi.earing.base.utils.ScreenUtils
import com.mi.earing.base.utils.StringUtils
import com.mi.earing.base.widget.refresh.RefreshLayout
import com.mi.earing.collection.PraiseCollectIconAction
import com.mi.earing.collection.data.CollectStatus
import com.mi.earing.collection.viewmodel.CollectViewModel
import com.mi.earing.event.PlayInfoHolder
import com.mi.earing.event.PlayInfoEvent
import com.mi.earing.events.EndOfCountdownEvent
import com.mi.earing.events.FloatingViewEvent
import com.mi.earing.events.MediaErrorEvent
import com.mi.earing.events.MediaPreparedEvent
import com.mi.earing.event.MediaStopEvent
import com.mi.earing.events.OpenHistoryEvent
import com.mi.earing.events.PlayPageInvisibleEvent
import com.mi.earing.event.AlbumTitleHolder
import com.mi.earing.event.UserAccountUpdateEvent
import com.mi.earing.bus.EventPoster
import com.mi.earing.player.PlayInfo
import com.mi.earing.player.PlayUtils
import com.mi.earing.player.manager.DataContainer
import com.mi.earing.player.manager.PlayerManager
import com.mi.earing.recommend.data.HomePlayResp
import com.mi.earing.share.SharePanel
import com.mi.earing.share.converter.ShareDataConverter
import com.mi.earing.share.data.ShareInfo
import com.mi.earing.stat.StatEvent
import com.mi.earing.stat.StatManager
import com.mi.earing.ui.fragment.BaseFragment
import com.mi.earing.ui.widget.DragLayout
import com.mi.earing.ui.widget.TitleBarAction
import com.mi.earing.ui.widget.TitleBarLayout
import com.mi.earing.ui.widget.TopNotifyView
import com.mi.earing.ui.widget.player.PlayFloatingView
import com.mi.earing.viewmodel.StatViewModel

import kotlinx.android.synthetic.main.fragment_audio_play.*

import me.yokeyword.fragmentation.SupportHelper
import com.hwangjr.rxbus.annotation.Subscribe

@Route(path = "/view/player")
class AudioPlayFragment : BaseFragment() {
    /**
     * Argument keys read by handleIntent, and the preference-key prefix used by autoPlayIfNeeded.
     */
    companion object {
        const val TAG = "AudioPlayFragment"
        const val KEY_SHOW_TIME = "showTime"
        const val KEY_AUDIO_ID = "audioId"
        /**
         * Joined with the current item's id, so an id "42" gives the key "autoPlayOpen_42".
         */
        const val AUTO_PLAY_OPEN_PREFIX = "autoPlayOpen_"
    }

    private var reportActionView: ImageView? = null
    private var historyActionView: ImageView? = null
    private var shareActionView: ImageView? = null
    /**
     * pop() sets this before the page leaves. onSupportInvisible notifies the previous fragment
     * only when it is true.
     */
    var isPopping = false
    private var dragLayout: DragLayout? = null
    private var dragView: RelativeLayout? = null
    private var audioPlayTitle: TitleBarLayout? = null
    private var offlineTipView: TopNotifyView? = null
    private var containerView: LinearLayout? = null
    private var audioControllerView: PlayerView? = null
    private var shareDialog: SharePanel? = null
    private lateinit var refreshLayout: RefreshLayout
    private var audioPlayAfterLayout: AudioPlayAfterLayout? = null
    private var audioPlayContainerListLayout: AudioPlayDataContainerListLayout? = null
    private var audioPlayRecommendLayout: AduioPlayRecommendLayout? = null
    /**
     * Snapshot of PlayFloatingView.sHasData, taken each time the page becomes visible. It is null
     * until then.
     */
    private var floatingViewLastStateIsShow: Boolean? = null
    /**
     * True while a collect or uncollect request is in flight. Repeated taps are ignored until a
     * result, an error or a live-data emission clears it.
     */
    private var isCollecting = false
    /**
     * The collect-status source observed for the current item. loadCollectStatus detaches it
     * before replacing it.
     */
    private var liveDataMark: MediatorLiveData<CollectStatus>? = null
    /**
     * Category passed to requestPlayRecommendData. initAudioPlayContainerListLayout may set it to
     * -4 or -5, and initAduioPlayRecommendLayout turns either of those into 0 before loading.
     */
    private var currentCatId = 0
    /**
     * Both view-building paths set this from initAudioPlayContainerListLayout's result, and
     * updateContent uses it to pick which list to page.
     */
    private var showDataContainerList //是否显示合集列表
            = false
    /**
     * Built on first use. It forwards the praise icon's collect and uncollect taps to this
     * fragment, so the login and in-flight rules there apply.
     */
    private val praiseAction: PraiseCollectIconAction by lazy {
        object : PraiseCollectIconAction() {
            override fun onCollect() {
                onCollectAudio()
            }

            override fun onUnCollect() {
                onUnCollectAudio()
            }
        }
    }
    private lateinit var audioPlayViewModel: AudioPlayRecommendViewModel
    private lateinit var collectViewModel: CollectViewModel
    /**
     * Filled by handleIntent. When it is empty, onNewBundle starts no playback.
     */
    private var audioId = ""
    /**
     * Only the exact value "-1" makes onViewCreated show the countdown time.
     */
    private var showTime: String? = ""
    /**
     * Shown in the title bar once the page is scrolled past the controller. The init methods
     * replace this default with a string resource.
     */
    private var recommendTitle = "为你推荐"

    /**
     * Load-more handler. It pages the current playlist when that is shown, and otherwise requests
     * recommendations again for currentCatId. Both paths end the load-more state.
     */
    private fun updateContent() {
        if (showDataContainerList) {
            loadMoreDataContainerList()
        } else {
            loadRecommendData()
        }
    }

    private fun loadMoreDataContainerList() {
        DataContainer.getPlayList().size
        // Only the load-more indicator is handled here: success and error both finish it, and the
        // emitted value is not read.
        audioPlayViewModel.getDataContainerPlayerListMoreObserver()
            ?.compose(io())!!
            .subscribe({
                refreshLayout.finishLoadMore()
            }, {
                refreshLayout.finishLoadMore()
            })
    }

    /**
     * The answer arrives through the view model's recommend live data, observed in
     * initAduioPlayRecommendLayout, and showRecommendPage then ends the load-more state.
     */
    private fun loadRecommendData() {
        audioPlayViewModel.requestPlayRecommendData(currentCatId)
    }

    /**
     * Rebuilds the play-after list from the view model. A null or empty list shows the empty state
     * instead of rows.
     */
    private fun updateRecommendList() {
        val data: List<PlayInfo>? = audioPlayViewModel.getPlayAfterData()
        if (data.isNullOrEmpty()) {
            audioPlayAfterLayout?.showEmpty()
        } else {
            audioPlayAfterLayout?.loadData(data)
        }
    }

    /**
     * A null bundle leaves audioId and showTime unchanged, and a missing key falls back to an
     * empty string.
     */
    private fun handleIntent(bundle: Bundle?) {
        if (bundle == null) {
            return
        }
        audioId = bundle.getString(KEY_AUDIO_ID, "")
        showTime = bundle.getString(KEY_SHOW_TIME, "")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleIntent(arguments)
        // Both view models are obtained for this fragment, and their live data is observed with
        // this fragment as the lifecycle owner.
        collectViewModel = ViewModelProviders.of(this).get(
            CollectViewModel::class.java
        )
        audioPlayViewModel = ViewModelProviders.of(this).get(
            AudioPlayRecommendViewModel::class.java
        )
    }

    /**
     * Records whether the floating player had data when this page appeared, then posts
     * FloatingViewEvent.
     */
    override fun onSupportVisible() {
        super.onSupportVisible()
        floatingViewLastStateIsShow = PlayFloatingView.sHasData
        Logger.debug(
            TAG,
            "onSupportVisible mFloatingViewLastStateIsShow=$floatingViewLastStateIsShow"
        )
        EventPoster.post(FloatingViewEvent())
    }

    /**
     * PlayPageInvisibleEvent is posted on every hide. The previous fragment is told it is visible
     * again only when the hide comes from pop().
     */
    override fun onSupportInvisible() {
        super.onSupportInvisible()
        EventPoster.post(PlayPageInvisibleEvent())
        if (!isPopping) {
            Logger.debug(TAG, "onSupportInvisible() isPopping=$isPopping")
            return
        }
        Logger.debug(TAG, "onSupportInvisible preFragment =$preFragment")
        val prevFragment = SupportHelper.getPreFragment(
            this
        )
        if (prevFragment is BaseFragment) {
            (prevFragment as BaseFragment).onSupportVisibleNotify()
        }
    }

    /**
     * Returning null makes the support fragment manager fall back to onCreateAnimator, so the
     * custom animator below is used.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        return null
    }

    /**
     * One animator running from 0 to 1 drives both entry and exit. Each frame sets the backdrop
     * colour and scrolls dragView, so the page slides over a dimming black layer; other
     * transitions only clear the backdrop.
     */
    override fun onCreateAnimator(transit: Int, enter: Boolean, nextAnim: Int): Animator {
        Logger.debug(
            TAG,
            "onCreateAnimator() : transit =" + transit + "| enter =" + enter + "| nextAnim =" + nextAnim
        )
        val animator = ValueAnimator.ofFloat(0f, 1f)
        val function: (ValueAnimator: ValueAnimator) -> Unit =
            { animator: ValueAnimator ->
                Logger.info("AudioPlayFragment", " animator " + animator.animatedValue)
                if (transit == FragmentTransaction.TRANSIT_FRAGMENT_OPEN && enter) { //打开动画 transit=4097 enter=true
                    // The alpha rises from 0 to 127 in the top byte, with RGB left at zero, giving
                    // translucent black. At value 0.5, 127×0.5 = 63.5 becomes 63, which gives
                    // 0x3F000000.
                    val alpha =
                        (127f * (animator.animatedValue as Float)).toInt() shl 24 and -0x1000000
                    Logger.info("AudioPlayFragment", "in color: " + Integer.toHexString(alpha))
                    dragLayout?.setBackgroundColor(alpha)
                    // Content starts one screen height below and ends at 0. With a height of 2000
                    // and a value of 0.25, scrollY is -(2000×0.75) = -1500.
                    val scrollY =
                        -(ScreenUtils.getScreenHeight() * (1 - (animator.animatedValue as Float))).toInt()
                    dragView?.scrollY = scrollY
                    Logger.info(
                        "AudioPlayFragment",
                        "in scrollY: " + scrollY + ", height: " + ScreenUtils.getScreenHeight()
                    )
                } else if (transit == FragmentTransaction.TRANSIT_FRAGMENT_CLOSE && !enter) { //关闭动画 transit=8194, enter=false
                    // Mirror of the open case: the alpha falls from 127 to 0 as the value goes to
                    // 1.
                    val alpha = (127f * (1.0f - (animator.animatedValue as Float))).toInt() shl 24 and -0x1000000
                    Logger.info("AudioPlayFragment", "not in color: " + Integer.toHexString(alpha))
                    dragLayout?.setBackgroundColor(alpha)
                    // Slides the content down, with scrollY going from 0 to minus one screen
                    // height, e.g. -1000 at value 0.5 with a height of 2000.
                    val scrollY = -(ScreenUtils.getScreenHeight() * (animator.animatedValue as Float)).toInt()
                    dragView?.scrollY = scrollY
                    Logger.info(
                        "AudioPlayFragment",
                        "not in scrollY: " + scrollY + ", height: " + ScreenUtils.getScreenHeight()
                    )
                } else {
                    // Any other transition only clears the backdrop and leaves dragView where it
                    // is. This needs an attached context.
                    dragLayout?.setBackgroundColor(ContextCompat.getColor(context!!, R.color.transparent))
                }
            }
        animator.addUpdateListener { animator ->
                    function(animator)
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationRepeat(animation: Animator?) {
            }

        })
        return animator
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_audio_play,
            container,
            false
        )
    }

    /**
     * Reuses this page for a new item. It rereads the arguments, starts the given audio, then
     * drops both list layouts and rebuilds the playlist-or-recommend part as onViewCreated does;
     * the controller and the play-after list are kept.
     */
    override fun onNewBundle(args: Bundle?) {
        super.onNewBundle(args)
        handleIntent(args)
        if (!TextUtils.isEmpty(audioId)) {
            // audioId must be numeric, because parseInt throws on any other text.
            PlayUtils.playSingle(Integer.parseInt(audioId), false)
        }
        audioControllerView?.setSupportVisible(isSupportVisible)
        containerView?.removeView(audioPlayContainerListLayout)
        containerView?.removeView(audioPlayRecommendLayout)
        // Runs after the removals, so the newly chosen list is appended below the play-after list.
        showDataContainerList = initAudioPlayContainerListLayout()
        if (!showDataContainerList) {
            initAduioPlayRecommendLayout()
        }
        scroll_view.scrollTo(0, 0)
        // Reloads the collect status for the new current item.
        updatePraised()
    }

    /**
     * Order matters here. refreshLayout is lateinit and must be assigned before
     * initAudioPlayContainerListLayout uses it. Views are added to containerView top to bottom:
     * the controller, then the play-after list, then the chosen list.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        audioPlayTitle = view.findViewById(
            R.id.audio_play_title
        )
        offlineTipView =
            view.findViewById(R.id.offline_tip)
        dragView = view.findViewById(
            R.id.drag_view
        )
        dragLayout = view.findViewById(
            R.id.content_layout
        )
        containerView = view.findViewById(
            R.id.audio_container
        )
        refreshLayout =
            view.findViewById(R.id.refresh_layout)
        // Only load-more paging is used, so pull-to-refresh is turned off.
        refreshLayout.setEnableRefresh(false)
        refreshLayout.setEnableLoadMore(true)
        refreshLayout.setOnLoadMoreListener {
            updateContent()
        }
        initTitleBar()
        // The title shows recommendTitle once scrollY passes the controller's height, and is blank
        // otherwise. Before the controller exists, the threshold is 0.
        scroll_view.setOnScrollChangeListener { _, _, scrollY, _, _ ->
            audioPlayTitle?.setTitleText(
                if (scrollY > (audioControllerView?.height ?: 0)) recommendTitle else ""
            )
        }
        // The controller's play-info callback refreshes the title-bar actions for each item it
        // reports.
        audioControllerView = PlayerView(context!!)
        audioControllerView?.setMPlayInfoListener {
            updateFollowStatus(it)
        }
        // initView runs before the controller is added to the container.
        audioControllerView!!.initView()
        containerView?.addView(audioControllerView)
        initDragView()
        showAudioPlayAfter()
        showDataContainerList = initAudioPlayContainerListLayout()
        if (!showDataContainerList) {
            initAduioPlayRecommendLayout()
        }
        if (TextUtils.equals(showTime, "-1")) {
            Logger.info(TAG, "show time")
            audioControllerView?.showCountdownTime()
        }
    }

    /**
     * The auto-play check runs on each resume, through post, as well as the check in
     * initAudioPlayContainerListLayout.
     */
    override fun onResume() {
        super.onResume()
        post {
            autoPlayIfNeeded()
        }
    }

    /**
     * Frees the controller together with the view, while the fragment and its fields remain.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        audioControllerView?.release()
    }

    /**
     * Back always goes through pop(), so playing audio is paused there, and the key is consumed.
     */
    override fun onBackPressedSupport(): Boolean {
        pop()
        return true
    }

    /**
     * These bus handlers mirror player state onto the controller: prepared marks it playing, while
     * errors and stops mark it not playing.
     */
    @Subscribe
    fun onMediaPrepared(event: MediaPreparedEvent) {
        audioControllerView?.setPlayingState(true)
        showOfflineTip()
    }

    @Subscribe
    fun onMediaError(event: MediaErrorEvent) {
        audioControllerView?.setPlayingState(false)
    }

    @Subscribe
    fun onMediaComplete(event: MediaStopEvent) {
        audioControllerView?.setPlayingState(false)
    }

    @Subscribe
    fun onEndOfCountdownEvent(event: EndOfCountdownEvent) {
        audioControllerView?.onCountdownEnd()
    }

    /**
     * When a play-after item is added, the whole list is rebuilt from the view model.
     */
    @Subscribe
    fun onAfterItemAdded(enter: PlayInfoHolder) {
        updateRecommendList()
    }

    /**
     * On deletion, the empty state wins when no play-after data is left. Otherwise the list is
     * rebuilt only when the layout reports that it removed the item.
     */
    @Subscribe
    fun onAfterItemDelete(enter: PlayInfoEvent) {
        if (audioPlayViewModel.getPlayAfterData().isNullOrEmpty()) {
            //如果推荐列表空了
            audioPlayAfterLayout?.showEmpty()
            return
        }
        if (audioPlayAfterLayout?.removeItem(enter.item)!!) {
            updateRecommendList()
        }
    }

    /**
     * Marks the exit for onSupportInvisible and pauses any playing audio before the fragment is
     * popped.
     */
    override fun pop() {
        isPopping = true
        if (PlayerManager.obtain().isPlaying()) {
            PlayerManager.obtain().pause()
        }
        super.pop()
    }

    /**
     * Called only from onViewCreated, so onNewBundle does not add these actions again. Afterwards,
     * updateFollowStatus shows or hides the icons.
     */
    private fun initTitleBar() {
        audioPlayTitle?.setLeftAction { v ->
            pop()
        }
        // Report, history, share and praise actions are added only when a current item exists at
        // setup.
        if (DataContainer.getCurrentOrNull() != null) {
            initReportAction()
            initHistoryAction()
            initShareAction()
            initPraised(DataContainer.getCurrent().id)
        }
    }

    /**
     * History posts OpenHistoryEvent and is the only right action that updateFollowStatus never
     * hides.
     */
    private fun initHistoryAction() {
        historyActionView = audioPlayTitle?.addRightAction(TitleBarAction(
            R.drawable.ic_history
        ) { v ->
            EventPoster.post(
                OpenHistoryEvent()
            )
        }, context!!.resources.getString(R.string.history))
    }

    /**
     * Report posts AlbumTitleHolder with an id and the report text. The icon starts hidden until
     * updateFollowStatus sees a non-news item.
     */
    private fun initReportAction(){
        reportActionView = audioPlayTitle?.addRightAction(TitleBarAction(
            R.drawable.ic_report
        ) { v ->
            StatManager.trackEvent(StatEvent.REPORT_BUTTON_CLICK)
            // Read at click time, so the report names whichever item is current then, not the one
            // at setup.
            val informId = DataContainer.getCurrent().id
            val informContent = StringUtils.getString(R.string.report_content)
            EventPoster.post(
                AlbumTitleHolder(
                    informId,
                    informContent
                )
            )
        }, context!!.resources.getString(R.string.complaint_title))
        reportActionView?.visibility = View.GONE
    }

    /**
     * Share reports a share stat and tracks the click, then opens the share panel for the item
     * that is current at click time. It also starts hidden.
     */
    private fun initShareAction() {
        shareActionView = audioPlayTitle?.addRightAction(TitleBarAction(
            R.drawable.ic_play_forward
        ) { v ->
            StatViewModel.reportShare(
                "audio",
                DataContainer.getCurrent().id
            )
            StatManager.trackEvent(
                StatEvent.FORWARD_BUTTON_CLICK,
                "播放器"
            )
            shareAudioInfoDetail(DataContainer.getCurrent())
        }, context!!.resources.getString(R.string.share_dialog_title))
        shareActionView?.visibility = View.GONE
    }

    /**
     * Drag is vertical only and may pass the bounds. Slide-to-close ends the page through pop(),
     * like the back key.
     */
    private fun initDragView() {
        dragLayout?.setDragView(dragView!!)
        dragLayout?.setCanHorizontalDrag(false) //是否可以水平滑动
        dragLayout?.setCanVerticalDrag(true)
        dragLayout?.setCanOverstepBoundaryInVer(
            true
        ) //是否可以超出上下边界 true是可以
        dragLayout?.setOnSlideCloseListener {
            pop()
        }
    }

    /**
     * Returns true when the current playlist is shown. Otherwise it records -4 or -5 in
     * currentCatId for the recommend layout and returns false.
     */
    private fun initAudioPlayContainerListLayout(): Boolean {
        // -4、-5 表示不显示当前播放列表，改为显示推荐内容
        val current = DataContainer.getCurrentOrNull()
        // The checks run in order: cat_id -4, then a history group, then a playlist of at most one
        // item. A single-item playlist, for example, returns false with currentCatId set to -5.
        if (current != null && current.cat_id == -4) {
            currentCatId = -4
            return false
        }
        // With no current item this test is false, so the playlist size alone decides.
        if (DataContainer.getCurrentOrNull()?.groupInfo?.listType == "history") {
            currentCatId = -5
            return false
        }
        if (DataContainer.getPlayList()?.size!! <= 1) {
            currentCatId = -5
            return false
        }
        // The first page comes from the view model, and later pages arrive through the load-more
        // callback.
        val recommendData = audioPlayViewModel.getDataContainerPlayerList()
        recommendTitle = getString(R.string.recommend_play_list_title)
        audioPlayContainerListLayout = AudioPlayDataContainerListLayout(context)
        containerView?.addView(audioPlayContainerListLayout)
        refreshLayout.setEnableLoadMore(
            true
        )
        // Ends any load-more state left running before this list was built.
        refreshLayout.finishLoadMore()
        audioPlayContainerListLayout?.loadOnlyData(recommendData)
        audioPlayContainerListLayout!!.setLoadMoreCallBack {
            loadMoreDataContainerList()
        }
        // The playlist path runs the auto-play check right away.
        autoPlayIfNeeded()
        return true
    }

    /**
     * Builds the recommend list. A -4 or -5 selects the "for you" titles and is reset to 0, so the
     * request uses category 0; any other value keeps the playlist titles.
     */
    private fun initAduioPlayRecommendLayout() {
        audioPlayRecommendLayout =
            AduioPlayRecommendLayout(context)
        audioPlayRecommendLayout!!.setRetryCallBack {
            loadRecommendData()
        }
        if (currentCatId != -4 && currentCatId != -5) {
            recommendTitle = getString(R.string.recommend_play_list_title)
            audioPlayRecommendLayout!!.setTitle(getString(R.string.recommend_play_list))
        } else {
            currentCatId = 0
            recommendTitle = getString(R.string.recommend_for_you_title)
            audioPlayRecommendLayout!!.setTitle(getString(R.string.recommend_for_you))
        }
        containerView?.addView(audioPlayRecommendLayout)
        loadRecommendData()
        // The live data sits in the fragment's view model, so after onNewBundle rebuilds the
        // layout the first observer is kept. It still reaches the new layout because
        // showRecommendPage reads the field.
        if (!audioPlayViewModel.getPlayRecommendData().hasObservers()) {
            audioPlayViewModel.getPlayRecommendData()
                .observe(this, Observer {
                    updateRecommendList()
                    showRecommendPage(it)
                })
        }
    }

    /**
     * A page of recommendations reaches the recommend layout: page 1 replaces its rows, later
     * pages add to them, and the last page says there is no more. A failed answer shows the error.
     */
    private fun showRecommendPage(resp: HomePlayResp?) {
        // Runs first, so the load-more state ends even on an error or when no recommend layout is
        // present.
        refreshLayout.finishLoadMore()
        val layout = audioPlayRecommendLayout ?: return
        val data = resp?.data
        if (resp == null || !resp.success() || data == null) {
            layout.showError()
            return
        }
        // Null contents become an empty list. Page 2 with has_next false, for example, appends its
        // rows and then shows the no-more state.
        val contents = ArrayList(data.contents ?: emptyList())
        if (data.page > 1) layout.loadAddData(contents) else layout.loadOnlyData(contents)
        if (!data.has_next) {
            layout.loadNomoreData()
        }
    }

    /**
     * The play-after list sits directly below the controller and is filled at once.
     */
    private fun showAudioPlayAfter() {
        audioPlayAfterLayout = AudioPlayAfterLayout(context)
        containerView?.addView(audioPlayAfterLayout)
        updateRecommendList()
    }

    /**
     * Reads a per-item flag stored under the prefix plus the current id, defaulting to false. Only
     * a true value calls setAutoPlay(true).
     */
    private fun autoPlayIfNeeded() {
        val current = DataContainer.getCurrentOrNull()
        if (current != null) {
            val isPlayOpen =
                SpManager(context!!).getBoolean(
                    AUTO_PLAY_OPEN_PREFIX + current.id,
                    false
                )
            if (isPlayOpen) {
                setAutoPlay(true)
            }
        }
    }

    /**
     * reset clears the action before it joins the title bar. Its icon stays hidden until
     * updateFollowStatus shows it.
     */
    private fun initPraised(id: String) {
        praiseAction.reset()
        audioPlayTitle?.addRightAction(praiseAction)
        praiseAction.getIconView()?.visibility = View.GONE
        loadCollectStatus(id)
    }

    /**
     * When logged out, the icon shows not collected with a count of 0 and no request is made.
     */
    private fun loadCollectStatus(id: String) {
        if (accountManager.userLoggedIn()) {
            // Detaches the previous item's live data so only the current id's status is observed.
            // Any emission clears isCollecting; a status is shown on the praise icon.
            liveDataMark?.removeObservers(this)
            liveDataMark = collectViewModel.liveDataMark(
                id
            )
            liveDataMark?.observe(this, Observer { status ->
                isCollecting = false
                status?.let { praiseAction.updateCollectState(it.is_marked, it.favor_count) }
            })
            // Both callbacks of this request are empty, so only the live-data observer above
            // updates the icon.
            collectViewModel.requestCollectData(id).subscribe({ }, { })
        } else {
            praiseAction.setState(false, 0)
            isCollecting = false
        }
    }

    /**
     * Requires login: a logged-out tap opens login and sends nothing. The isCollecting flag drops
     * taps while a request runs, and it is cleared on success, on error, or when there is no
     * current item.
     */
    fun onCollectAudio() {
        if (!accountManager.userLoggedIn()) {
            accountManager.startLogin(activity!!)
            return
        }
        if (isCollecting) {
            return
        }
        isCollecting = true
        if (DataContainer.getCurrentOrNull() != null) {
            collectViewModel.collect(DataContainer.getCurrentOrNull()!!)
                .subscribe({ isCollecting = false }, { isCollecting = false })
        } else {
            isCollecting = false
        }
    }

    /**
     * Uses the same in-flight guard as onCollectAudio, without the login check.
     */
    fun onUnCollectAudio() {
        if (isCollecting) {
            return
        }
        isCollecting = true
        if (DataContainer.getCurrentOrNull() != null) {
            collectViewModel.unCollect(DataContainer.getCurrentOrNull()!!)
                .subscribe({ isCollecting = false }, { isCollecting = false })
        } else {
            isCollecting = false
        }
    }

    /**
     * Needs an attached activity. The panel is created once and reused for later shares.
     */
    private fun shareAudioInfoDetail(info: PlayInfo) {
        val activity = activity ?: return
        val shareData: ShareInfo = ShareDataConverter.fromPlayInfo(info)
        if (shareDialog == null) {
            shareDialog = SharePanel(activity)
        }
        shareDialog!!.show(shareData)
    }

    private fun showOfflineTip() {
    }

    /**
     * News items hide share, report and praise. Other items show them, reload the collect status
     * and pass the item to the controller. Called from the controller's play-info listener and
     * after account updates.
     */
    private fun updateFollowStatus(info: PlayInfo) {
        if(info.isNews()) {
            shareActionView?.visibility = View.GONE
            reportActionView?.visibility = View.GONE
            praiseAction.getIconView()?.visibility = View.GONE
        }else{
            shareActionView?.visibility = View.VISIBLE
            reportActionView?.visibility = View.VISIBLE
            praiseAction.getIconView()?.visibility = View.VISIBLE
            updatePraised()
            updateInfo(info)
        }
    }

    private fun updateInfo(info: PlayInfo) {
        audioControllerView?.updatePlayInfo(info)
    }

    private fun updatePraised() {
        val current = DataContainer.getCurrentOrNull() ?: return
        loadCollectStatus(current.id)
    }

    fun setAutoPlay(autoPlay: Boolean = false) {

    }

    override fun isChildHandlePlayFloatingView(): Boolean {
        return true
    }

    /**
     * After an account change, the current item's actions and collect status are refreshed.
     */
    @Subscribe
    fun onUserAccountUpdate(event: UserAccountUpdateEvent) {
        updateFollowStatus(DataContainer.getCurrent())
    }
}
