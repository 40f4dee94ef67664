package com.mi.earing.mine.bean

import android.support.annotation.Keep
import java.io.Serializable

/**
 * A user's home page (`data` of the mine-home response): name and avatar, fans and follows, the
 * number of works (audios) and their listen count and length.
 */
@Keep
class MineHomeDetail : Serializable {

    var uid = ""

    var name = ""

    var avatar = ""

    var fans = 0

    var follows = 0

    var audios = 0

    var listen_counts = 0

    var seconds = 0

    var duration = ""

    /** "1" when the signed-in user follows this user, else "0". */
    var follow_status = "0"
}
