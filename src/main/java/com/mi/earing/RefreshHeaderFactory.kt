package com.mi.earing

import android.content.Context
import b.l.a.a.a.b_2
import b.l.a.a.a.h
import com.mi.earing.base.widget.refresh.DefaultRefreshHeader

internal object RefreshHeaderFactory : b_2 {
    /**
     * Each call builds a new DefaultRefreshHeader for the given context.
     */
    override fun a(context: Context, refreshLayout: h): DefaultRefreshHeader {
        return DefaultRefreshHeader(context)
    }
}
