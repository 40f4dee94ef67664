package com.mi.earing.mine.bean

import com.mi.earing.network.BaseResp

/**
 * One page of a user's followed users or fans; has_next tells whether another page follows.
 */
class MineFollowResp : BaseResp<ArrayList<MineFollowDetail>>() {
    var has_next: Boolean = false
}
