/*
 * Produces the 44-byte RIFF/WAVE header for uncompressed PCM audio, which goes ahead of pcmLength
 * bytes of sample data. All multi-byte fields are little-endian, and the sizes and rates are
 * derived from the channel count, sample rate and bit depth passed in.
 */
package com.mi.earing.wav

/**
 * 构建wav文件头部
 * @param pcmLength 音频数据长度
 * @param channel 通道数
 * @param sampleRate 采样率
 * @param encoding 编码
 */
object WavHeaderBuilder {

    /**
     * encoding is used as bits per sample; for example, 44100 Hz with 2 channels at 16 bits gives
     * a byte rate of 44100*2*16/8 = 176400 and a block align of 4.
     */
    fun buildWavHeader(pcmLength: Int, channel: Int, sampleRate: Int, encoding: Int): ByteArray {
        // The value is pcmLength + 36, so 1000 data bytes give 1036.
        val totalDataLen: Long = (pcmLength + 44 - 8).toLong() //RIFF块大小，不含前8字节
        val byteRate: Long =
            (sampleRate * channel * encoding / 8).toLong() //ByteRate = SampleRate × NumChannels × BitsPerSample ÷ 8
        val header = ByteArray(44)
        header[0] = 'R'.code.toByte() // RIFF
        header[1] = 'I'.code.toByte()
        header[2] = 'F'.code.toByte()
        header[3] = 'F'.code.toByte()
        //文件长度，小端字节序
        header[4] = (totalDataLen and 0xffL).toByte()
        header[5] = (totalDataLen shr 8 and 0xffL).toByte()
        header[6] = (totalDataLen shr 16 and 0xffL).toByte()
        header[7] = (totalDataLen shr 24 and 0xffL).toByte()
        //WAVE
        header[8] = 'W'.code.toByte()
        header[9] = 'A'.code.toByte()
        header[10] = 'V'.code.toByte()
        header[11] = 'E'.code.toByte()
        // 'fmt ' 子块
        header[12] = 'f'.code.toByte()
        header[13] = 'm'.code.toByte()
        header[14] = 't'.code.toByte()
        header[15] = ' '.code.toByte()
        //子块大小，小端字节序
        header[16] = 16
        header[17] = 0
        header[18] = 0
        header[19] = 0
        //音频格式，小端字节序 例如PCM=1（线性量化）
        header[20] = 1
        header[21] = 0
        //通道数，小端字节序
        header[22] = channel.toByte()
        header[23] = 0
        //采样率，小端字节序
        header[24] = (sampleRate and 0xff).toByte()
        header[25] = (sampleRate shr 8 and 0xff).toByte()
        header[26] = (sampleRate shr 16 and 0xff).toByte()
        header[27] = (sampleRate shr 24 and 0xff).toByte()
        //字节率，小端字节序
        header[28] = (byteRate and 0xffL).toByte()
        header[29] = (byteRate shr 8 and 0xffL).toByte()
        header[30] = (byteRate shr 16 and 0xffL).toByte()
        header[31] = (byteRate shr 24 and 0xffL).toByte()
        //块对齐，小端字节序
        header[32] = (channel * encoding / 8).toByte()
        header[33] = 0
        //位深，小端字节序
        header[34] = encoding.toByte()
        header[35] = 0
        //data
        header[36] = 'd'.code.toByte()
        header[37] = 'a'.code.toByte()
        header[38] = 't'.code.toByte()
        header[39] = 'a'.code.toByte()
        //data块数据长度，小端字节序
        header[40] = (pcmLength and 0xff).toByte()
        header[41] = (pcmLength shr 8 and 0xff).toByte()
        header[42] = (pcmLength shr 16 and 0xff).toByte()
        header[43] = (pcmLength shr 24 and 0xff).toByte()
        return header
    }
}
