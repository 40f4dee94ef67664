/*
 * Listening-history screen. onViewCreated hosts a HistoryListFragment and links its adapter, a
 * DeleteKeysListener and the edit, delete, cancel and select-all controls through a
 * ManageDeleteViewHolder. It then gets the HistoryViewModel and observes its count. Check events
 * from list items add entries to, or remove them from, the pending deletions. Confirmed deletes
 * reach the view model through DeleteKeysListener. The count is requested again when the page
 * becomes visible and when the audio play fragment hides.
 */
package com.mi.earing.history

import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.hwangjr.rxbus.annotation.Subscribe
import com.mi.earing.MainApp
import com.mi.earing.R
import com.mi.earing.base.constant.FloatPlayConfigState
import com.mi.earing.events.AudioPlayFragmentHide
import com.mi.earing.event.HistoryItemHolder
import com.mi.earing.history.data.HistoryItem
import com.mi.earing.history.viewmodel.HistoryViewModel
import com.mi.earing.stat.StatEvent
import com.mi.earing.stat.StatManager
import com.mi.earing.ui.adapter.managedelete.ManageControllerView
import com.mi.earing.ui.adapter.managedelete.ManageDeleteViewHolder
import com.mi.earing.ui.fragment.BaseFragment
import com.mi.earing.ui.widget.TitleBarLayout

/**
 * 听歌历史页面
 */
@Deprecated("use NewHistoryFragment")
class HistoryFragment(): BaseFragment() {

    /**
     * Internal so DeleteKeysListener can reach deleteHistory. It is lateinit and set only near the
     * end of onViewCreated, so any use before that throws.
     */
    internal lateinit var viewModel: HistoryViewModel

    private lateinit var fragment: HistoryListFragment

    private lateinit var manageDeleteViewHolder: ManageDeleteViewHolder<HistoryItem>

    companion object {
        private const val TAG = "HistoryFragment"
    }


    /**
     * Observing with viewLifecycleOwner ties the observer to the view's lifetime, so it is removed
     * when the view is destroyed.
     */
    private fun subscribeUI() {
        viewModel.getCount()
            .observe(viewLifecycleOwner, SubscribeCountObserver(this))
    }

    /**
     * Sets the floating player's bottom margin to the bottom tab height as a side effect, before
     * reporting that the player may show.
     */
    override fun defaultFloatPlayConfigState(): FloatPlayConfigState {
        setFloatPlayBottomMargin(MainApp.instance.getResources().getDimension(R.dimen.bottom_tab_height));
        return FloatPlayConfigState.CAN_SHOW;
    }

    /**
     * Calls viewModel.getCount(), so this event must not arrive before onViewCreated has set
     * viewModel.
     */
    @Subscribe
    fun onAudioPlayFragmentHide(event: AudioPlayFragmentHide) {
        viewModel.getCount()
    }

    @Subscribe
    fun onItemCheckChanged(event: HistoryItemHolder) {
        // The item already carries its new checked state in delete, and this branch copies that
        // state into the pending set.
        if (event.item.delete) {
            manageDeleteViewHolder.addToDelete(event.item)
        } else {
            manageDeleteViewHolder.removeFromDelete(event.item)
        }
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        viewModel.getCount()
        StatManager.trackEvent(StatEvent.HISTORY_PAGE_EXPOSURE)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_history, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TitleBarLayout>(R.id.title_bar).setLeftAction {
            pop()
        }
        // A new list fragment is made on each view creation. Its adapter is attached right away,
        // even though commit() runs the transaction later.
        fragment = HistoryListFragment()
        childFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
        manageDeleteViewHolder = ManageDeleteViewHolder<HistoryItem>()
        manageDeleteViewHolder.attachAdapter(fragment.getListAdapter())
        manageDeleteViewHolder.attachDeleteManager(DeleteKeysListener(this))
        val manageControllerView = ManageControllerView<HistoryItem>()
        manageControllerView.setupViews(
            view.findViewById(R.id.edit),
            view.findViewById(R.id.llEdit),
            view.findViewById<TextView>(R.id.delete),
            view.findViewById<TextView>(R.id.cancel),
            view.findViewById(R.id.selectAll),
            view.findViewById(R.id.div))
        manageDeleteViewHolder.attachView(manageControllerView)
        // Must be set before subscribeUI reads it on the next line.
        viewModel = ViewModelProviders.of(this)
            .get(HistoryViewModel::class.java)
        subscribeUI()
    }
}
