/*
 * Server response whose data is the offered update, a CommonUpdate.
 */
package com.mi.earing.data.models.jsondata

import com.mi.earing.network.BaseResp

class CommonUpdateResult : BaseResp<CommonUpdate>()
