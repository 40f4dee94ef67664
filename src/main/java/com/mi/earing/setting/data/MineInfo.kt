package com.mi.earing.setting.data

import com.mi.earing.data.jsondata.EncryptBody

/**
 * The signed-in user's id, nickname and avatar URL, sent to the server as an encrypted body.
 */
data class MineInfo(val uid: String, val nickName: String, val avatar: String) : EncryptBody
