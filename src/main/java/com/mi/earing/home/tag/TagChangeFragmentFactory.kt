/*
 * Creates a TagChangeFragment whose arguments carry the sub-tag id under "id" and the serializable
 * SubTag under "subTag", logging the id first.
 */
package com.mi.earing.home.tag

import android.os.Bundle
import com.mi.earing.base.log.Logger
import com.mi.earing.home.common.data.SubTag

object TagChangeFragmentFactory {
    @JvmStatic
    fun createTagChangeFragment2(subTagId: String, item: SubTag): TagChangeFragment {
        val tAG = "TagChangeFragment"
        Logger.i(tAG, "createTagChangeFragment() : subTagId =" + subTagId)
        val fragment = TagChangeFragment()
        val args = Bundle()
        args.putString("id", subTagId)
        args.putSerializable("subTag",item)
        fragment.arguments = args
        return fragment
    }
}
