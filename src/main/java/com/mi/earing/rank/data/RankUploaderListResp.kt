package com.mi.earing.rank.data

import com.mi.earing.network.BaseResp

/**
 * One page of a rank's uploaders.
 */
class RankUploaderListResp : BaseResp<RankUploaderListResp.Data>() {
    class Data {
        var page: Int = 0
        var has_next: Boolean = false
        var contents: List<UploaderInfo> = emptyList()
    }
}
