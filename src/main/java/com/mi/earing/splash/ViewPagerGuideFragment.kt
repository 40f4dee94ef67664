package com.mi.earing.splash

import android.os.Bundle
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.mi.earing.R
import com.mi.earing.splash.repository.PersonalTagChosedRepository
import com.mi.earing.ui.fragment.BaseFragment

/**
 * The guide of the first start: three image pages in a pager with page dots. The pager gets its
 * pages once the images are preloaded (GuidePagerObserver); the last page's confirm goes on to the
 * tag chooser.
 */
class ViewPagerGuideFragment : BaseFragment() {

    /** One entry a page; a digits-only entry is a drawable resource id (see ImageFragment). */
    val pageUrls: List<String> = listOf(
        R.drawable.guide_page1.toString(),
        R.drawable.guide_page2.toString(),
        R.drawable.guide_page3.toString()
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_view_pager_guide, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ViewPager>(R.id.view_pager).addOnPageChangeListener(GuidePageChangeListener(this))
        PersonalTagChosedRepository.getInstance().mPreloadLiveData.observe(this, GuidePagerObserver(this))
    }
}
