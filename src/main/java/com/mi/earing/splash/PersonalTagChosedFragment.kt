/*
 * Builds a three-column grid of tags whose rows all go through the one registered item delegate,
 * and the delegate's callback re-checks the Start button. The tags arrive through the view model's
 * LiveData at TagListObserver, which is handed this fragment. A retry on the status layout asks
 * the view model again. Whether Start is enabled comes from the like_tag_set preference, not from
 * the adapter's items.
 */
package com.mi.earing.splash

import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.hannesdorfmann.adapterdelegates2.AdapterDelegatesManager
import com.mi.earing.R
import com.mi.earing.SpManager
import com.mi.earing.base.widget.MultipleStatusLayout
import com.mi.earing.splash.delegate.PersonalTagItemDelegate
import com.mi.earing.splash.viewmodel.PersonalTagChosedViewModel
import com.mi.earing.ui.fragment.BaseFragment

/**
 * The interest tags of the first start (E3): a grid of tags to tick, at most 7 (the ids are kept
 * under like_tag_set and later sent with the home feed). Start and Skip both mark the step done
 * (like_tag_skip) and go on to the main screen.
 */
class PersonalTagChosedFragment : BaseFragment() {

    /**
     * Public and set in onViewCreated; reading either field before then throws.
     */
    lateinit var stateLayout: MultipleStatusLayout
    lateinit var tagAdapter: TagAdapter
    private lateinit var viewModel: PersonalTagChosedViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_personal_tag_chosed, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        stateLayout = view.findViewById(R.id.status_layout)
        tagAdapter = TagAdapter()
        tagAdapter.delegates.addDelegate(PersonalTagItemDelegate(view.context) { updateStart() })
        view.findViewById<RecyclerView>(R.id.tag_list).apply {
            layoutManager = GridLayoutManager(context, 3)
            adapter = tagAdapter
        }
        view.findViewById<View>(R.id.tag_start).setOnClickListener { finishChoice() }
        view.findViewById<View>(R.id.tag_skip).setOnClickListener { finishChoice() }
        // Run once at start so that a set saved on an earlier visit already enables Start.
        updateStart()

        viewModel = ViewModelProviders.of(this).get(PersonalTagChosedViewModel::class.java)
        // A retry delivers through the same LiveData, so the observer registered below handles it
        // too.
        stateLayout.setOnRetryClickListener { viewModel.requestTagData() }
        // The fragment is the lifecycle owner, so the observer is removed once the fragment is
        // destroyed.
        viewModel.getTagData().observe(this, TagListObserver(this))
    }

    /** Start is offered once at least one tag is chosen. */
    private fun updateStart() {
        // Read afresh on every call; a missing set counts as none chosen.
        val chosen = SpManager(requireContext()).getStringSet("like_tag_set", HashSet())
        // view is null before the view exists or after it is destroyed, and then nothing changes.
        view?.findViewById<View>(R.id.tag_start)?.isEnabled = chosen.isNotEmpty()
    }

    private fun finishChoice() {
        // The flag is saved even when the activity is not a SplashActivity and no navigation
        // follows.
        SpManager(requireContext()).putBoolean("like_tag_skip", true)
        (activity as? SplashActivity)?.startMainActivity()
    }

    /** The tags in the grid, each bound by the delegates. */
    class TagAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Works out each position's view type and binds it, given the whole item list.
         */
        val delegates = AdapterDelegatesManager<List<Any?>>()
        private val items = ArrayList<Any?>()

        fun clearData() {
            // Call this before addData to replace the list; addData alone appends.
            items.clear()
            notifyDataSetChanged()
        }

        fun addData(data: List<Any?>) {
            items.addAll(data)
            notifyDataSetChanged()
        }

        /**
         * The backing list itself, not a copy, so it reflects later clears and adds.
         */
        fun getData(): List<Any?> = items

        override fun getItemCount(): Int = items.size

        override fun getItemViewType(position: Int): Int = delegates.getItemViewType(items, position)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
                delegates.onCreateViewHolder(parent, viewType)

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            delegates.onBindViewHolder(items, position, holder)
        }
    }
}
