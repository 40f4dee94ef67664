/*
 * Supplies one page fragment per rank tab to a state-saving pager and caches each fragment by
 * position, so repeated getItem calls for a position return the same instance. Audio rank types
 * get a RankAudiosListFragment and uploader rank types a RankUploaderListFragment. Each new
 * fragment receives its tab as a parcelable argument under the key "tab".
 */
package com.mi.earing.rank.adapter

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import com.mi.earing.rank.RankAudiosListFragment
import com.mi.earing.rank.RankUploaderListFragment
import com.mi.earing.rank.data.RankTab
import com.mi.earing.rank.data.Ranktype

class RankPagerAdapter(fm: FragmentManager, val tabs: List<RankTab>): FragmentStatePagerAdapter(fm) {

    /**
     * Indexed by pager position; slots stay null until getItem first builds that position.
     */
    private val fragments = ArrayList<Fragment?>()

    override fun getCount(): Int = tabs.size

    override fun getItem(position: Int): Fragment {
        // Pads with nulls so the index is valid; a first call for position 2 on an empty list adds
        // three slots.
        while (fragments.size <= position) {
            fragments.add(null)
        }

        val fragment = fragments[position]
        if (fragment != null) {
            return fragment
        }

        var retFragment: Fragment? = null

        val rtype = tabs[position].rtype

        if (rtype == Ranktype.HOT_AUDIOS.value) {
            retFragment = RankAudiosListFragment()
        } else if (rtype == Ranktype.NEW_AUDIOS.value) {
            retFragment = RankAudiosListFragment()
        } else if (rtype == Ranktype.HOT_UPLOADERS.value) {
            retFragment = RankUploaderListFragment()
        } else if (rtype == Ranktype.NEW_UPLOADERS.value) {
            retFragment = RankUploaderListFragment()
        } else {
            retFragment = Fragment()
        }

        val bundle = Bundle()
        bundle.putParcelable("tab", tabs[position])
        // An rtype matching none of the four Ranktype values gets a plain, empty fragment.
        retFragment!!.arguments = bundle
        // Caching here is what makes the early return above hand back this same fragment on later
        // calls.
        fragments[position] = retFragment
        return retFragment
    }
}
