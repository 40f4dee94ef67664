/*
 * Creates a TagContentsFragment with the tab id under "id", the name under "name" and the
 * serializable SubTag under "subTag", logging the id and name first.
 */
package com.mi.earing.home.tag

import android.os.Bundle
import com.mi.earing.base.log.Logger
import com.mi.earing.home.common.data.SubTag

object TagContentsFragmentFactory {
    @JvmStatic
    fun createTagContentsFragment2(tabId: String, tabName: String, subTag: SubTag): TagContentsFragment {
        Logger.d("HomeRecommendFragment", "createTagContentsFragment() :  tabId =" + tabId + "| tabName =" + tabName)
        val fragment = TagContentsFragment()
        val args = Bundle()
        args.putString("id", tabId)
        args.putString("name", tabName)
        args.putSerializable("subTag",subTag)
        fragment.arguments = args
        return fragment
    }
}
