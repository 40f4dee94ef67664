/*
 * Shows history rows in a DeleteManageAdapter and turns deletions it is asked for into
 * HistoryViewModel deletes. onViewCreated sets up the list and adds the row delegate. It then
 * observes historyList before calling loadHistory, so the first load reaches HistoryListObserver,
 * which is given this fragment.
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
import com.mi.earing.base.widget.MultipleStatusLayout
import com.mi.earing.history.data.HistoryItem
import com.mi.earing.history.delegate.HistoryDelegate
import com.mi.earing.history.viewmodel.HistoryViewModel
import com.mi.earing.ui.adapter.managedelete.DeleteManageAdapter
import com.mi.earing.ui.adapter.managedelete.DeleteManager
import com.mi.earing.ui.fragment.BaseFragment

/**
 * The list part of the deprecated HistoryFragment: the recent history rows in a manageable
 * adapter, which the parent's manage bar selects from and deletes.
 */
class HistoryListFragment : BaseFragment() {

    /** Made with the fragment, so the parent can attach it before this view exists. */
    val historyAdapter = DeleteManageAdapter<HistoryItem>()

    /**
     * Public and set in onViewCreated, so code holding the fragment can switch the status view
     * once the view exists.
     */
    lateinit var statusView: MultipleStatusLayout

    private lateinit var viewModel: HistoryViewModel

    fun getListAdapter(): DeleteManageAdapter<HistoryItem> = historyAdapter

    /**
     * Each call builds a new manager. Its deleteItems reads viewModel, so it works only after
     * onViewCreated has set it; earlier, the lateinit access throws.
     */
    fun getDeleteManager(): DeleteManager<HistoryItem> = object : DeleteManager<HistoryItem> {
        override fun deleteItems(itemsToDelete: List<HistoryItem>) {
            viewModel.deleteHistory(itemsToDelete)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.history_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        statusView = view.findViewById(R.id.status)
        val list = view.findViewById<RecyclerView>(R.id.recycler)
        list.layoutManager = LinearLayoutManager(view.context)
        historyAdapter.delegates.addDelegate(HistoryDelegate(view.context))
        list.adapter = historyAdapter
        // ViewModelProviders.of(this) scopes the model to this fragment, so it survives
        // configuration changes.
        viewModel = ViewModelProviders.of(this).get(HistoryViewModel::class.java)
        // The fragment is the lifecycle owner, so updates stop reaching the observer once the
        // fragment is destroyed.
        viewModel.historyList.observe(this, HistoryListObserver(this))
        viewModel.loadHistory()
    }
}
