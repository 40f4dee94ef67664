/*
 * Response to a follow request; its Data carries a status number and a result string.
 */
package com.mi.earing.data.models.jsondata

import com.mi.earing.network.BaseResp

class MineFollowStatusResp : BaseResp<MineFollowStatusResp.Data>() {
    class Data {
        var status: Int = 0
        /** "1" when the follow went through. */
        var result: String? = null
    }
}
