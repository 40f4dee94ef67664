package com.mi.earing.data.models.jsondata

import com.mi.earing.network.BaseResp

/**
 * data: the id of the user the token belongs to.
 */
class LoginResult : BaseResp<String>()
