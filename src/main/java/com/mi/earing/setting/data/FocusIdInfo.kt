package com.mi.earing.setting.data

import com.mi.earing.data.jsondata.EncryptBody

/**
 * The user to follow or unfollow, sent as an encrypted body.
 */
data class FocusIdInfo(val uid: String) : EncryptBody
