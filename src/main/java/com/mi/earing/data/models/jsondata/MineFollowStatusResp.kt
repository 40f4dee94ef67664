package com.mi.earing.data.models.jsondata

import com.mi.earing.network.BaseResp

class MineFollowStatusResp : BaseResp<MineFollowStatusResp.Data>() {
    class Data {
        var status: Int = 0
    }
}
