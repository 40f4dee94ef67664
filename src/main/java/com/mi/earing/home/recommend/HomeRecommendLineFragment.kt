/*
 * List fragment for one home tab. It reads its Tab from the arguments, registers item delegates
 * for topics, tag rows and two recommendation layouts, and, when a page response arrives, places a
 * tag row and, for the tab with id 0, a topic ahead of the items. handleArguments has to run
 * before addHeadData, since a null mTab adds no header at all. A matching refresh event scrolls
 * the list back to the top. The topic dialog appears only while the topic_pop preference is unset.
 */
package com.mi.earing.home.recommend

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.hwangjr.rxbus.annotation.Subscribe
import com.mi.earing.MainApp
import com.mi.earing.R
import com.mi.earing.base.constant.FloatPlayConfigState
import com.mi.earing.base.utils.PreferenceHelper
import com.mi.earing.base.utils.StringUtils
import com.mi.earing.event.RefreshMediaListEvent
import com.mi.earing.home.common.CommonListFragment
import com.mi.earing.home.common.data.HomeTagArrayList
import com.mi.earing.home.common.data.SubTag
import com.mi.earing.home.common.delegate.HomeTagListDelegate
import com.mi.earing.home.common.delegate.HomeTopicDelegate
import com.mi.earing.home.common.delegate.RecommendLineDelegate
import com.mi.earing.home.common.widget.TopicDialog
import com.mi.earing.home.container.data.Tab
import com.mi.earing.recommend.data.HomePlayResp
import com.mi.earing.stat.StatEvent
import com.mi.earing.stat.StatManager

class HomeRecommendLineFragment : CommonListFragment() {

    /**
     * Set from the "tab" argument; stays null when that argument is missing.
     */
    var mTab: Tab? = null

    /**
     * Applies the bottom tab bar height as the bottom offset before allowing the floating play
     * state to show.
     */
    override fun defaultFloatPlayConfigState(): FloatPlayConfigState {
        setBottomOffset(MainApp.instance.resources.getDimension(R.dimen.bottom_tab_height))
        return FloatPlayConfigState.CAN_SHOW
    }

    @Subscribe
    fun onRefreshMediaListEvent(event: RefreshMediaListEvent) {
        // Compares as strings, so an event with cidCopy 3 matches only the fragment whose mId is
        // "3".
        if (event.cidCopy.toString() == mId) {
            mRecyclerView.layoutManager!!.scrollToPosition(0)
        }
    }

    override fun handleArguments(args: Bundle?) {
        super.handleArguments(args)
        // A missing argument yields null; a value of another type throws ClassCastException.
        mTab = args?.getSerializable("tab") as Tab?
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        StatManager.trackEvent(StatEvent.CLASSIFICATION_PAGE_EXPOSURE, mName)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_home_recommend, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // mContext!! requires the fragment to be attached when the view is created.
        mAdapter.delegates.addDelegate(HomeTopicDelegate(mContext!!))
        mAdapter.delegates.addDelegate(HomeTagListDelegate(mContext!!, mId))
        mAdapter.delegates.addDelegate(RecommendLineDelegate(mContext!!, mId, R.layout.item_recommend_line_big, notifyListener))
        mAdapter.delegates.addDelegate(RecommendLineDelegate(mContext!!, mId, R.layout.item_recommend_line, notifyListener))

        mRecyclerView.addItemDecoration(TopSpacingDecoration())
    }

    override fun addHeadData(mutableList: MutableList<Any>, it: HomePlayResp) {
        mTab?.also {
            var tagList2 = it.tags
            // A null or empty tag list adds no row, so in that case the tab with id 0 gets no rank
            // and news entries either.
            tagList2?.takeIf { it.isNotEmpty() }?.also {
                val homeTagList = HomeTagArrayList()
                // Example: tab 0 with tags [a, b] gives the row [rank, news, a, b]; tab 5 with the
                // same tags gives [a, b].
                val id = mTab!!.id
                // the tab with id 0 gets the rank and news entries in front of its tags
                if(id == 0) {
                    SubTag().also {
                        it.cid = id
                        it.cName = mTab!!.name
                        it.tag_id = (-1997).toString()
                        it.tag_name = StringUtils.getString(R.string.rank_title)
                    }.also { homeTagList.add(it) }
                    SubTag().also {
                        it.cid = id
                        it.cName = mTab!!.name
                        it.tag_id = (-1998).toString()
                        it.tag_name = StringUtils.getString(R.string.news_title)
                    }.also { homeTagList.add(it) }
                }
                // The response tags follow the fixed entries and keep their order.
                homeTagList.addAll(it)
                mutableList.add(homeTagList)
            }
        }

        // Runs after the tag row is added, so the topic sits below it in the list.
        mTab?.also {
            if (it.id == 0) {
                it.topic?.also {
                    mutableList.add(it)
                    // The flag is stored before the dialog is shown, so later loads never show it
                    // again, even if this showing is dismissed at once.
                    if (!PreferenceHelper.getBoolean("topic_pop", false)) {
                        PreferenceHelper.putBoolean("topic_pop", true)
                        TopicDialog(mContext!!, R.style.Dialog, it).show()
                    }
                }
            }
        }

    }

    /**
     * Builds ten entries with tag_id "1" to "10" and tag_name "test1" to "test10", with no cid or
     * cName set.
     */
    fun mockHomeTags(it: HomePlayResp): HomeTagArrayList {
        val homeTagList = HomeTagArrayList()
        for (index in 1..10) {
            SubTag().also {
                it.tag_id = "$index"
                it.tag_name = "test$index"
            }.also { homeTagList.add(it) }
        }
        return homeTagList
    }

    override fun getListType(): String {
        return "home"
    }

    companion object {
        const val TAG = "HomeRecommendFragment"
    }
}
