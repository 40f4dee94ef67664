/*
 * Shows a list of PlayInfo items inside a multi-status layout, switching between loading, content,
 * empty and error views. Callers fill the list with loadAddData or loadOnlyData, and report the
 * end of the data or a failure with loadNoMoreData or showError. The item delegate calls back
 * through mNotifyListener to reach the RecyclerView and the name, and to remove or refresh rows.
 * Removing a row so that fewer than three remain asks the load-more callback for more. The adapter
 * and status layout are created in init, so each public method depends on construction having
 * finished.
 */
package com.mi.earing.audioplay.wedgit

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.mi.earing.R
import com.mi.earing.audioplay.delegate.AudioPlayContainerListDelegate
import com.mi.earing.audioplay.delegate.AudioPlayListDelegate
import com.mi.earing.base.log.Logger
import com.mi.earing.base.utils.ScreenUtils
import com.mi.earing.base.utils.ToastUtils
import com.mi.earing.base.widget.MultipleStatusLayout
import com.mi.earing.home.common.widget.FadeItemAnimator
import com.mi.earing.player.PlayInfo
import com.mi.earing.base.adapter.DelegateListAdapter as KRefreshDelegateAdapter

class AudioPlayDataContainerListLayout @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Items are typed Any; the one delegate registered in init renders them.
     */
    private lateinit var mAdapter: KRefreshDelegateAdapter<Any>

    private lateinit var mStatusLayout: MultipleStatusLayout

    fun interface ILoadMoreCallBack{
        fun onLoadMore()
    }

    /**
     * Handed to the item delegate through getName.
     */
    var mName: String = ""

    /**
     * Called by removeItem when fewer than three items remain, and only when set.
     */
    var mLoadMoreCallBack: ILoadMoreCallBack?=null

    /**
     * Looked up on first use, which happens in init after the layout is inflated.
     */
    private val mRecyclerView: RecyclerView by lazy { findViewById<RecyclerView>(R.id.recycler_view) }

    private val mNotifyListener = object : AudioPlayListDelegate.AudioPlayListener {

        override fun getRecyclerView(): RecyclerView = mRecyclerView

        override fun getName(): String {
            return mName
        }

        // Rebinds every remaining row after the removal so each row's bound position matches its
        // new index. For example, removing position 1 of 3 leaves 2 items, and because 2 < 3 more
        // data is requested.
        override fun removeItem(pos: Int,id:String) {
            Logger.log(AudioPlayAfterLayout.TAG, "removeItem() : position =${pos}")
            mAdapter.items.removeAt(pos)
            mAdapter.notifyItemRemoved(pos)
            mAdapter.notifyItemRangeChanged(0,mAdapter.items.size)

            if(mAdapter.itemCount <3){
                mLoadMoreCallBack?.onLoadMore()
            }
        }

        override fun notifyItem(pos: Int) {
            mAdapter.notifyItemChanged(pos)
        }
    }

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_audio_recommend, this, true)
        init(view)
    }

    private fun init(view: View) {
        /* 初始化多状态布局 */
        mStatusLayout = view.findViewById(R.id.status_layout)
        mStatusLayout.setEmptyRetryVisiable(false)
        // A retry click only shows loading again; no reload starts here.
        mStatusLayout.setOnRetryClickListener {
            mStatusLayout.showLoading()
        }
        // Loading shows until one of the load or error methods changes the state.
        mStatusLayout.showLoading()
        mRecyclerView.layoutManager = LinearLayoutManager(context)
        mRecyclerView.setScrollingTouchSlop(RecyclerView.TOUCH_SLOP_PAGING)
        mRecyclerView.itemAnimator = DisabledItemAnimator()
        mRecyclerView.itemAnimator = FadeItemAnimator()
        mAdapter = KRefreshDelegateAdapter<Any>().also { adapter ->
            adapter.delegates.addDelegate(AudioPlayContainerListDelegate(context, mNotifyListener))
        }
        mRecyclerView.adapter = mAdapter
    }


    fun loadAddData(data: ArrayList<PlayInfo>){
        // Resets the height to wrap content, undoing the full-screen height that showError sets.
        mStatusLayout.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        mAdapter.addAll(data)
        mStatusLayout.showContent()
    }

    fun loadOnlyData(data: List<PlayInfo>){
        mStatusLayout.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Replaces the current items rather than appending to them.
        mAdapter.replaceAll(data)
        mStatusLayout.showContent()
    }

    fun clearData(){
        mAdapter.clear()
    }


    fun loadNoMoreData(){
        mStatusLayout.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        mStatusLayout.showContent()
        // The empty view shows only when nothing was ever loaded; the toast appears in both cases.
        if (mAdapter.items.isEmpty()) {
            mStatusLayout.showEmpty()
        } else {
            mStatusLayout.showContent()
        }
        ToastUtils.show(R.string.no_more_audio)
    }

    fun showError(){
        if (mAdapter.items.isEmpty()) {
            // With no items, the error view is stretched to the full screen height.
            mStatusLayout.layoutParams.height = ScreenUtils.getScreenHeight()
            mStatusLayout.showError()
        } else {
            mStatusLayout.showContent()
            ToastUtils.show(R.string.net_no_message)
        }
    }

    fun getCurrentData(): ArrayList<PlayInfo>{
        return mAdapter.items as ArrayList<PlayInfo>
    }

    fun setLoadMoreCallBack(callBack: ILoadMoreCallBack){
        mLoadMoreCallBack = callBack
    }

}
