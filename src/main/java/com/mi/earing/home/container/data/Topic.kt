package com.mi.earing.home.container.data

import android.support.annotation.Keep
import java.io.Serializable

/** A topic promoted on the first home tab: its feed entry image, its one-time popup image. */
@Keep
class Topic : Serializable {
    var topic_id: String = ""
    var entry_cover: String = ""
    var popup_cover: String = ""
}
