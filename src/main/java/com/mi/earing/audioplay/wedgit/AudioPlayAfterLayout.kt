/*
 * Shows PlayInfo items through a delegate adapter, or shows an empty tip in their place. The init
 * block inflates the layout into this view and wires up the views and the adapter, and every other
 * method depends on that having run. loadData, clearData and showEmpty switch which of the two
 * views is visible. removeItem finds a row by id, while AfterLayoutDelegate lets rows edit the
 * same adapter and recycler view through the internal fields.
 */
package com.mi.earing.audioplay.wedgit

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.mi.earing.R
import com.mi.earing.audioplay.delegate.AudioPlayAfterListDelegate
import com.mi.earing.home.common.widget.FadeItemAnimator
import com.mi.earing.player.PlayInfo
import com.mi.earing.base.adapter.DelegateListAdapter as KRefreshDelegateAdapter

class AudioPlayAfterLayout @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    internal lateinit var mAdapter: KRefreshDelegateAdapter<Any>
    var mName = ""

    internal lateinit var mRecyclerView: RecyclerView

    private lateinit var mEmptyView: TextView

    private val notifyListener = AfterLayoutDelegate(this)

    init {
        val container = LayoutInflater.from(context).inflate(
            R.layout.layout_audio_after_play_list,
            this, true
        )
        init(container)
    }

    fun clearData(){
        mAdapter.clear()
        mEmptyView.visibility = View.VISIBLE
        mRecyclerView.visibility = View.GONE
    }

    fun showEmpty(){
        mEmptyView.visibility = View.VISIBLE
        mRecyclerView.visibility = View.GONE
    }

    private fun init(container: View) {
        mEmptyView = container.findViewById(R.id.empty_tip)
        mRecyclerView = container.findViewById(R.id.recycler_view)
        mRecyclerView.layoutManager = LinearLayoutManager(context)
        // The value 1 equals RecyclerView.TOUCH_SLOP_PAGING, so scroll detection uses the paging
        // touch slop.
        mRecyclerView.setScrollingTouchSlop(1)
        mRecyclerView.itemAnimator = NoOpItemAnimator()
        mRecyclerView.itemAnimator = FadeItemAnimator()

        mAdapter = KRefreshDelegateAdapter()
        mAdapter.delegates
            .addDelegate(AudioPlayAfterListDelegate(context, notifyListener))

        mRecyclerView.adapter = mAdapter
    }

    fun loadData(data: List<PlayInfo>) {
        mAdapter.replaceAll(data)
        mEmptyView.visibility = View.GONE
        mRecyclerView.visibility = View.VISIBLE
    }

    /** Takes a deleted item out of the list; false when the list does not hold it. */
    fun removeItem(data: PlayInfo): Boolean {
        // Matches by id, not by equality, so a different PlayInfo instance with the same id is
        // still found; the cast throws if any item in the list is not a PlayInfo.
        val index = mAdapter.items.indexOfFirst { (it as PlayInfo).id == data.id }
        if (index < 0) {
            return false
        }
        mAdapter.removeAt(index)
        return true
    }

    fun containsData(data: PlayInfo): Boolean {
        // Unlike removeItem, this relies on the items' equals rather than on an id match.
        return mAdapter.items.contains(data)
    }

    companion object{
        var TAG = "AudioPlayAfterLayout"
            private set
    }
}
