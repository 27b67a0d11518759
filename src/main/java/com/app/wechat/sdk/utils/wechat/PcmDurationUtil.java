package com.app.wechat.sdk.utils.wechat;

import java.io.File;

/**
 * Durations come from file size alone, so any header bytes in the file are counted as audio.
 */
public class PcmDurationUtil {

    /**
     * 计算PCM音频文件的时长（单位：秒）
     *
     * @param pcmFile     PCM文件
     * @param sampleRate  采样率（如44100）
     * @param channels    声道数（单声道=1，立体声=2）
     * @param bitDepth    位深（8/16/24/32 bit）
     * @return 音频时长（秒）
     * @throws IllegalArgumentException 文件不存在或参数无效时抛出
     */
    public static double calculateDuration(File pcmFile, int sampleRate, int channels, int bitDepth) {
        // 参数校验
        if (pcmFile == null || !pcmFile.exists()) {
            throw new IllegalArgumentException("PCM file is null or does not exist");
        }
        // Only whole-byte depths are accepted, and rate and channels must be positive, so
        // bytesPerSecond is never zero.
        if (sampleRate <= 0 || channels <= 0 || (bitDepth != 8 && bitDepth != 16 && bitDepth != 24 && bitDepth != 32)) {
            throw new IllegalArgumentException("Invalid audio parameters");
        }

        // 计算每秒字节数：采样率 × 声道数 × (位深 / 8)
        double bytesPerSecond = sampleRate * channels * (bitDepth / 8.0);
        
        // 时长 = 文件大小 / 每秒字节数
        return pcmFile.length() / bytesPerSecond;
    }

    /**
     * 计算PCM音频文件的时长（单位：毫秒）
     * @param pcmFile     PCM音频文件
     * @param sampleRate  采样率（如44100）
     * @param channels    声道数（单声道=1，立体声=2）
     * @param bitDepth    位深（8/16/24/32 bit）
     * @return 音频时长（毫秒）
     */
    public static long calculateDurationInMillis(File pcmFile, int sampleRate, int channels, int bitDepth) {
        double seconds = calculateDuration(pcmFile, sampleRate, channels, bitDepth);
        // Truncates the value. For example, 2000 bytes at 16000 Hz mono 16-bit is 2000 / 32000 =
        // 0.0625 s, giving 62 ms.
        return (long) (seconds * 1000);
    }
    /**
     * 计算PCM音频文件的时长（毫秒），四舍五入
     * @param pcmFile PCM音频文件
     * @param sampleRate 采样率（如44100）
     * @param channels 声道数（单声道=1，立体声=2）
     * @param bitDepth 位深（8/16/24/32 bit）
     * @return 时长（毫秒，四舍五入）
     */
    public static long calculateDurationInMillisRounded(File pcmFile, int sampleRate, int channels, int bitDepth) {
        double seconds = calculateDuration(pcmFile, sampleRate, channels, bitDepth);
        // The same 0.0625 s example gives 63 ms here, because Math.round takes 62.5 up.
        return Math.round(seconds * 1000);
    }

    /**
     * 计算PCM音频文件的时长（毫秒），直接转换为整数（不四舍五入）
     * @param pcmFile PCM音频文件
     * @param sampleRate 采样率（如44100）
     * @param channels 声道数（单声道=1，立体声=2）
     * @param bitDepth 位深（8/16/24/32 bit）
     * @return 时长（毫秒，直接截断）
     */
    public static int calculateDurationInMillisTruncated(File pcmFile, int sampleRate, int channels, int bitDepth) {
        double seconds = calculateDuration(pcmFile, sampleRate, channels, bitDepth);
        // Truncated like calculateDurationInMillis but narrowed to int, so values past
        // Integer.MAX_VALUE ms clamp to it.
        return (int) (seconds * 1000);
    }
    /**
     * 将时长（秒）格式化为 "时:分:秒" 字符串（如 "00:04:35"）
     */
    public static String formatDuration(double durationSeconds) {
        // Hours do not wrap at 24, so 90000 s gives "25:00:00". Fractions are dropped, so 275.9 s
        // gives "00:04:35".
        int hours = (int) (durationSeconds / 3600);
        int minutes = (int) ((durationSeconds % 3600) / 60);
        int seconds = (int) (durationSeconds % 60);
        return String.format("%02d:%02d:%02d", hours, minutes, seconds);
    }

    /**
     * 获取音频信息摘要（文件大小、时长等）
     */
    public static String getAudioInfo(File pcmFile, int sampleRate, int channels, int bitDepth) {
        // Throws the same IllegalArgumentException as calculateDuration for a missing file or bad
        // parameters.
        double duration = calculateDuration(pcmFile, sampleRate, channels, bitDepth);
        return String.format(
            "PCM Audio Info:\n" +
            "File Size: %d bytes\n" +
            "Sample Rate: %d Hz\n" +
            "Channels: %d\n" +
            "Bit Depth: %d-bit\n" +
            "Duration: %.2f seconds (%s)",
            pcmFile.length(), sampleRate, channels, bitDepth,
            duration, formatDuration(duration)
        );
    }
}
