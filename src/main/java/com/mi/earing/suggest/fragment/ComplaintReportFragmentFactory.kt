package com.mi.earing.suggest.fragment

import android.os.Bundle

object ComplaintReportFragmentFactory {

    /** The complaint page about the audio id, titled title (read back as "id" and "title"). */
    @JvmStatic
    fun newInstance(id: String, title: String): ComplaintReportFragment {
        val fragment = ComplaintReportFragment()
        val bundle = Bundle()
        bundle.putString("id", id)
        bundle.putString("title", title)
        fragment.arguments = bundle
        return fragment
    }
}
