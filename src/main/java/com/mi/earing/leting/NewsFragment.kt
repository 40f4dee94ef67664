/*
 * Builds a page with a title from the "tab" argument, a back button, and a ViewPager of news tags
 * tied to a TabLayout. The tag list is read once from the current value of HomeRepository's news
 * LiveData rather than observed, and a null value leaves the pager empty. Each pager position
 * becomes either the recommend page or a channel page that carries the tag's id and name as
 * arguments.
 */
package com.mi.earing.leting

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.mi.earing.R
import com.mi.earing.home.common.data.SubTag
import com.mi.earing.home.container.data.Tab
import com.mi.earing.home.repository.HomeRepository
import com.mi.earing.ui.fragment.BaseFragment

/**
 * The LeTing news page: the news tags (HomeRepository's news LiveData: "recommend" -1999, then the
 * catalogs) as tabs; the recommend tab is NewsRecommendFragment (lt_home), a catalog tab its
 * channel (lt_tag).
 */
class NewsFragment : BaseFragment() {

    /**
     * Empty until onViewCreated fills it; the adapter's count, items and titles all index into
     * this list.
     */
    private var tags: List<SubTag> = emptyList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_tag_change, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing "tab" argument gives a null name, which the TextView shows as empty text.
        val tab = arguments?.getSerializable("tab") as Tab?
        tags = HomeRepository.getInstance().getNewsLiveData().value ?: emptyList()

        view.findViewById<TextView>(R.id.title).text = tab?.name
        view.findViewById<View>(R.id.back).setOnClickListener { goBack() }
        val viewPager = view.findViewById<ViewPager>(R.id.view_pager)
        viewPager.adapter = object : FragmentPagerAdapter(childFragmentManager) {
            override fun getCount(): Int = tags.size

            override fun getItem(position: Int): Fragment = tags[position].let {
                // The id is compared with the string "-1999" built by (-1999).toString(); any
                // other tag gets a new NewsChannelFragment.
                if (it.tag_id == (-1999).toString()) newNewsRecommendFragment() else NewsChannelFragment().apply {
                    arguments = Bundle().apply {
                        putString("id", it.tag_id)
                        putString("name", it.tag_name)
                    }
                }
            }

            override fun getPageTitle(position: Int): CharSequence = tags[position].tag_name
        }
        val tabLayout = view.findViewById<TabLayout>(R.id.tab_layout)
        tabLayout.setupWithViewPager(viewPager)
        tabLayout.addOnTabSelectedListener(NewsTabSelectedListener())
    }
}

/** One news catalog's items (list type lt_tag: LeTing's channel of the catalog id). */
class NewsChannelFragment : NewsRecommendFragment() {
    override fun getListType(): String = "lt_tag"
}
