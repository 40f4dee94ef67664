/*
 * A wrapper whose cat_listen list holds HomeSceneCatItemData entries.
 */
package com.mi.earing.recommend.data

import android.support.annotation.Keep

@Keep
class HomeSceneCatData(
    var cat_listen: List<HomeSceneCatItemData>
)
