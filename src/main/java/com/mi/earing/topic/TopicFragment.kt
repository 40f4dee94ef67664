/*
 * Shows one topic's page, with a header and a list of the topic's audios. onCreate reads the topic
 * id from the arguments and gets the TopicViewModel. onViewCreated then wires the views, starts
 * loading and observes topicHome through TopicHomeObserver. The share, rules and upload actions do
 * nothing useful until mTopicInfo holds a value. The topicPlay bus handler turns the adapter's
 * current list into a playlist. The status bar uses light content while the page is visible and
 * switches back to dark mode when it is hidden.
 */
package com.mi.earing.topic

import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.hwangjr.rxbus.annotation.Subscribe
import com.alibaba.android.arouter.facade.annotation.Route
import com.mi.earing.MainApp
import com.mi.earing.R
import com.mi.earing.audiorecord.record.AudioRecordFragmentFactory
import com.mi.earing.base.adapter.DelegateListAdapter
import com.mi.earing.base.constant.FloatPlayConfigState
import com.mi.earing.base.utils.ScreenUtils
import com.mi.earing.base.utils.StringUtils
import com.mi.earing.base.utils.ToastUtils
import com.mi.earing.base.widget.MultipleStatusLayout
import com.mi.earing.base.widget.refresh.RefreshLayout
import com.mi.earing.bus.EventPoster
import com.mi.earing.bus.StatusBarUtil
import com.mi.earing.event.AudioIdSource
import com.mi.earing.event.WebUrl
import com.mi.earing.player.manager.DataContainer
import com.mi.earing.player.manager.PlayerManager
import com.mi.earing.player.manager.content.TopicListLoader
import com.mi.earing.share.SharePanel
import com.mi.earing.share.converter.ShareDataConverter
import com.mi.earing.stat.StatEvent
import com.mi.earing.stat.StatManager
import com.mi.earing.topic.bean.TopicAudio
import com.mi.earing.topic.bean.TopicInfo
import com.mi.earing.topic.delegate.TopicDelegate
import com.mi.earing.topic.viewmodel.TopicViewModel
import com.mi.earing.ui.fragment.BaseFragment
import com.mi.earing.viewmodel.StatViewModel
import org.jetbrains.anko.onClick

@Route(path = "/view/topic")
class TopicFragment : BaseFragment() {
    companion object {
        private const val TAG = "TopicFragment"

        const val TOPIC_INFO_KEY = "TopicInfo"
    }

    /**
     * Set in onCreate by getBundleData, so reading it before onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mTid: String

    private var mShareDialog: SharePanel? = null

    lateinit var mDiscussViewModel: TopicViewModel

    /**
     * Stays null until topic data is assigned, so every header and item action checks it first.
     */
    var mTopicInfo: TopicInfo? = null

    private lateinit var mToolBar: Toolbar
    private lateinit var mBackImage: ImageView
    private lateinit var mTopView: View
    lateinit var mTopBackgroundView: ImageView
    lateinit var mDiscribeText: TextView
    private lateinit var mUploadView: View
    private lateinit var mRulesView: View
    private lateinit var mShareView: View

    lateinit var mStatusLayout: MultipleStatusLayout
    lateinit var mRefreshLayout: RefreshLayout
    private lateinit var mRecyclerView: RecyclerView
    lateinit var mAdapter: DelegateListAdapter<Any>


    /**
     * Passed to TopicDelegate as the per-item share callback. It is a silent no-op while
     * mTopicInfo is null, and it passes the current user's id, which may be null, to the
     * converter.
     */
    private val mTopicItemShareClick: (audio: TopicAudio) -> Unit = { audio ->
        mTopicInfo?.let { info ->
            StatViewModel.reportShare("audio", audio.id.toString())
            /*仲发统计*/
            StatManager.trackEvent(StatEvent.TOPIC_AUDIO_FORWARDING)
            val shareInfo = ShareDataConverter.fromTopicAudio(
                audio,
                info,
                accountManager.getAccountInfo()?.userId
            )
            // One SharePanel is created lazily and reused for later shares. activity!! throws if
            // the fragment is detached.
            mShareDialog = mShareDialog ?: SharePanel(activity!!)
            mShareDialog!!.show(shareInfo)
        }
    }

    /**
     * Bus subscriber for audio clicks. It starts playback unless the clicked id already matches
     * the current item and the player is playing. For example, with current id "12", event id 12
     * and playback running, nothing happens; if playback is paused, the list is replayed from 12.
     */
    @Subscribe
    fun topicPlay (event: AudioIdSource) {
        val currentPlayInfo = DataContainer.getCurrentPlayInfo()
        if (!StringUtils.isEqual(currentPlayInfo?.id, event.audioId.toString())
            || !PlayerManager.obtain().isPlaying()) {
            // The whole adapter list becomes the playlist, starting at the clicked audio id.
            PlayerManager.obtain().playIPlayable(
                TopicListLoader((mAdapter.items as List<TopicAudio>),
                    mTopicInfo?.id.toString(),
                    event.audioId.toString()
                )
            )
        }
    }

    private fun getBundleData(args: Bundle?) {
        // Throws if the arguments are missing. The id is read from the "topicId" key.
        mTid = args!!.getString("topicId")
    }

    /**
     * Runs both on view creation and on every onSupportVisible, so it must be idempotent.
     */
    private fun initStatusBar() {
        activity?.let {
            StatusBarUtil.setStatusBarDarkMode(it.window, false)
        }

        val statusBarHeight = StatusBarUtil.getStatusBarHeight()
        // Replaces only the top padding with the status bar height, so repeated calls do not stack
        // padding.
        mToolBar.setPadding(
            mToolBar.paddingLeft,
            statusBarHeight,
            mToolBar.paddingRight,
            mToolBar.paddingBottom
        )

    }

    private fun initTopBackgroundImage() {
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        params.width = ScreenUtils.screenWidth()
        // Keeps the banner at a 1080:427 ratio with integer division. For example, a width of 720
        // gives 720*427/1080 = 284.
        params.height = params.width * 427 / 1080
        mTopBackgroundView.layoutParams = params
    }

    /**
     * Initial load uses loadTopic's default second argument; the retry button passes 1 explicitly.
     */
    private fun requestData() = mDiscussViewModel.loadTopic(mTid)

    private fun subscribeUI() {
        // Dropping earlier observers first means a repeated subscribeUI call cannot register
        // TopicHomeObserver twice.
        mDiscussViewModel.topicHome.removeObservers(this)
        mDiscussViewModel.topicHome.observe(this, TopicHomeObserver(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The ViewModel is scoped to this fragment and must exist before onViewCreated calls
        // loadTopic.
        mDiscussViewModel = ViewModelProviders.of(this).get(TopicViewModel::class.java)
        getBundleData(arguments)
    }

    override fun defaultFloatPlayConfigState(): FloatPlayConfigState {
        // Lifts the floating player above the bottom tab bar before allowing it to show.
        setFloatBottomMargin(MainApp.instance.resources.getDimension(R.dimen.bottom_tab_height))
        return FloatPlayConfigState.CAN_SHOW
    }

    override fun onSupportVisible() {
        super.onSupportVisible()

        /*进入话题统计*/
        StatManager.trackEvent(StatEvent.PERSONAL_HOMEPAGE_EXPOSED)
        initStatusBar()
    }

    /**
     * Undoes initStatusBar's light mode when the page is hidden.
     */
    override fun onSupportInvisible() {
        super.onSupportInvisible()

        activity?.let {
            StatusBarUtil.setStatusBarDarkMode(it.window, true)
        }
    }

    @Suppress("unused", "UNUSED_PARAMETER")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_topic, container, false)


    @Suppress("unused", "UNUSED_PARAMETER")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mToolBar = view.findViewById(R.id.toolbar)
        mBackImage = view.findViewById(R.id.backImage)

        mShareView = view.findViewById(R.id.shareView)
        mTopView = view.findViewById(R.id.top)
        mTopBackgroundView = view.findViewById(R.id.top_background_image)

        mDiscribeText = view.findViewById(R.id.discribe_text)
        mUploadView = view.findViewById(R.id.uploadView)
        mRulesView = view.findViewById(R.id.rules)
        mStatusLayout = view.findViewById(R.id.status)
        mRefreshLayout = view.findViewById(R.id.refresh)
        mRecyclerView = view.findViewById(R.id.recycler_view)

        initStatusBar()
        initTopBackgroundImage()

        mBackImage.onClick {
            navigateBack()
        }

        // With no topic info loaded yet, shows a no-data toast instead of a share panel.
        mShareView.onClick {
            mTopicInfo?.let {
                val shareInfo = ShareDataConverter.fromTopicInfo(it)
                mShareDialog = mShareDialog ?: SharePanel(activity!!)
                mShareDialog!!.show(shareInfo)

                /*转发量统计*/
                StatManager.trackEvent(StatEvent.TOPIC_FORWARDING_AMOUNT)
            } ?: run {
                ToastUtils.showToast(R.string.net_no_message)
            }
        }
        // Posts the rules link on the bus so another handler can open the web page.
        mRulesView.onClick {
            mTopicInfo?.let { info ->
                /*话题主页活动规则点击量统计*/
                StatManager.trackEvent(StatEvent.ACTIVITY_RULE_NUMBER_OF_CLICKS)
                EventPoster.post(WebUrl(info.rules))
            }
        }

        // Opens the recording screen for this topic.
        mUploadView.onClick {
            mTopicInfo?.let { info ->

                /*上传点击量统计*/
                StatManager.trackEvent(StatEvent.RECORD_NUMBER_OF_CLICKS_TOPIC)
                start(AudioRecordFragmentFactory.createFragment(info))
            }
        }

        mStatusLayout.setEmptyText(R.string.none_topic)
        // The empty state hides its retry button. The retry listener below shows the loading state
        // and reloads.
        mStatusLayout.setEmptyRetryVisiable(false)
        mStatusLayout.setOnRetryClickListener {
            mStatusLayout.showLoading()
            mDiscussViewModel.loadTopic(mTid, 1)
        }

        // Pull-to-refresh is off; only load-more paging runs, through TopicRefreshListener.
        mRefreshLayout.setEnableRefresh(false)
        mRefreshLayout.setOnLoadMoreListener(TopicRefreshListener(this))

        mRecyclerView = view.findViewById(R.id.recycler_view)
        mAdapter = DelegateListAdapter()
        // The delegate receives the topic id, the host activity and the item share callback.
        mAdapter.delegates.addDelegate(TopicDelegate(context, mTid, activity!!, mTopicItemShareClick))
        mRecyclerView.layoutManager = LinearLayoutManager(context)
        mRecyclerView.adapter = mAdapter


        // Loading is shown before the request. LiveData delivers its latest value when the
        // observer attaches, so subscribing after requestData still receives the result.
        mStatusLayout.showLoading()
        requestData()
        subscribeUI()
    }

    /**
     * Adds nothing beyond the base class; the lateinit view fields keep their references.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
