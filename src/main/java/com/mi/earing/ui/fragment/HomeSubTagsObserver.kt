/*
 * Stores each observed SubTag list, null included, in HomeFragment's mNewsSubTags, replacing the
 * previous one.
 */
package com.mi.earing.ui.fragment

import android.arch.lifecycle.Observer
import com.mi.earing.home.common.data.SubTag

internal class HomeSubTagsObserver(private val fragment: HomeFragment) : Observer<List<SubTag>?> {

  override fun onChanged(list: List<SubTag>?) {
    fragment.mNewsSubTags = list
  }

}
