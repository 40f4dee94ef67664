/*
 * Builds a MineFragmentNew whose arguments carry "detail" only if it is non-null, "id" only if it
 * is non-null and non-empty, and "selectedTab" always, defaulting to the works tab.
 */
package com.mi.earing.mine.fragment

import android.os.Bundle
import com.mi.earing.mine.bean.MineWorkDetail

fun newInstance(detail: MineWorkDetail? = null, id: String? = "", selectedTab: String = TabSelected.WORKS.selected) : MineFragmentNew {
    val fragment = MineFragmentNew()
    val bundle = Bundle()
    detail?.let { bundle.putParcelable("detail", it) }
    if (id != null && id.isNotEmpty()){
        bundle.putString("id", id)
    }
    bundle.putString("selectedTab", selectedTab)
    fragment.arguments = bundle
    return fragment
}
