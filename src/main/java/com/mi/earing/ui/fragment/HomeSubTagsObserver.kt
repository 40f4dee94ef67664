package com.mi.earing.ui.fragment

import android.arch.lifecycle.w
import com.mi.earing.home.common.data.SubTag

internal class HomeSubTagsObserver<T>(private val fragment: HomeFragment) : w<List<SubTag>?> {

  override fun a(list: List<SubTag>?) {
    // Null is stored as it is, replacing any earlier sub-tags.
    fragment.newsSubTags = list
  }

}
