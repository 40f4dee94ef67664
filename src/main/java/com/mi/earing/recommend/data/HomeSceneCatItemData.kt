package com.mi.earing.recommend.data

import android.support.annotation.Keep

/** One scene category of the home page; SceneRepository keeps them by id. */
@Keep
class HomeSceneCatItemData {
    var id: Int = 0
}
