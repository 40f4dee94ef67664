package com.mi.earing.collection.data

import com.mi.earing.network.BaseResp
import com.mi.earing.recommend.data.HomePlayBean

/**
 * The user's collected audios.
 */
class CollectResult : BaseResp<List<HomePlayBean>>()
