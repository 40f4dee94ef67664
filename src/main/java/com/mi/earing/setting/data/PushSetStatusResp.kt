package com.mi.earing.setting.data

import com.mi.earing.network.BaseResp

/**
 * The push switch as the server keeps it after the change.
 */
class PushSetStatusResp : BaseResp<String>()
