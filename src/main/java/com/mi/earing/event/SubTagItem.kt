package com.mi.earing.event

import com.mi.earing.home.common.data.SubTag

/** Opens the contents of a tag: -1997 the rank page, -1998 the news page. */
class SubTagItem(val id: String, val name: String, val item: SubTag)
