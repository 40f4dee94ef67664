/*
 * Response of a stats report; its data is left untyped as Any.
 */
package com.mi.earing.data.models.jsondata

import com.mi.earing.network.BaseResp

class StatResult : BaseResp<Any>()
