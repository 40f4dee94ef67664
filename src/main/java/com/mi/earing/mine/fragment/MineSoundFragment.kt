/*
 * Shows a paged list of audio works for one user, plus upload entries read from a local database,
 * inside a pull-to-refresh list with a status layout. initRefreshView reads the "tid" argument,
 * picks the list delegate by comparing it with the signed-in user id, then loads page 1 and
 * attaches the refresh, load-more and retry listeners. loadData passes page and tid to
 * WorkListAction, and showLoadedList pushes the shared list into the adapter. Event-bus handlers
 * insert new uploads at the top, reload from page 1 or re-check a retried upload.
 */
package com.mi.earing.mine.fragment

import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.hwangjr.rxbus.annotation.Subscribe
import com.mi.earing.R
import com.mi.earing.base.adapter.DelegateListAdapter
import com.mi.earing.base.constant.FloatPlayConfigState
import com.mi.earing.base.rx.io
import com.mi.earing.base.utils.StringUtils
import com.mi.earing.base.widget.MultipleStatusLayout
import com.mi.earing.base.widget.refresh.RefreshLayout
import com.mi.earing.data.models.IData
import com.mi.earing.event.NotifyViewPagerDataUpdate
import com.mi.earing.event.NullableBooleanHolder
import com.mi.earing.event.UploadInfoHolder
import com.mi.earing.event.WorkDetailHolder
import com.mi.earing.home.common.widget.FadeItemAnimator
import com.mi.earing.mine.MineViewModule
import com.mi.earing.mine.bean.MineUploadDetail
import com.mi.earing.mine.bean.MineWorkDetail
import com.mi.earing.mine.bean.UploadToWork
import com.mi.earing.mine.delegate.DefaultSoundDelegate
import com.mi.earing.mine.delegate.HisSoundDelegate
import com.mi.earing.mine.delegate.OtherSoundDelegate
import com.mi.earing.ui.base.click.BottomEmptyDelegate
import com.mi.earing.ui.fragment.BaseRefreshListFragment
import com.mi.earing.upload.repository.UploadFailDBRepository
import com.mi.earing.upload.viewmodel.UploadViewModel

class MineSoundFragment:BaseRefreshListFragment() {

    companion object {
        private const val TAG = "MineSoundFragment"
    }

    lateinit var status: MultipleStatusLayout
    lateinit var refresh: RefreshLayout
    lateinit var recyclerView: RecyclerView
    lateinit var mAdapter: DelegateListAdapter<IData>
    /**
     * Current page for loadData; refreshData resets it to 1.
     */
    var page = 1
    /**
     * Backing data that showLoadedList copies into the adapter; refreshData clears it before
     * reloading.
     */
    var list: java.util.ArrayList<MineWorkDetail> = ArrayList()
    private lateinit var mineViewModel: MineViewModule
    var newList = java.util.ArrayList<MineWorkDetail>()
    var isLoadingMore = false
    /**
     * Stays empty unless the arguments carry a non-empty "tid"; it is passed to every loadData
     * call and to the delegates.
     */
    var tid = ""
    private var tempTid: String? = ""

    private lateinit var mUploadViewModel: UploadViewModel

    lateinit var tvNull: TextView
    /**
     * A null bundle, or one without "tid", leaves tempTid null.
     */
    private fun getBundleData(d: Bundle?){
        tempTid = d?.getString("tid")
    }

    fun fetchUploadList(){
        // Throws if the account info is null. A null userId skips the query.
        val userId = accountManager.getAccountInfo()!!.userId
        userId?.let {
            // Failed-upload rows for this user go to MineSoundUploadAction; query errors go to
            // DatabaseErrorAction.
            UploadFailDBRepository.instance.loadUploadFailInfo(it)
                .compose(io())
                .subscribe( MineSoundUploadAction(this),DatabaseErrorAction.INSTANCE)

        }
    }

    private fun initClick() {

        refresh.setOnRefreshListener(SoundRefreshListener(this))
        refresh.setOnLoadMoreListener(SoundLoadMoreListener(this))

        // Retry reloads whatever page and tid are current, without resetting the page.
        status.setOnRetryClickListener {
            loadData(page, tid)
        }

    }

    fun showLoadedList(){
        mAdapter.replaceAll(list)
        status.showContent()
    }

    override fun defaultFloatPlayConfigState(): FloatPlayConfigState {
        return FloatPlayConfigState.OTHER
    }

    @Subscribe
    fun notifyAdapter(d: NotifyViewPagerDataUpdate){
        mAdapter.notifyDataSetChanged()
    }

    @Subscribe
    fun notifyUploadDetail(d:WorkDetailHolder){
        // Throws if the event carries no detail.
        val  mUploadDetail  = UploadToWork().conCovert(d.detail!!)
        // Existing upload entries with the same md5 are flagged as deleted, not removed, so
        // adapter positions stay unchanged before the insert.
        for (item in mAdapter.items){
            if (item is MineUploadDetail) {
                if (StringUtils.equals(item.md5, mUploadDetail.md5)) {
                    item.isDelete = true
                }
            }
        }
        // The new item goes to position 0; the list is then scrolled there so it is visible.
        mAdapter.insert(0, mUploadDetail)
        fetchUploadList()
        // The progress observer is tied to this fragment's lifecycle and to the item just
        // inserted.
        mineViewModel.observeProgress().observe( this, MineUploadProgressObserver(this, mUploadDetail))
      recyclerView.scrollToPosition(0)
    }

    @Subscribe
    fun onUploadRetry(msg: UploadInfoHolder) {
        mUploadViewModel.requestCheckUploadInfo(msg.uploadInfo)
        // Old observers are dropped first so repeated retries do not stack several
        // RepeatAudioObserver instances on the same warning.
        mUploadViewModel
            .getUploadRepeteWarning()
            .removeObservers(this)
        mUploadViewModel
            .getUploadRepeteWarning()
            .observe( this, RepeatAudioObserver(this))
    }

    @Subscribe
    fun refreshData(d: NullableBooleanHolder){
        // Clears the list and resets to the first page, so the reload starts from the beginning.
        list.clear()
        page = 1
        loadData(page, tid)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment through ViewModelProviders, so the same instance serves every
        // retry event.
        mUploadViewModel = ViewModelProviders.of(this).get<UploadViewModel>(UploadViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.mine_fragment_new_sound, container,false)
    }

    override fun initRefreshView(v: View) {
        mineViewModel = MineViewModule(v.context)
        // Arguments must be read before tid is resolved below.
        getBundleData(arguments)
        tvNull = v.findViewById(R.id.tv_null) as TextView
        status = v.findViewById(R.id.status_layout_sound) as MultipleStatusLayout
        refresh = v.findViewById(R.id.refresh_sound) as RefreshLayout
        refresh.setRefreshHeader(MineSoundHeader(this, context))


        recyclerView = v.findViewById(R.id.refresh_rv_sound) as RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(v.context)
        recyclerView.itemAnimator = FadeItemAnimator()


        mAdapter = DelegateListAdapter()

        // Removes the entry from the backing list before notifying. Once fewer than 3 items
        // remain, the next page is requested as a load-more would.
        val removeFun:( Int)-> Unit= {
            didx-> mAdapter.items.removeAt(didx)
            mAdapter.notifyItemRemoved(didx)
            mAdapter.notifyItemRangeChanged(0, mAdapter.items.size)
            if (mAdapter.itemCount < 3){
                // Uses a new listener instance, so removal can trigger loading the next page.
                SoundLoadMoreListener(this).onLoadMore(refresh)
            }
        }

        mAdapter.delegates.addDelegate(DefaultSoundDelegate(requireContext(),activity!!, removeFun))

        // Both null and "" leave tid empty, which selects the signed-in user's delegate below.
        when (tempTid) {
            null -> {
            }
            "" -> {
            }
            else ->{tid  = tempTid as String}
        }

        // Example: tid "123" with user id "456" picks HisSoundDelegate; tid "" or "456" picks
        // OtherSoundDelegate.
        if (tid.isNotEmpty() && !StringUtils.equals(tid, getUserIdOrDefault())){

            //他人
            mAdapter.delegates.addDelegate(HisSoundDelegate(requireContext(),tid, activity!!, removeFun))
        }else {

            //本人
            mAdapter.delegates.addDelegate( OtherSoundDelegate(requireContext(),tid, activity!!, removeFun))
        }

        // Registered last, after the sound delegates.
        mAdapter.delegates.addDelegate(BottomEmptyDelegate(requireContext()))

        recyclerView.adapter = mAdapter


        // The first load runs only after the adapter is attached; listeners are attached after it.
        loadData(page, tid)
        initClick()

    }

    /**
     * When account info is null its toString() is "null", so "UID" is returned; a null userId
     * becomes the string "null".
     */
    private fun getUserIdOrDefault() =
        if (StringUtils.equals(accountManager.getAccountInfo().toString(), "null")) "UID" else {
            accountManager.getAccountInfo()!!.userId.toString()

        }

    /**
     * The third parameter shadows the tempTid field and defaults to "audios"; it is passed as the
     * second argument of getWork2. Results go to WorkListAction with this page and tid, and errors
     * go to ErrorLogAction.
     */
    fun loadData(page: Int, tid: String,tempTid: String = "audios") {
        mineViewModel.getWork2(page, tempTid, tid)
                .compose(io())
                .subscribe(WorkListAction(this, page, tid),
                        ErrorLogAction(this))
    }

}
