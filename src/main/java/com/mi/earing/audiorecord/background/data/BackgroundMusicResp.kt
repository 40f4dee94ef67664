package com.mi.earing.audiorecord.background.data

import com.mi.earing.network.BaseResp

/** E13's answer: the background sounds as data. */
class BackgroundMusicResp : BaseResp<List<BackgroundMusicData>>()
