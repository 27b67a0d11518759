/*
 * Wraps native decode and encode functions from the silkDecoder and silkEncoder libraries, which
 * are loaded once when the class initializes. decodeAudio and encodeAudio pass their arguments
 * straight to the native functions, log the paths and the outcome, and return the native result; 0
 * is treated as success. The shorter overloads fill in fixed settings. encodeAudioAsync runs the
 * default encode on a new thread and reports the result through EncodeCallback. Two helpers build
 * absolute paths under the app's external files directory.
 */
package com.app.wechat.sdk.utils.wechat;

import android.content.Context;
import android.util.Log;

import java.io.File;

public class SilkDecoderUtil {

    static {
        try {
            System.loadLibrary("silkDecoder");
            System.loadLibrary("silkEncoder");
            
            Log.d("SilkDecoderUtil", "解码库加载成功");
        } catch (Exception | UnsatisfiedLinkError e) {
            Log.e("SilkDecoderUtil", "解码库加载失败", e);
        }
    }

    private static native int SilkDecoder(String inputPath, String outputPath, int sampleRate, float volumeBoost, boolean fileToFile);

    private static native int encodeFile(
        String input, String output,
        int sampleRate, int outputSampleRate, int frameMs,
        int bitrate, int complexity, int packetLoss,
        int useInbandFec, int channels, int encodeType, int logLevel
    );

    /**
     * Returns the same result as getExternalAudioPath.
     */
    public static String getAudioFilePath(Context context, String fileName) {
        File inputFile = new File(context.getExternalFilesDir(null), fileName);
        return inputFile.getAbsolutePath();
    }

    public static int decodeAudio(String inputPath, String outputPath, int sampleRate, float volumeBoost, boolean fileToFile) {
        Log.d("SilkDecoderUtil", "开始解码");
        Log.d("SilkDecoderUtil", "输入路径: " + inputPath);
        Log.d("SilkDecoderUtil", "输出路径: " + outputPath);

        int result = SilkDecoder(inputPath, outputPath, sampleRate, volumeBoost, fileToFile);
        
        // Any non-zero result is logged as an error code and still returned for the caller to
        // handle.
        if (result == 0) {
            Log.d("SilkDecoderUtil", "解码成功");
        } else {
            Log.e("SilkDecoderUtil", "解码失败，错误码: " + result);
        }
        
        return result;
    }

    public static int decodeAudio(Context context, String inputFilePath, String outputFilePath) {
        // Ignores context and fixes the sample rate at 16000, volumeBoost at 0.0f and fileToFile
        // at false.
        return decodeAudio(inputFilePath, outputFilePath, 16000, 0.0f, false);
    }

    public static String getExternalAudioPath(Context context, String fileName) {
        return new File(context.getExternalFilesDir(null), fileName).getAbsolutePath();
    }

    public interface EncodeCallback {
        void onSuccess();
        void onError(int errorCode);
    }

    public static int encodeAudio(
        String input, String output,
        int sampleRate, int outputSampleRate, int frameMs,
        int bitrate, int complexity, int packetLoss,
        int useInbandFec, int channels, int encodeType, int logLevel
    ) {
        Log.d("SilkEncoderUtil", "开始编码");
        Log.d("SilkEncoderUtil", "输入文件: " + input);
        Log.d("SilkEncoderUtil", "输出文件: " + output);

        int result = encodeFile(
            input, output,
            sampleRate, outputSampleRate, frameMs,
            bitrate, complexity, packetLoss,
            useInbandFec, channels, encodeType, logLevel
        );
        Log.d("SilkEncoderUtil", "22222");
        if (result == 0) {
            Log.d("SilkEncoderUtil", "编码成功");
        } else {
            Log.e("SilkEncoderUtil", "编码失败，错误码: " + result);
        }
        return result;
    }
    public static int encodeAudio(Context context, String inputFilePath, String outputFilePath) {
        Log.d("SilkEncoderUtil","11111");
        // Defaults in native parameter order: input and output sample rate 16000, 20 ms frames,
        // bitrate 16000, complexity 0, packetLoss 0, useInbandFec 0, 2 channels, encodeType 0,
        // logLevel 1.
        return encodeAudio(
            inputFilePath, outputFilePath,
            16000, 16000, 20,
            16000, 0, 0,
            0, 2, 0, 1
        );
    }

    public static void encodeAudioAsync(
        Context context,
        String inputFilePath,
        String outputFilePath,
        EncodeCallback callback
    ) {
        // Each call starts its own thread, and the callback runs on that background thread, not
        // the main thread.
        new Thread(() -> {
            int result = encodeAudio(context, inputFilePath, outputFilePath);
            if (result == 0) {
                callback.onSuccess();
            } else {
                callback.onError(result);
            }
        }).start();
    }
}
