/*
 * A profile tab fragment that shows either a login prompt or the signed-in user's header (avatar,
 * follow, fan and work counts) above a pager of that user's works. onCreate reads the arguments
 * and builds mineViewModel. onViewCreated binds the views, pads them for the status bar and calls
 * checkLogin, which switches between the two layouts and, when signed in, runs loadData. Requests
 * go through mineViewModel and deliver results to action objects that are built with this
 * fragment, and those objects can reach public members such as mineInfoDetail, initValue, loadDB,
 * initClick and statusBottom. Bus events rerun these paths when the login state changes, a refresh
 * is asked for or work details arrive.
 */
package com.mi.earing.mine.fragment

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.design.widget.CollapsingToolbarLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.hwangjr.rxbus.annotation.Subscribe

import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.mi.earing.MainApp
import com.mi.earing.GlideUtils
import com.mi.earing.R
import com.mi.earing.audiorecord.record.AudioRecordFragmentFactory
import com.mi.earing.base.constant.FloatPlayConfigState
import com.mi.earing.base.rx.io
import com.mi.earing.base.utils.PreferenceHelper
import com.mi.earing.base.utils.StringUtils
import com.mi.earing.base.utils.ToastUtils
import com.mi.earing.base.widget.MultipleStatusLayout
import com.mi.earing.event.BooleanHolder
import com.mi.earing.event.CollectionStatusMayChangedEvent
import com.mi.earing.event.NullableBooleanHolder
import com.mi.earing.event.UserAccountUpdateEvent
import com.mi.earing.event.WorkDetailHolder
import com.mi.earing.mine.MineViewModule
import com.mi.earing.mine.bean.MineHomeDetail
import com.mi.earing.mine.bean.MineWorkDetail
import com.mi.earing.setting.ProfileFragmentFactory.create
import com.mi.earing.setting.data.MineInfo
import com.mi.earing.setting.newSettingFragment
import com.mi.earing.share.SharePanel
import com.mi.earing.share.converter.ShareDataConverter
import com.mi.earing.stat.StatEvent
import com.mi.earing.stat.StatManager
import com.mi.earing.ui.fragment.BaseFragment
import com.mi.earing.ui.fragment.TabFragment
import com.mi.earing.util2.TypefaceManager
import com.mi.earing.bus.StatusBarUtil

import java.util.Timer

import org.jetbrains.anko.onClick

/**
 * Registered with ARouter under this path, so the fragment can be opened by route string rather
 * than by class.
 */
@Route(path = "/view/mine")
class MineFragmentNew : TabFragment() {
    /**
     * Every view field is lateinit and bound in onViewCreated. Touching one earlier, for example
     * from a bus event before the view exists, throws UninitializedPropertyAccessException.
     */
    private lateinit var appBar: AppBarLayout
    private lateinit var toolBar: Toolbar
    private lateinit var backImage: ImageView
    lateinit var titleName: TextView
    lateinit var titleImage: ImageView
    private lateinit var shareView: View
    private lateinit var settingImage: View
    private lateinit var addRecordView: View
    private lateinit var topView: View
    lateinit var userNameText: TextView
    private lateinit var userImage: ImageView
    private lateinit var focusLabelText: TextView
    private lateinit var focusNumText: TextView
    private lateinit var fansLabelText: TextView
    private lateinit var fansNumText: TextView
    private lateinit var worksTitleText: TextView
    private lateinit var worksNumText: TextView
    private lateinit var viewPager: ViewPager
    lateinit var statusBottom: MultipleStatusLayout

    /**
     * Created on the first share click that has data, then reused for later clicks.
     */
    private var shareDialog: SharePanel? = null
    lateinit var mineViewModel: MineViewModule
    /**
     * Stays null until it is set from outside these methods. While it is null, the share click
     * shows a toast and initValue writes through safe calls.
     */
    var mineInfoDetail: MineHomeDetail? = null
    private var mineWorkDetail: MineWorkDetail? = null

    private lateinit var rlNoLogin: RelativeLayout
    private lateinit var btLogin: Button
    private lateinit var coLayout: CollapsingToolbarLayout

    var countPost: Int = 0
    private var tempTid: String? = null
    /**
     * Set from BooleanHolder events. When true, initValue leaves the existing pager alone instead
     * of rebuilding it.
     */
    private var homeToMine = false
    lateinit var scrollView:NestedScrollView



    /**
     * The same list object is handed to each FragmentAdapter, so clearing it here also empties the
     * adapter's pages.
     */
    private val fragments = arrayListOf<BaseFragment>()
    /**
     * Empty until loadData or notifySuccess copies the account's userId into it. Until then,
     * refreshData requests the home detail with the empty string.
     */
    var uid = ""
    /**
     * Stays the empty string in this class, so both branches of notifySuccess depend only on
     * whether the event carries account info.
     */
    private var tid:String = ""


    // Pushes the toolbar and the top view below the status bar when the window draws behind it
    private fun checkHeight() {
        var height = 0
        val isTranslucentStatus: Boolean
        val sdkInt = Build.VERSION.SDK_INT
        if (sdkInt >= Build.VERSION_CODES.KITKAT) {
            // The cast requires the fragment to be attached to an Activity. Otherwise it throws.
            val window = (context as Activity).window
            // From Lollipop onward, except when the EMUI API level is 8, the window counts as
            // drawing behind the status bar if it owns the system bar backgrounds. Otherwise the
            // check falls back to the translucent-status flag.
            isTranslucentStatus = if (sdkInt >= Build.VERSION_CODES.LOLLIPOP && StatusBarUtil.getEmuiApiLevel() != 8) {
                (window.attributes.flags and WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS) != 0
            } else {
                (window.attributes.flags and WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0
            }
        } else {
            isTranslucentStatus = false
        }
        height = when (isTranslucentStatus) {
            true -> {
                StatusBarUtil.getStatusBarHeight()
            }
            else -> 0
        }
        toolBar.setPadding(
            toolBar.paddingLeft,
            height,
            toolBar.paddingRight,
            toolBar.paddingBottom
        )

        // The top view sits below both the status bar and the title bar. With a 63 px status bar
        // and a 144 px title bar dimension, it gets 207 px of top padding, and the float sum is
        // truncated by toInt.
        topView.setPadding(
            topView.paddingLeft,
            (height + context.resources.getDimension(R.dimen.title_bar_height)).toInt(),
            topView.paddingRight,
            topView.paddingBottom
        )
    }

    /**
     * A null bundle leaves both fields as they were. The keys "detail" (parcelable) and "id" are
     * read as given.
     */
    private fun getBundleData(bundle: Bundle?) {
        bundle?.let { it ->
            mineWorkDetail = it.getParcelable("detail")
            tempTid = it.getString("id")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Initialised before checkLogin runs, because loadData reads the "isput" flag from it.
        PreferenceHelper.init(view.context)
        scrollView = view.findViewById(R.id.scroll_view) as NestedScrollView
        toolBar = view.findViewById(R.id.tool_bar) as Toolbar
        appBar = view.findViewById(R.id.app_bar) as AppBarLayout
        backImage = view.findViewById(R.id.back_image) as ImageView
        titleImage = view.findViewById(R.id.title_image) as ImageView

        titleName = view.findViewById(R.id.title_name) as TextView
        settingImage = view.findViewById(R.id.tv_setting) as View
        addRecordView = view.findViewById(R.id.iv_add) as View
        shareView = view.findViewById(R.id.share_view) as View
        topView = view.findViewById(R.id.rl_top) as View
        userImage = view.findViewById(R.id.user_image) as ImageView
        userNameText = view.findViewById(R.id.user_name) as TextView
        focusLabelText = view.findViewById(R.id.focus_label) as TextView
        focusNumText = view.findViewById(R.id.focus_num) as TextView
        fansLabelText = view.findViewById(R.id.fans_label) as TextView
        fansNumText = view.findViewById(R.id.fans_num) as TextView
        worksTitleText = view.findViewById(R.id.work_title) as TextView
        worksNumText = view.findViewById(R.id.work_num) as TextView
        viewPager = view.findViewById(R.id.view_pager)
        statusBottom = view.findViewById(R.id.status) as MultipleStatusLayout
        rlNoLogin = view.findViewById(R.id.rl_no_login)
        rlNoLogin = view.findViewById(R.id.rl_no_login)
        btLogin = view.findViewById(R.id.bt_login) as Button
        coLayout = view.findViewById(R.id.cl_login) as CollapsingToolbarLayout

        backImage.onClick { pop() }
        // Opens settings with request code 0.
        settingImage.onClick { startForResult(newSettingFragment(), 0) }
        btLogin.onClick {
            login()
        }
        // Tapping the status layout reruns the whole login check, which reloads the data when
        // signed in.
        statusBottom.onClick {
            checkLogin()
        }
        setTextType()
        // checkHeight and checkLogin come after the bindings above because both write to the bound
        // views.
        checkHeight()
        checkLogin()

        // Needs both mineInfoDetail and a live activity, since activity!! throws once the fragment
        // is detached.
        shareView.onClick {
            if (mineInfoDetail != null) {
                val audioInfo = ShareDataConverter.fromUploaderInfo(mineInfoDetail!!)
                if (shareDialog == null)
                    shareDialog = SharePanel(activity!!)
                shareDialog!!.show(audioInfo)
            } else {
                ToastUtils.showToast(R.string.net_no_message)
            }
        }
    }

    /**
     * When signed out, only the layout changes and no request is made.
     */
    private fun checkLogin() {
        if (accountManager.userLoggedIn()) {
            loginVisiable()
            loadData()
        } else {
            loginUnvisiable()
        }
    }

    /**
     * A reused instance receives new arguments here. It re-reads them and reruns the login check.
     */
    override fun onNewBundle(args: Bundle?) {
        super.onNewBundle(args)
        getBundleData(args)
        checkLogin()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.mine_fragment_new, container, false)
    }


    /**
     * Builds a single works page, created with an empty-string argument. A new adapter is set over
     * the shared list, so the pager shows only this page even if an earlier adapter showed others.
     */
    private fun initFragment(){
        fragments.clear()
        viewPager.setCurrentItem(0, false)
        fragments.add(MineSoundFragmentFactory.newInstance(""))
        viewPager.offscreenPageLimit=2
        viewPager.adapter = FragmentAdapter(childFragmentManager, fragments)
        viewPager.addOnPageChangeListener(MinePageChangeListener())
    }

    /**
     * The adapter keeps the list it is given, so clearing or filling the fragment's list also
     * changes what this adapter reports. A new adapter shows the pages of the list (the works page
     * initFragment made), not the ones an adapter before it showed.
     */
    inner class FragmentAdapter(manager: FragmentManager?, date: ArrayList<BaseFragment>) : FragmentStatePagerAdapter(manager) {

        private val fragments: ArrayList<BaseFragment> = date

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }


        fun getFragments(): ArrayList<BaseFragment> {
            return fragments
        }
    }

    /**
     * loginVisiable is called again here so that callers other than checkLogin, such as
     * notifyHome, also get the signed-in layout. If "isput" is true, the info is uploaded and the
     * home detail requested with the account's userId. Otherwise the same info is posted with a
     * different result action. getAccountInfo()!! throws when there is no account info.
     */
    private fun loadData() {
        loginVisiable()
        if (PreferenceHelper.getBooleanData("isput")) {
            uid = accountManager.getAccountInfo()!!.userId.toString()
            uploadMineInfo()
            mineTopFragment(uid)
        }else{
            mineViewModel
                    .postUser2("info", params = MineInfo(
                            accountManager.getAccountInfo()!!.userId.toString(),
                            accountManager.getAccountInfo()!!.nickName.toString(),
                            backAvatar(accountManager.getAccountInfo()!!.avatarUrl.toString())).toBody())
                    .compose(io())
                    .subscribe(MineUserStatusAction(this),MineFragmentErrorLogger)

        }
    }

    /**
     * Does nothing when already signed in. The listener is given this fragment for the login
     * result.
     */
    private fun login() {
        if (!accountManager.userLoggedIn())
            accountManager.startLogin(activity!!,null,MineFragmentLoginListener(this))
    }

    /**
     * Mirrors loginUnvisiable: it shows the profile views and the share and add buttons, hides the
     * login prompt, and gives the collapsing layout and toolbar the profile background colour.
     */
    private fun loginVisiable() {
        rlNoLogin.visibility = View.GONE
        topView.visibility = View.VISIBLE
        scrollView.visibility = View.VISIBLE
        addRecordView.visibility = View.VISIBLE
        shareView.visibility = View.VISIBLE
        coLayout.background = ContextCompat.getDrawable(context, R.color.mine_top_bg)
        toolBar.background = ContextCompat.getDrawable(context, R.color.mine_top_bg)
    }

    /**
     * Hides every profile view and the share and add buttons, shows the login prompt, and turns
     * the bars white.
     */
    private fun loginUnvisiable() {
        rlNoLogin.visibility = View.VISIBLE
        topView.visibility = View.GONE
        scrollView.visibility = View.GONE
        addRecordView.visibility = View.GONE
        shareView.visibility = View.GONE
        coLayout.background = ContextCompat.getDrawable(context, R.color.white)
        toolBar.background =  ContextCompat.getDrawable(context, R.color.white)

    }

    /**
     * Each call creates its own Timer, whose task runs at once and then every 5000 ms on the
     * timer's thread. The task is handed both this fragment and the timer.
     */
    fun startRefreshTimer() {
        val timer = Timer()
        timer.schedule(MineInfoSyncTask(this,timer), 0, 5000)
}

    /**
     * Only the two count texts get this typeface. The labels and the name keep their default font.
     */
    private fun setTextType() {
        TypefaceManager.applyFont(requireContext(), focusNumText, TypefaceManager.mitype80Style)
        TypefaceManager.applyFont(requireContext(), fansNumText, TypefaceManager.mitype80Style)
    }

    /**
     * Sends the same user info payload as the else branch of loadData (id, nickname, cleaned
     * avatar URL), but with a different success action.
     */
    private fun uploadMineInfo() {
        this.mineViewModel
                .postUser2("info", params = MineInfo(
                        accountManager.getAccountInfo()!!.userId.toString(),
                        accountManager.getAccountInfo()!!.nickName.toString(),
                        backAvatar(accountManager.getAccountInfo()!!.avatarUrl.toString())).toBody())
                .compose(io())
                .subscribe(MineStatusResponseAction(this), MineFragmentErrorLogger)
    }


    /**
     * As a side effect, it sets the bottom margin to the bottom tab height before allowing the
     * floating player to show.
     */
    override fun defaultFloatPlayConfigState(): FloatPlayConfigState {
        setBottomMargin(MainApp.instance.resources.getDimension(R.dimen.bottom_tab_height))
        return FloatPlayConfigState.CAN_SHOW
    }

    /**
     * Ignored while signed out. A holder with a null value throws at value!!.
     */
    @Subscribe
    fun notifyHome(event: BooleanHolder) {
        if (accountManager.userLoggedIn()) {
            homeToMine = event.value!!
            loadData()
        }
    }

    /**
     * An event without account info is treated as a logout: the prompt is shown and the title
     * cleared. An event with account info uploads the info, shows the profile, refreshes uid from
     * the account and requests the home detail.
     */
    @Subscribe
    fun notifySuccess(event: UserAccountUpdateEvent) {
        if (StringUtils.equals(tid, "")&&event.accountInfoCopy == null){
            loginUnvisiable()
            titleImage.visibility= View.GONE
            titleName.visibility= View.GONE
            titleName.text= ""
            titleImage.setImageDrawable(null)
        }else if(StringUtils.equals(tid, "") && event.accountInfoCopy != null){
            uploadMineInfo()
            loginVisiable()
            uid = accountManager.getAccountInfo()!!.userId.toString()
            mineTopFragment(uid)
        }
    }

    /**
     * Only stores the detail. Nothing is redrawn here.
     */
    @Subscribe
    fun notifyUploadDetail(event: WorkDetailHolder) {
        mineWorkDetail = event.detail

    }

    /**
     * Reads mineInfoDetail through safe calls. If it is null, Kotlin's nullable toString writes
     * "null" into the three count fields. That text is not "0", so the count clicks set by
     * initClick would still navigate.
     */
    fun initValue() {
        focusNumText.text = mineInfoDetail?.follows.toString()
        fansNumText.text = mineInfoDetail?.fans.toString()
        userNameText.text =mineInfoDetail?.name
        worksNumText.text = mineInfoDetail?.audios.toString()
        GlideUtils.getRetriever(MainApp.instance)
                .load(mineInfoDetail?.avatar)
                .error(R.drawable.ic_persona_default).placeholder(R.drawable.ic_persona_default)
                .transform(MultiTransformation(CircleCrop()))
                .placeholder(R.drawable.ic_persona_default)
                .into(userImage)
        // The avatar opens the profile editor built by ProfileFragmentFactory.create.
        userImage.onClick {
            start(create())
        }
        if (!homeToMine) {
            initFragment()
        }
    }

    /**
     * Updates only the two counts and the avatar from the given detail, not the name or works
     * count, and uses different error and placeholder images than initValue.
     */
    fun loadDB(detail: MineHomeDetail) {
        focusNumText.text = detail.follows.toString()
        fansNumText.text = detail.fans.toString()
        GlideUtils.getRetriever(MainApp.instance)
                .load(detail.avatar)
                .error(R.drawable.img_detail_default_01).placeholder(R.drawable.img_player_nodata)
                .transform(MultiTransformation(CircleCrop()))
                .into(userImage)
    }
    @Subscribe
    fun collectionChanged(event: CollectionStatusMayChangedEvent) {
    }


    /**
     * The event's contents are ignored. It rerequests the home detail with the current uid.
     */
    @Subscribe
    fun refreshData(event:NullableBooleanHolder){
        mineTopFragment(uid)
    }

    /**
     * Logs the page-exposure stat each time the fragment becomes visible.
     */
    override fun onSupportVisible() {
        super.onSupportVisible()
        StatManager.trackEvent(StatEvent.MY_PAGE_EXPOSURE)
    }

    /**
     * Turns the literal string "null" into an empty string. A null avatarUrl becomes "null"
     * through toString, so it reaches the server as "" rather than "null".
     */
    fun backAvatar(s: String): String {

          return   if (StringUtils.equals("null",s))
                ""
            else s
    }

    /**
     * The view model is created here so that it exists before onViewCreated reaches checkLogin and
     * loadData.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getBundleData(arguments)
        mineViewModel = MineViewModule(context)
    }

    /**
     * Keeps the title image's left padding and zeroes the other three. Success goes to an action
     * given this fragment and uid, and failure to a status action. Each call replaces the add
     * button's click listener.
     */
    fun mineTopFragment(uid: String) {
        addRecordView.visibility = View.VISIBLE
        shareView.visibility = View.VISIBLE
        titleImage.setPadding(titleImage.paddingLeft,0,0,0)
        mineViewModel.getMineHome2(uid)
                .compose(io())
                .subscribe( MineHomeResponseAction(this,uid),StatusErrorAction(this))
        // Opens the audio recorder and tracks the upload-button click under a page label.
        addRecordView.onClick {
            start(AudioRecordFragmentFactory.createFragment())
            StatManager.trackEvent(StatEvent.UPLOAD_BUTTON_CLICK, "我的")
        }
    }

    /**
     * The title avatar comes from mineInfoDetail, not from the parameters. Only name and id are
     * used: name for the title, id for the focus and fan lists. Each call adds another offset
     * listener to the app bar.
     */
    fun initClick(id: String, name: String) {
        GlideUtils.getRetriever(MainApp.instance)
                .load(mineInfoDetail?.avatar)
                .error(R.drawable.ic_persona_default).placeholder(R.drawable.ic_persona_default)
                .transform(MultiTransformation(CircleCrop()))
                .placeholder(R.drawable.ic_persona_default)
                .into(titleImage)
        titleName.setText(name)

        focusLabelText.onClick {
            // Compares the text currently shown, so a count displayed as "0" blocks navigation,
            // while any other text, including "null", opens the list.
            if (focusNumText.text!=("0")) {
                startForResult(MineFocusFragmentFactory.newInstance(id), 0)
            }
        }
        focusNumText.onClick {
            if (focusNumText.text!=("0")) {
                startForResult(MineFocusFragmentFactory.newInstance(id), 0)
            }
        }
        // Both the fans label and the fans number follow the same rule as focus: they open the fan
        // list for id only when the shown count is not "0".
        fansLabelText.onClick {

            if (fansNumText.text!=("0")) {
                startForResult(FanFragmentFactory.newInstance(id), 0)
            }
        }
        fansNumText.onClick {

            if (fansNumText.text!=("0")) {
                startForResult(FanFragmentFactory.newInstance(id), 0)
            }
        }
        appBar.addOnOffsetChangedListener(MineFragmentOffsetListener(this))

    }

    companion object {
        private const val TAG = "MineFragmentNew"
    }
}
