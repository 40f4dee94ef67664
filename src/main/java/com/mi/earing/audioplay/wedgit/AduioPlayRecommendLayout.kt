/*
 * A vertical widget that inflates a title, a status layout and a list, and shows a recommended
 * audio list that callers fill. Callers replace the list with loadOnlyData or append to it with
 * loadAddData, and report failure or the end of the list with showError or loadNomoreData. Each of
 * these methods chooses between a full status page and the list, depending on whether the adapter
 * already holds items. The status layout's retry button shows loading and calls the callback from
 * setRetryCallBack, so that caller should answer with a load or error method.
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
import android.widget.TextView
import com.mi.earing.R
import com.mi.earing.audioplay.delegate.RecommendLineDelegate
import com.mi.earing.base.utils.ScreenUtils
import com.mi.earing.base.utils.ToastUtils
import com.mi.earing.base.widget.MultipleStatusLayout
import com.mi.earing.home.common.widget.FadeItemAnimator
import com.mi.earing.recommend.data.HomePlayBean
import com.mi.earing.base.adapter.DelegateListAdapter as KRefreshDelegateAdapter

class AduioPlayRecommendLayout @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr:
    Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    val TAG = "AduioPlayRecommendLayout"
    private lateinit var mTitle: TextView
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mStatusLayout: MultipleStatusLayout
    private lateinit var mAdapter: KRefreshDelegateAdapter<Any>
    var mName: String = ""
    var mCatId = "0"
    /**
     * Property initializers and init blocks run in declaration order, so this listener exists
     * before init(view) hands it to the line delegate.
     */
    private val mNotifyListener = AudioPlayDelegate(this)
    private var mRetryCallBack: IPlayerRetryCallBack? = null
    init {
        val view = LayoutInflater.from(context)
                .inflate(R.layout.layout_audio_recommend, this, true)
        init(view)
    }

    /**
     * Only loadAddData and loadOnlyData add items, and both take HomePlayBean lists, so the
     * adapter's list holds only those beans.
     */
    fun getCurrentData(): ArrayList<HomePlayBean> {
        return mAdapter.items as ArrayList<HomePlayBean>
    }

    fun getRecyclerView(): RecyclerView = mRecyclerView

    fun getAdapter(): KRefreshDelegateAdapter<Any> = mAdapter

    fun getRetryCallBack(): IPlayerRetryCallBack? = mRetryCallBack

    fun setCatId(id: String) {
        mCatId = id
    }

    fun setRetryCallBack(callBack: IPlayerRetryCallBack) {
        mRetryCallBack = callBack
    }

    fun setTitle(title: String) {
        mTitle.text = title
    }

    /**
     * With nothing loaded, the status layout is stretched to the screen height so the error page
     * fills the screen. With items already shown, the list stays and only a toast reports the
     * failure.
     */
    fun showError() {
        if (mAdapter.items.isEmpty()) {
            mStatusLayout.layoutParams.height = ScreenUtils.getScreenHeight()
            mStatusLayout.showError()
        } else {
            mStatusLayout.showContent()
            ToastUtils.showToast(R.string.net_no_message)
        }
    }

    fun loadAddData(data: ArrayList<HomePlayBean>) {
        // Resets the height to wrap content, undoing any screen-height stretch that showError may
        // have set.
        mStatusLayout.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        mAdapter.addAll(data)
        mStatusLayout.showContent()
    }

    /**
     * Replaces the whole list instead of appending to it, for a first page or a refresh.
     */
    fun loadOnlyData(data: ArrayList<HomePlayBean>) {
        mStatusLayout.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        mAdapter.replaceAll(data)
        mStatusLayout.showContent()
    }

    fun clearData() {
        mAdapter.clear()
    }

    /**
     * Shows the empty page only if nothing was ever loaded, otherwise keeps the list. The no-more
     * toast appears in both cases.
     */
    fun loadNomoreData() {
        mStatusLayout.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        mStatusLayout.showContent()
        if (mAdapter.items.isEmpty()) {
            mStatusLayout.showEmpty()
        } else {
            mStatusLayout.showContent()
        }
        ToastUtils.showToast(R.string.no_more_audio)
    }

    private fun init(view: View) {
        mTitle = view.findViewById(R.id.title)
        mStatusLayout = view.findViewById(R.id.status_layout)
        // Hides the retry button on the empty page, so retry is offered only on the error page.
        mStatusLayout.setEmptyRetryVisiable(false)
        // Shows loading first, so the page does not stay on the error state while the callback's
        // request is running.
        mStatusLayout.setOnRetryClickListener {
            mStatusLayout.showLoading()
            mRetryCallBack?.onRetry()
        }
        // The layout starts in loading until a load, error or no-more call replaces that state.
        mStatusLayout.showLoading()
        mRecyclerView = findViewById(R.id.recycler_view)
        mRecyclerView.layoutManager = LinearLayoutManager(context)
        // Uses the paging touch slop, so a larger finger movement is needed before the list starts
        // scrolling.
        mRecyclerView.setScrollingTouchSlop(RecyclerView.TOUCH_SLOP_PAGING)
        mRecyclerView.itemAnimator = RecommendItemAnimator()
        val fadeAnimator = FadeItemAnimator()
        mRecyclerView.itemAnimator = fadeAnimator
        mAdapter = KRefreshDelegateAdapter()
        val delegates = mAdapter.delegates
        delegates.addDelegate(RecommendLineDelegate(context, mCatId, R.layout.item_recommend_line, mNotifyListener))
        mRecyclerView.adapter = mAdapter
    }

    /**
     * A fun interface, so a caller can pass a lambda to setRetryCallBack.
     */
    fun interface IPlayerRetryCallBack {
        fun onRetry()
    }
}
