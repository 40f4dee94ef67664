package com.mi.earing.mine.bean

import com.mi.earing.network.BaseResp

/**
 * One page of a user's liked audios; has_next tells whether another page follows.
 */
class MineLikeResp : BaseResp<List<MineLikeDetail>>() {
    var has_next: Boolean = false
}
