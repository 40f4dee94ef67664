/*
 * The response type of an mp3 upload, with an untyped data payload.
 */
package com.mi.earing.upload.data

import com.mi.earing.network.BaseResp

class UploadMp3Resp : BaseResp<Any>()
