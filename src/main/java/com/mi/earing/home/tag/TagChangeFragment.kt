/*
 * Builds a pager of tag lists from the arguments "subTag" and "id". It finds the home tab whose id
 * equals the tag's cid in HomeRepository's cached tab data and uses that tab's tags as pages. If
 * the tab is missing or has no tags, it uses only the given tag. Each page is a tag contents
 * fragment, the tab strip follows the pager, and the pager opens on the tag whose id matches.
 */
package com.mi.earing.home.tag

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
import com.mi.earing.home.repository.HomeRepository
import com.mi.earing.ui.fragment.BaseFragment

/**
 * A tag chip's page: the tags of the chip's home tab as tabs over their lists (TagContentsFragment),
 * opened on the chip's tag. A tag whose tab is not known stands alone.
 */
class TagChangeFragment : BaseFragment() {

    private var tags: List<SubTag> = emptyList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_tag_change, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val item = arguments?.getSerializable("subTag") as SubTag?
        val selectedId = arguments?.getString("id") ?: item?.tag_id
        // Only the cached value is read. If the tabs have not loaded, tab is null and the
        // single-tag fallback applies.
        val tab = HomeRepository.getInstance().getHomeTabData().value?.data?.firstOrNull { it.id == item?.cid }
        // With no subTag argument and no tab found, this list is empty and the pager has no pages.
        tags = tab?.tags?.takeIf { it.isNotEmpty() } ?: listOfNotNull(item)

        view.findViewById<TextView>(R.id.title).text = tab?.name ?: item?.tag_name
        view.findViewById<View>(R.id.back).setOnClickListener { goBack() }
        val viewPager = view.findViewById<ViewPager>(R.id.view_pager)
        viewPager.adapter = object : FragmentPagerAdapter(childFragmentManager) {
            override fun getCount(): Int = tags.size

            override fun getItem(position: Int): Fragment = tags[position].let {
                TagContentsFragmentFactory.createTagContentsFragment2(it.tag_id, it.tag_name, it)
            }

            override fun getPageTitle(position: Int): CharSequence = tags[position].tag_name
        }
        val tabLayout = view.findViewById<TabLayout>(R.id.tab_layout)
        tabLayout.setupWithViewPager(viewPager)
        tabLayout.addOnTabSelectedListener(TagChangeTabListener())
        // indexOfFirst gives -1 when no tag id matches selectedId; max turns that into 0, the
        // first page.
        viewPager.currentItem = Math.max(0, tags.indexOfFirst { it.tag_id == selectedId })
    }
}
