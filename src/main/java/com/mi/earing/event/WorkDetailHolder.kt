package com.mi.earing.event

import com.mi.earing.mine.bean.MineWorkDetail

/** An uploaded work changed. */
class WorkDetailHolder(val detail: MineWorkDetail?)
