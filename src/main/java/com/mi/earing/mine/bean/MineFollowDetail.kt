package com.mi.earing.mine.bean

import com.mi.earing.data.models.IData

/**
 * One followed user or fan; status: 0 not followed, 1 followed, 3 following each other.
 */
class MineFollowDetail : IData {
    var uid: String = ""
    var name: String = ""
    var avatar: String = ""
    var fans: Int = 0
    var audios: Int = 0
    var status: Int = 0
}
