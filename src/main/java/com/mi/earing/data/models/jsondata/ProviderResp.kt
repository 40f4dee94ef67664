/*
 * Response describing one uploader: its id, name and avatar, each possibly null.
 */
package com.mi.earing.data.models.jsondata

import com.mi.earing.network.BaseResp

class ProviderResp : BaseResp<ProviderResp.Data>() {
    class Data {
        var uploader_id: String? = null
        var name: String? = null
        var avatar: String? = null
    }
}
