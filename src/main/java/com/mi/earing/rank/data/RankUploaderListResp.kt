package com.mi.earing.rank.data

import com.mi.earing.network.BaseResp

class RankUploaderListResp : BaseResp<List<UploaderInfo>>() {
    var has_next: Boolean = false
}
