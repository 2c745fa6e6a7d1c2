package com.dalrevex.sharemine.mp3;

/**
 * The methods pass no encoder handle, so every call works on one shared native encoder. Call init
 * before encode, call flush once encoding ends, then call close.
 */
public class SimpleLame {
    /**
     * 以默认音质 7 初始化
     * @param inSampleRate 采样率
     * @param outSampleRate 音频输出的采样率
     * @param channels 声道
     * @param bitrate 比特率
     */
    public static void init(int inSampleRate, int outSampleRate, int channels, int bitrate) {
        // When no quality is given, 7 is passed to the native init.
        init(inSampleRate, outSampleRate, channels, bitrate, 7);
    }

    /**
     * @param inSampleRate 采样率
     * @param outSampleRate 音频输出的采样率
     * @param channels 声道
     * @param bitrate 比特率
     * @param quality 音质
     */
    public static native void init(int inSampleRate, int outSampleRate, int channels, int bitrate, int quality);

    /**
     * 转码
     * @param buffer_l short类型Left声道上的数据
     * @param buffer_r short类型Right声道上的数据
     * @param samples 样本个数
     * @param mp3Buffer 转码后的byte数据
     */
    public static native int encode(short[] buffer_l, short[] buffer_r, int samples, byte[] mp3Buffer);

    /**
     * 在编码结束时调用，取出剩余的编码数据
     */
    public static native int flush(byte[] mp3Buffer);

    /**
     * 关闭Lame
     */
    public static native void close();

}
