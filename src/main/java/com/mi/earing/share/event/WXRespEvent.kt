package com.mi.earing.share.event

import com.tencent.mm.opensdk.modelbase.BaseResp

/** WeChat's answer to a request the app sent (a share), as WXEntryActivity receives it. */
class WXRespEvent(val resp: BaseResp)
