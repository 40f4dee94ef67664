/*
 * A CommonListFragment of list type "tag". Its adapter gets two RecommendLineDelegate row types, a
 * big and a normal layout, both reporting to one TagContentsDelegate built with this fragment.
 * handleArguments reads "subTag" after the base class reads its own arguments. The public getters
 * expose the base's id, name, recycler and adapter.
 */
package com.mi.earing.home.tag

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.mi.earing.R
import com.mi.earing.base.adapter.DelegateListAdapter
import com.mi.earing.home.common.CommonListFragment
import com.mi.earing.home.common.data.SubTag
import com.mi.earing.home.common.delegate.RecommendLineDelegate

/**
 * One tag's audios (list type "tag": the feed asked with t = the tag id), paged like the home tabs;
 * its cards report to TagContentsDelegate, which carries the tag for the play statistics.
 */
class TagContentsFragment : CommonListFragment() {

    var subTag: SubTag? = null
    val tagId: String get() = mId
    val tagName: String get() = mName
    val recyclerView: RecyclerView get() = mRecyclerView
    val adapter: DelegateListAdapter<Any> get() = mAdapter

    override fun handleArguments(args: Bundle?) {
        super.handleArguments(args)
        subTag = args?.getSerializable("subTag") as SubTag?
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_home_recommend, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val listener = TagContentsDelegate(this)
        // Both delegates share mId and the listener; only the layout differs. context!! throws if
        // the fragment is not attached.
        mAdapter.delegates.addDelegate(RecommendLineDelegate(context!!, mId, R.layout.item_recommend_line_big, listener))
        mAdapter.delegates.addDelegate(RecommendLineDelegate(context!!, mId, R.layout.item_recommend_line, listener))
    }

    /**
     * Exposes the base class's next-page request to callers outside the class.
     */
    fun loadMore() = requestMoreData()

    override fun getListType(): String = "tag"
}
