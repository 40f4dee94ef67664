package com.mi.earing.cp.data

import android.support.annotation.Keep
import com.mi.earing.network.BaseResp

/** The answer of /v1/play/audio; code -12 means the audio is not bought. */
@Keep
class GetAudioResp : BaseResp<AudioUrl>()
