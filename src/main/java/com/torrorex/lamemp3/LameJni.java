package com.torrorex.lamemp3;

public class LameJni {

    // Loads the 'native-lib' library when this class is loaded.
    static {
        // Loaded when the class initialises, so the native methods are bound before any instance
        // exists. A missing library fails here.
        System.loadLibrary("native-lib");
    }

    /**
     * 获取lamemp3版本信息
     * @return  版本号
     */
    public native String getVersion();

    /**
     * 开始pcm 转 mp3
     * @param input pcm文件地址
     * @param output 输出mp3文件地址
     * @param channelCount 频道数目 单声道1 双声道 2
     * @param sampleRate 采样率
     * @param bitRate 比特率
     */
    public native int pcmTomp3(String input,String output,int channelCount,int sampleRate,int bitRate);

    /**
     * 转换结束 销毁
     */
    public native void destroy();
}
