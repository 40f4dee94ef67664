package com.mi.earing.event

import com.mi.earing.upload.data.UpdateAudioInfo

/** Opens the edit page of an uploaded audio. */
class UpdateAudioHolder(val data: UpdateAudioInfo)
