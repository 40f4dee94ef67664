package com.mi.earing.audioplay.data

import com.mi.earing.network.BaseResp
import com.mi.earing.recommend.data.HomePlayBean

/**
 * One audio's detail.
 */
class AduioPlayResp : BaseResp<HomePlayBean>()
