package com.mi.earing.event

import com.mi.earing.upload.data.UploadAudioInfo

/** Retries the upload of the given audio. */
class UploadInfoHolder(val uploadInfo: UploadAudioInfo)
