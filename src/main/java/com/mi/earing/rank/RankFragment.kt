/*
 * Builds the rank page: it inflates the layout, links the tab strip to a pager whose adapter is
 * given the tabs list, and observes the view model's rank tabs for the view's lifetime. The fields
 * are internal, so classes of the module such as RankTabsObserver, which is handed this fragment,
 * can reach them.
 */
package com.mi.earing.rank

import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.mi.earing.R
import com.mi.earing.base.constant.FloatPlayConfigState
import com.mi.earing.rank.adapter.RankPagerAdapter
import com.mi.earing.rank.data.RankTab
import com.mi.earing.rank.viewmodel.RankViewModel
import com.mi.earing.ui.fragment.BaseFragment
import com.mi.earing.ui.widget.FmTabLayout

/**
 * The rank page: the rank tabs from the server over one list page each (RankPagerAdapter); the
 * "rtype" argument, when given, is the tab it opens on (RankTabsObserver).
 */
class RankFragment : BaseFragment() {

    /**
     * The adapter is given this same list object, which starts empty.
     */
    internal val tabs = ArrayList<RankTab>()
    internal var rtype: String = ""
    internal lateinit var adapter: RankPagerAdapter
    internal lateinit var tabLayout: FmTabLayout
    internal lateinit var viewPager: ViewPager

    override fun defaultFloatPlayConfigState(): FloatPlayConfigState = FloatPlayConfigState.CAN_SHOW

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_rank, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments or a missing key leave rtype as "".
        rtype = arguments?.getString("rtype") ?: ""
        view.findViewById<View>(R.id.back).setOnClickListener { goBack() }
        tabLayout = view.findViewById(R.id.tab_layout)
        viewPager = view.findViewById(R.id.view_pager)
        adapter = RankPagerAdapter(childFragmentManager, tabs)
        viewPager.adapter = adapter
        viewPager.addOnPageChangeListener(EmptyPageChangeListener())
        tabLayout.setupWithViewPager(viewPager)
        // Observing with viewLifecycleOwner drops the observer when the view is destroyed, so a
        // recreated view does not add a second live one.
        ViewModelProviders.of(this).get(RankViewModel::class.java).rankTabs().observe(viewLifecycleOwner, RankTabsObserver(this))
    }
}
