/*
 * List screen for news recommendations built on CommonListFragment. It inflates its own layout,
 * reports the "lt_home" list type, registers a tag-list delegate and three recommendation-line
 * delegates that use different item layouts, and adds NewsItemDecoration. It scrolls to the top on
 * a matching refresh bus event and records an exposure stat each time the page becomes visible.
 */
package com.mi.earing.leting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.mi.earing.MainApp
import com.mi.earing.R
import com.mi.earing.base.constant.FloatPlayConfigState
import com.mi.earing.event.RefreshMediaListEvent
import com.mi.earing.home.common.CommonListFragment
import com.mi.earing.home.common.delegate.HomeTagListDelegate
import com.mi.earing.home.common.delegate.RecommendLineDelegate
import com.mi.earing.recommend.data.HomePlayResp
import com.mi.earing.stat.StatEvent
import com.mi.earing.stat.StatManager

open class NewsRecommendFragment : CommonListFragment() {

    companion object {
        const val TAG = "HomeRecommendFragment"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_news, container, false)
    }

    override fun getListType(): String {
        return "lt_home"
    }

    override fun defaultFloatPlayConfigState() : FloatPlayConfigState {
        // Lifts the floating player above the bottom tab bar by the tab height before allowing it
        // to show.
        this.setFloatPlayBottomMargin(MainApp.instance.getResources().getDimension(R.dimen.bottom_tab_height))
        return FloatPlayConfigState.CAN_SHOW
    }

    @com.hwangjr.rxbus.annotation.Subscribe
    fun onRefreshMediaListEvent(event: RefreshMediaListEvent) {
        // cidCopy is compared as text, so only the list whose mId equals it scrolls back to the
        // first item.
        if (event.cidCopy.toString() == mId) {
            mRecyclerView.layoutManager!!.scrollToPosition(0)
        }
    }

    override fun handleArguments(args: Bundle?) {
        super.handleArguments(args)
    }

    override fun onSupportVisible() {
        super.onSupportVisible()

        StatManager.trackEvent(StatEvent.CLASSIFICATION_PAGE_EXPOSURE, mName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // context!! throws if the fragment has no context here, and the three
        // RecommendLineDelegates differ only by item layout.
        mAdapter.delegatesManager.addDelegate(HomeTagListDelegate(context!!, mId))
        mAdapter.delegatesManager.addDelegate(RecommendLineDelegate(context!!, mId, R.layout.item_home_lt, notifyListener))
        mAdapter.delegatesManager.addDelegate(RecommendLineDelegate(context!!, mId, R.layout.item_recommend_line_big, notifyListener))
        mAdapter.delegatesManager.addDelegate(RecommendLineDelegate(context!!, mId, R.layout.item_recommend_line, notifyListener))

        mRecyclerView.addItemDecoration(NewsItemDecoration())
    }

    /**
     * Left empty, so no header items are put before the list data.
     */
    override fun addHeadData(mutableList: MutableList<Any>, it: HomePlayResp) {
    }

}
