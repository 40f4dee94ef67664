package com.mi.earing

import android.content.Context
import b.l.a.a.a.a_2
import b.l.a.a.a.h
import com.mi.earing.base.widget.refresh.RefreshFooterView

internal object RefreshFooterFactory : a_2 {
    /**
     * Each call builds a new RefreshFooterView for the given context.
     */
    override fun a(context: Context, refreshLayout: h): RefreshFooterView {
        return RefreshFooterView(context)
    }
}
