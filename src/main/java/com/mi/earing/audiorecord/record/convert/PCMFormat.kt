package com.mi.earing.audiorecord.record.convert

import android.media.AudioFormat

/** The PCM sample formats the recorder reads: bytes per frame (mono) and the AudioFormat encoding. */
enum class PCMFormat(val bytesPerFrame: Int, val audioFormat: Int) {
    PCM_8BIT(1, AudioFormat.ENCODING_PCM_8BIT),
    PCM_16BIT(2, AudioFormat.ENCODING_PCM_16BIT)
}
