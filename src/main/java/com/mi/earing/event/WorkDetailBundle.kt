package com.mi.earing.event

import com.mi.earing.mine.bean.MineWorkDetail

/** A work detail, its status and its owner. */
class WorkDetailBundle(val detail: MineWorkDetail?, val status: String?, val uid: String?)
