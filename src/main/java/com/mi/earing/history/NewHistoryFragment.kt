/*
 * Full-page history list. onViewCreated points the title bar's back action at pop and lays out
 * rows with NewHistoryDelegate. It then observes HistoryViewModel.historyList through
 * NewHistoryListObserver before asking for the first load. The observer gets this fragment, which
 * is why statusView and getListAdapter are public. Every time the page becomes visible, an
 * exposure statistic is recorded.
 */
package com.mi.earing.history

import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.mi.earing.R
import com.mi.earing.base.adapter.DelegateListAdapter
import com.mi.earing.base.constant.FloatPlayConfigState
import com.mi.earing.base.widget.MultipleStatusLayout
import com.mi.earing.history.data.HistoryItem
import com.mi.earing.history.delegate.NewHistoryDelegate
import com.mi.earing.history.viewmodel.HistoryViewModel
import com.mi.earing.stat.StatEvent
import com.mi.earing.stat.StatManager
import com.mi.earing.ui.fragment.BaseFragment
import com.mi.earing.ui.widget.TitleBarLayout

/**
 * 听歌历史页面: the recent history rows, newest first. A row plays its audio, its delete button
 * removes it.
 */
class NewHistoryFragment : BaseFragment() {

    lateinit var statusView: MultipleStatusLayout

    /**
     * Created with the fragment and reused when the view is recreated.
     */
    private val listAdapter = DelegateListAdapter<HistoryItem>()

    private lateinit var viewModel: HistoryViewModel

    fun getListAdapter(): DelegateListAdapter<HistoryItem> = listAdapter

    /**
     * Lets the floating player show over this page.
     */
    override fun defaultFloatPlayConfigState(): FloatPlayConfigState = FloatPlayConfigState.CAN_SHOW

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_history_new, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TitleBarLayout>(R.id.title_bar).setLeftAction { pop() }
        statusView = view.findViewById(R.id.status)
        val list = view.findViewById<RecyclerView>(R.id.recycler)
        list.layoutManager = LinearLayoutManager(view.context)
        listAdapter.delegates.addDelegate(NewHistoryDelegate(view.context))
        list.adapter = listAdapter
        viewModel = ViewModelProviders.of(this).get(HistoryViewModel::class.java)
        // The observer is registered before loadHistory, so the loaded list is delivered to it.
        viewModel.historyList.observe(this, NewHistoryListObserver(this))
        viewModel.loadHistory()
    }

    /**
     * Tracked here rather than in onViewCreated, so each return to visibility counts as an
     * exposure.
     */
    override fun onSupportVisible() {
        super.onSupportVisible()
        StatManager.trackEvent(StatEvent.HISTORY_PAGE_EXPOSURE)
    }
}
