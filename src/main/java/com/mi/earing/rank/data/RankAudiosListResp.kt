package com.mi.earing.rank.data

import com.mi.earing.network.BaseResp

class RankAudiosListResp : BaseResp<List<RankAudiosBean>>() {
    var has_next: Boolean = false
}
