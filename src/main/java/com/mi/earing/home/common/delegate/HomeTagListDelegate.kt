/*
 * Shows a HomeTagArrayList as a single row of the outer list, holding a horizontal RecyclerView of
 * tag chips. Each holder builds its own inner DelegateListAdapter with HomeTagItemDelegate and
 * HomeTagItemDecoration. bindViewHolder then hands the whole list to that inner adapter, so the
 * individual SubTag items are bound by the inner list rather than the outer one.
 */
package com.mi.earing.home.common.delegate

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.mi.earing.MainApp
import com.mi.earing.R
import com.mi.earing.base.adapter.DelegateListAdapter
import com.mi.earing.base.adapter.BaseAdapterDelegate
import com.mi.earing.base.log.Logger
import com.mi.earing.home.common.data.HomeTagArrayList

/**
 * mId is used here only in the bind log message.
 */
class HomeTagListDelegate(context: Context, var mId: String) :
    BaseAdapterDelegate<List<Any>, HomeTagListDelegate.HomeTagListViewHolder>(context) {

    companion object {
        private const val TAG = "HomeTagDelegate"
    }

    override fun bindViewHolder(items: List<Any>, position: Int, viewHolder: HomeTagListViewHolder, payloads: MutableList<Any>) {
        Logger.log(TAG, "bindViewHolder $mId")
        val item = items.get(position)
        val list = item as HomeTagArrayList
        // The bound list goes to the inner adapter on every bind, so a recycled holder shows the
        // current row's tags.
        viewHolder.adapter.replaceAll(list)
    }

    override fun onCreateViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent!!.context)
        val view = layoutInflater.inflate(R.layout.layout_home_tag, parent, false)
        return HomeTagListViewHolder(view)
    }

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        val item = items.get(position)
        if (item is HomeTagArrayList) {
            return true
        } else {
            return false
        }
    }

    class HomeTagListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val recyclerView: RecyclerView
        var adapter: DelegateListAdapter<Any>

        init {
            recyclerView = itemView.findViewById(R.id.rcv)
            adapter = DelegateListAdapter()

            val layoutManager = LinearLayoutManager(MainApp.instance, LinearLayoutManager.HORIZONTAL, false)
            recyclerView.layoutManager = layoutManager
            // The decoration is added once per holder; adding it in bind would stack offsets each
            // time the holder is reused.
            recyclerView.addItemDecoration(HomeTagItemDecoration())

            adapter.delegates.addDelegate(HomeTagItemDelegate(MainApp.instance))
            recyclerView.adapter = adapter
        }
    }
}
