package com.mi.earing.splash.data

import com.mi.earing.network.BaseResp

/**
 * The interest tags (also the upload categories).
 */
class TabResp : BaseResp<List<TagData>>()
