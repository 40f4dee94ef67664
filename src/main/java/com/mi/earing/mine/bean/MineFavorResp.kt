package com.mi.earing.mine.bean

import com.mi.earing.network.BaseResp

/**
 * One page of a user's collected audios; has_next tells whether another page follows.
 */
class MineFavorResp : BaseResp<List<MineLikeDetail>>() {
    var has_next: Boolean = false
}
