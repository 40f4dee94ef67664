package com.mi.earing.mp3convert;

public class LameUtils {

    static {
        // Every native method depends on this library, which loads when the class is first
        // initialized. A missing library fails on that first use.
        System.loadLibrary("mp3lame");
    }

    /**
     * 关闭库
     */
    public native static void close();

    /**
     *  初始化
     * @param inSampleRate
     * @param inChannelNum
     * @param outSampleRate
     * @param outBitrate
     * @param quality
     */
    public native static void init(int inSampleRate, int inChannelNum, int outSampleRate, int outBitrate, int quality);

    /**
     * 音频压缩
     * @param buffer_l
     * @param buffer_r
     * @param samples
     * @param mp3buf
     * @return
     */
    public native static int  encode(short[] buffer_l, short[] buffer_r, int samples, byte[] mp3buf);

    /**
     * 刷新缓冲区
     * @param mp3buf
     * @return
     */
    public native static int  flush(byte[] mp3buf);

    /**
     * 文件格式转换
     */
    public native static void convert(String wavSrc, String mp3Src, int channel);

}
