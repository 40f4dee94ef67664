package com.mi.earing.data.models.jsondata

import com.mi.earing.network.BaseResp

/**
 * data: the follow count of the checked uploader.
 */
class FollowStatus : BaseResp<Int>()
