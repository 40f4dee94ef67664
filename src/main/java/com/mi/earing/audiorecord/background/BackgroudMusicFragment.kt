/*
 * Lists background music choices fetched through a view model and switches a status layout between
 * loading, empty, content and error. onViewCreated wires the views, adapter and view model, shows
 * loading, requests data and then observes the response. Bus events close the screen once a track
 * is chosen and redraw rows when play status changes. Each resume stops playback and sets a
 * fragment result of -1.
 */
package com.mi.earing.audiorecord.background

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.hwangjr.rxbus.annotation.Subscribe
import com.mi.earing.R
import com.mi.earing.audiorecord.background.data.BackgroundMusicResp
import com.mi.earing.audiorecord.background.delegate.BackgroudMusicItemDelegate
import com.mi.earing.audiorecord.background.viewmodel.BackgroudMusicViewModel
import com.mi.earing.audiorecord.play.manager.RecordPlayerController
import com.mi.earing.base.adapter.DelegateListAdapter as BaseDelegateAdapter
import com.mi.earing.base.widget.MultipleStatusLayout
import com.mi.earing.event.BackgroundMusicChosenEvent
import com.mi.earing.event.EmptyEvent
import com.mi.earing.ui.fragment.BaseFragment
import com.mi.earing.ui.widget.TitleBarLayout

class BackgroudMusicFragment : BaseFragment() {

    companion object {
        private const val TAG = "BackgroudMusicFragment"
    }

    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mAdapter: BaseDelegateAdapter<Any>
    private lateinit var mViewModel: BackgroudMusicViewModel
    private lateinit var mStatusLayout: MultipleStatusLayout

    private fun requestData() {

        // The adapter is rebuilt in onViewCreated, so on a fresh view the list is empty and the
        // request goes out.
        if (mAdapter.items.isNullOrEmpty()) {
            mViewModel.requestMusicData()
        }
    }

    private fun subscribeUI() {
        mViewModel.getMusicResp().observe(this, Observer<BackgroundMusicResp> {
            if (it!!.success()) {
                it.data?.let { data ->
                    mAdapter.addAllAt(0, data)
                    if (mAdapter.items.isEmpty()) {
                        mStatusLayout.showEmpty()
                    } else {
                        mStatusLayout.showContent()
                    }
                }
            } else if (mAdapter.items.isEmpty()) {
                mStatusLayout.showError()
            }
        })
    }


    @Subscribe
    fun onFinishChoosed(event: BackgroundMusicChosenEvent) {

        // Closes this screen once a choice has been made.
        pop()
    }

    @Subscribe
    fun onMusicPlayStatusChanged(event: EmptyEvent) {
        // Rows are redrawn so each reflects the current play state.
        mAdapter.notifyDataSetChanged()
    }

    override fun onResume() {
        super.onResume()

        // Stops any playing audio whenever this screen comes back to the front.
        RecordPlayerController.getInstance(context!!).stop()
        setFragmentResult(-1, null)
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
        //刷新列表中的播放状态
        mAdapter.notifyDataSetChanged()

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_background_music_list, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<TitleBarLayout>(R.id.title_bar).setLeftAction { pop() }
        mStatusLayout = view.findViewById(R.id.status_layout)
        mStatusLayout.emptyText = R.string.none_can_download
        mStatusLayout.setEmptyRetryVisiable(false)
        // Retry shows loading and requests again without the empty-list check in requestData.
        mStatusLayout.setOnRetryClickListener {
            mStatusLayout.showLoading()
            mViewModel.requestMusicData()
        }
        mRecyclerView = view.findViewById(R.id.recycler_view)

        mAdapter = BaseDelegateAdapter()
        mAdapter.delegates.let {
            it.addDelegate(BackgroudMusicItemDelegate(context!!))
        }

        mRecyclerView.layoutManager = LinearLayoutManager(context)
        mRecyclerView.adapter = mAdapter

        // Scoped to this fragment, so the model and its response outlive a view rebuild.
        mViewModel = ViewModelProviders.of(this).get(BackgroudMusicViewModel::class.java)

        mStatusLayout.showLoading()
        requestData()
        // Observing after the request still works, since LiveData hands its latest value to a new
        // observer once active.
        subscribeUI()

    }
}
