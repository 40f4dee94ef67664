/*
 * Response whose data carries only a nullable guid string.
 */
package com.mi.earing.data.models.jsondata

import com.mi.earing.network.BaseResp

class StatUVResult : BaseResp<StatUVResult.Data>() {
    class Data {
        var guid: String? = null
    }
}
