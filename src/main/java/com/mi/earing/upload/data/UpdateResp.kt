/*
 * The response type of a work update, with an untyped data payload.
 */
package com.mi.earing.upload.data

import com.mi.earing.network.BaseResp

class UpdateResp : BaseResp<Any>()
