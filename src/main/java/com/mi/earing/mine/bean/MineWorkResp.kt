package com.mi.earing.mine.bean

import com.mi.earing.network.BaseResp

/**
 * One page of a user's works; has_next tells whether another page follows.
 */
class MineWorkResp : BaseResp<List<MineWorkDetail>>() {
    var has_next: Boolean = false
}
