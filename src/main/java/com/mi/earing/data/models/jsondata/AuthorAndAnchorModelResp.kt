/*
 * A page of AuthorDetail albums; has_next says whether more follow.
 */
package com.mi.earing.data.models.jsondata

import com.mi.earing.network.BaseResp

class AuthorAndAnchorModelResp : BaseResp<List<AuthorDetail>>() {
    var has_next: Boolean = false
}
