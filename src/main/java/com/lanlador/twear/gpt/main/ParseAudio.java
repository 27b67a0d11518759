/*
 * Decodes recorded Opus audio into 16 kHz mono PCM, plays it while decoding, and sends it as
 * base64 for speech recognition through HttpService. The recognized text then drives a follow-up
 * request chosen by the static type field. start decodes and calls query, whose callback routes
 * the text to image generation, sendTranslateData, sendAudioResult or deepSeekQuery, and outcomes
 * reach the connected device through sendData and SyncCustomDial.sendAudio. All state is static
 * and shared: setType should run before start so type, the label fields and the language fields
 * match the request, and callbacks read type when the reply arrives. getWeChatVoiceBase64 decodes
 * the same way but produces AMR and Silk output instead of a network query, and convertPcmToWav
 * wraps raw PCM in a 44-byte WAV header.
 */
package com.lanlador.twear.gpt.main;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.lanlador.applib.utils.SPUtil;
import com.lanlador.twear.IbandDB;
import com.lanlador.twear.R;
import com.lanlador.twear.SyncCustomDial;
import com.lanlador.twear.common.OnResultCallBack;
import com.lanlador.twear.gpt.bean.FragmentAskModel;
import com.lanlador.twear.gpt.view.util.SyncFragmentAskListener;
import com.lanlador.twear.gpt.view.util.SyncSpeech;
import com.lanlador.twear.service.HttpService;
import com.pelvebex.silkcodec.Codec;
import com.lengyue524.opus.OpusDecoder;
import com.lengyue524.opus.OpusPacket;
import com.lengyue524.opus.OpusUtils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Apart from the file field set by the constructor, everything here is static, so all callers
 * share one set of session values.
 */
public class ParseAudio {
    static {
        // The com.lengyue524.opus decoder is pure Java in this build, so no native library is
        // needed where none ships.
        try {
            // A missing library is tolerated: the catch logs and continues, so class
            // initialization does not fail with the link error.
            System.loadLibrary("opus");
        } catch (UnsatisfiedLinkError e) {
            Log.w("ParseAudio", "no native opus library: " + e.getMessage());
        }
    }

    public File file;

    /**
     * Channel count passed to OpusDecoder.init in both decode paths; it must agree with the mono
     * AudioTrack, because decoded shorts are written to the track unchanged.
     */
    public static int CHANNELS = 1;
    /**
     * Rate used for decoding and playback; one second of decoded audio is 16000 samples, which is
     * 32000 bytes of PCM.
     */
    private static final int SAMPLE_RATE_IN = 16000;
    private static final int SAMPLE_RATE_OUT = 8000;
    /**
     * Matches the length of the array that createWavHeader fills.
     */
    private static final int HEADER_SIZE = 44;
    private static final int BIT_DEPTH = 16;
    private static final int CHANNEL_COUNT = 1;

    /**
     * Selects the follow-up after recognition: 10 requests an image, 11 a translation, and 15
     * stops after recognition. 0 and 12 also store the conversation, and any other value only
     * calls sendAudioResult. Callbacks read it when replies arrive.
     */
    public static int type = 0;
    /**
     * Stored by start and getWeChatVoiceBase64; background callbacks use it for preferences,
     * strings and SyncCustomDial, so one of those two methods must have run first.
     */
    public static Context context;
    /**
     * Latest answer text; written by both the sendAudioResult and the deepSeekQuery callback
     * threads.
     */
    public static String askResult = "";
    public static String askContent = "";
    /**
     * Recognized text for type 10, handed to GetDownloadImage; resend only logs it.
     */
    public static String aiContent = "";
    /**
     * When null, types 0 and 12 store questions and replies through saveMsgData and updateMsgData
     * instead of passing them to a listener.
     */
    public static SyncFragmentAskListener syncFragmentAskListener;
    /**
     * Optional; only receives translation results.
     */
    public static SyncSpeech syncSpeech;

    public static String TAG = "ParseAudio";
    /**
     * Passed as the code argument of gptAudioQuery. getTypeValue sets it to 1537 in every case
     * except type 11 with a non-zero first index, which gives 1737.
     */
    public static int languageCode = 1537;
    /**
     * Source and target codes for sendTranslateData; only the type 11 branch of getTypeValue
     * changes them, so other types leave the last values in place.
     */
    public static String languageFrom = "zh";
    public static String languageTo = "en";
    /**
     * Labels appended to the recognized text for most types; both start null.
     */
    public static String contentType1;
    public static String contentType2;
    public static String translateContent="";
    /**
     * Last non-empty recognized text, exposed through getVoiceToString.
     */
    public static String voiceToString="";

    public ParseAudio(File file) {
        this.file = file;
    }

    /**
     * Fills the label and language fields for the new type before storing it; call it before start
     * so query and later callbacks see matching values.
     */
    public static void setType(int type, int tempContent1Index, int tempContent2Index) {
        getTypeValue(type, tempContent1Index, tempContent2Index);
        ParseAudio.type = type;
    }

    public static void setSyncAskListener(SyncFragmentAskListener listener) {
        syncFragmentAskListener = listener;
    }

    public static void setSyncSpeech(SyncSpeech syncSpeech) {
        ParseAudio.syncSpeech = syncSpeech;
    }

    /**
     * Decodes an Opus file packet by packet, plays each frame and appends it to a new PCM file
     * under filePath, then base64-encodes the file and starts recognition with query. It returns
     * before recognition finishes, because results arrive on a background thread. An IOException
     * is printed and nothing is sent.
     */
    public static void start(File opusFile, String filePath, Context con) {
        context = con;
        // Stream mode lets frames be written as they are decoded; the buffer is the platform
        // minimum for 16 kHz mono 16-bit output.
        AudioTrack mAudioTrack =
                new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE_IN, AudioFormat.CHANNEL_OUT_MONO,
                        AudioFormat.ENCODING_PCM_16BIT, AudioTrack.getMinBufferSize(SAMPLE_RATE_IN, AudioFormat.CHANNEL_OUT_MONO,
                        AudioFormat.ENCODING_PCM_16BIT), AudioTrack.MODE_STREAM);
        OpusDecoder decoder = new OpusDecoder();
        decoder.init(SAMPLE_RATE_IN, CHANNELS);
        // If the track failed to initialize, play is skipped, but decoding and the PCM file still
        // proceed.
        if (mAudioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
            mAudioTrack.play();
        }

        FileInputStream inputStream = null;
        FileOutputStream pcmOutput = null;
        try {
            inputStream = new FileInputStream(opusFile);

            // Uses seconds since the epoch, so two calls within the same second get the same name
            // and the later one overwrites the earlier file.
            String pcmName = "audio_" + (System.currentTimeMillis() / 1000) + ".pcm";
            // filePath needs a trailing separator because saveFileName joins the two strings
            // directly.
            File pcmFile = saveFileName(pcmName, filePath);
            pcmOutput = new FileOutputStream(pcmFile);

            while (true) {
                // Packets arrive in fixed 40-byte units from OpusUtils, and null marks the end. An
                // empty input file therefore yields an empty PCM file, and query is sent an empty
                // string.
                OpusPacket packet = OpusUtils.read40BytePacket(inputStream);
                if (packet == null) {
                    break;
                }
                short[] out = decoder.decode(packet.packet, packet.frameSize);
                // The same samples go to the file as little-endian bytes and to the speaker as
                // shorts.
                byte[] bytes = shortToByte(out);
                pcmOutput.write(bytes);
                mAudioTrack.write(out, 0, out.length);
            }

            // Closed before reading back, so the base64 and length calls see the complete file;
            // the second close in finally does nothing for a closed stream.
            pcmOutput.flush();
            pcmOutput.close();

            String base64 = getFileContentAsBase64(pcmFile.getPath(), false);
            Log.d(TAG, "wechat voice base64=" + base64);
            // Byte length of the PCM, e.g. 32000 for one second of audio. Below API 26 this is 0
            // and the base64 string is empty.
            int audioLength = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? Files.readAllBytes(Paths.get(pcmFile.getPath())).length : 0;
            Log.d(TAG, "==================================audio length=" + audioLength);
            // Uses languageCode as last set by setType.
            query(base64, audioLength, languageCode);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs on every exit, so the track is released even when decoding or file I/O throws.
            closeQuietly(inputStream);
            closeQuietly(pcmOutput);
            mAudioTrack.release();
        }
    }

    /**
     * Maps the selection indices for a type onto the contentType1 and contentType2 labels, or for
     * type 11 onto language settings. Index 0 clears a label, and an index with no matching branch
     * leaves the previous value in place. For example, type 3 with a second index of 2 keeps
     * whatever contentType2 held before.
     */
    public static void getTypeValue(int type, int tempContent1Index, int tempContent2Index) {
        switch (type) {
            // Type 2 offers four labels for the first index and six for the second.
            case 2:
                languageCode = 1537;
                if (tempContent1Index == 0) {
                    contentType1 = "";
                }
                if (tempContent1Index == 1) {
                    contentType1 = "减脂";
                }
                if (tempContent1Index == 2) {
                    contentType1 = "增肌";
                }
                if (tempContent1Index == 3) {
                    contentType1 = "塑形";
                }
                if (tempContent1Index == 4) {
                    contentType1 = "提升体能";
                }
                if (tempContent2Index == 0) {
                    contentType2 = "";
                }
                if (tempContent2Index == 1) {
                    contentType2 = "步行";
                }
                if (tempContent2Index == 2) {
                    contentType2 = "跑步";
                }
                if (tempContent2Index == 3) {
                    contentType2 = "瑜伽";
                }
                if (tempContent2Index == 4) {
                    contentType2 = "健身";
                }
                if (tempContent2Index == 5) {
                    contentType2 = "跳绳";
                }
                if (tempContent2Index == 6) {
                    contentType2 = "骑行";
                }
                break;
            case 3:
                languageCode = 1537;
                if (tempContent1Index == 0) {
                    contentType1 = "";
                }
                if (tempContent1Index == 1) {
                    contentType1 = "减脂餐";
                }
                if (tempContent1Index == 2) {
                    contentType1 = "增肌餐";
                }
                if (tempContent1Index == 3) {
                    contentType1 = "家常菜";
                }
                if (tempContent2Index == 0) {
                    contentType2 = "";
                }
                break;
            case 4:
                languageCode = 1537;
                if (tempContent1Index == 0) {
                    contentType1 = "";
                }
                if (tempContent1Index == 1) {
                    contentType1 = "情感类";
                }
                if (tempContent1Index == 2) {
                    contentType1 = "搞笑类";
                }
                if (tempContent1Index == 3) {
                    contentType1 = "技能分享";
                }
                if (tempContent1Index == 4) {
                    contentType1 = "采访";
                }
                if (tempContent1Index == 5) {
                    contentType1 = "记录";
                }
                if (tempContent1Index == 6) {
                    contentType1 = "情景剧";
                }
                if (tempContent2Index == 0) {
                    contentType2 = "";
                }
                if (tempContent2Index == 1) {
                    contentType2 = "30秒";
                }
                if (tempContent2Index == 2) {
                    contentType2 = "90秒";
                }
                if (tempContent2Index == 3) {
                    contentType2 = "270秒";
                }
                break;
            case 6:
                languageCode = 1537;
                if (tempContent1Index == 0) {
                    contentType1 = "";
                }
                if (tempContent1Index == 1) {
                    contentType1 = "日报";
                }
                if (tempContent1Index == 2) {
                    contentType1 = "周报";
                }
                if (tempContent2Index == 0) {
                    contentType2 = "";
                }
                break;
            case 8:
                languageCode = 1537;
                if (tempContent1Index == 0) {
                    contentType1 = "";
                }
                if (tempContent1Index == 1) {
                    contentType1 = "爆款标题";
                }
                if (tempContent1Index == 2) {
                    contentType1 = "通用标题";
                }
                if (tempContent2Index == 0) {
                    contentType2 = "";
                }
                break;
            // For translation, the first index picks the source: 0 gives zh, and any other value
            // gives en with code 1737. The second index picks the target through getLanguage, and
            // the label fields keep their previous values.
            case 11:
                languageCode = 1537;
                if (tempContent1Index == 0) {
                    languageCode = 1537;
                    languageFrom = "zh";
                } else {
                    languageCode = 1737;
                    languageFrom = "en";
                }
                languageTo = getLanguage(tempContent2Index);
                break;
            // Types without their own case, such as 0, 10, 12 and 15, only clear labels when the
            // index is 0.
            default:
                languageCode = 1537;
                if (tempContent1Index == 0) {
                    contentType1 = "";
                }
                if (tempContent2Index == 0) {
                    contentType2 = "";
                }
                break;

        }

    }

    /**
     * Indices 0 to 16 map to the listed codes, and any other index, negative values included,
     * falls back to en. For example, 2 gives de and 20 gives en.
     */
    public static String getLanguage(int index) {
        switch (index) {
            case 0:
                return "zh";
            case 1:
                return "en";
            case 2:
                return "de";
            case 3:
                return "it";
            case 4:
                return "fra";
            case 5:
                return "per";
            case 6:
                return "ara";
            case 7:
                return "ru";
            case 8:
                return "tr";
            case 9:
                return "spa";
            case 10:
                return "pt";
            case 11:
                return "ukr";
            case 12:
                return "vie";
            case 13:
                return "id";
            case 14:
                return "th";
            case 15:
                return "may";
            case 16:
                return "fil";
        }
        return "en";
    }

    //    在指定目录下创建文件
    public static File saveFileName(String audioName, String filePath) {
        File outAudioFile = null;
        try {
            // Joins the strings with no separator, e.g. /data/files/ plus audio_1.pcm. An existing
            // file is kept and later truncated by the caller's stream. If createNewFile throws,
            // the error is printed and the File is still returned, so the problem surfaces when
            // the caller opens it.
            outAudioFile = new File(filePath + audioName);
            outAudioFile.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return outAudioFile;
    }

    //    将文件转化成base64
    static String getFileContentAsBase64(String path, boolean urlEncode) throws IOException {
        // Standard Base64 with padding turns every 3 bytes into 4 characters, so 32000 bytes give
        // 42668. Below API 26 the method returns an empty string without reading the file. With
        // urlEncode, characters such as +, / and = are percent-encoded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            byte[] bytes = Files.readAllBytes(Paths.get(path));
            String encode = Base64.getEncoder().encodeToString(bytes);
            if (urlEncode) {
                encode = URLEncoder.encode(encode, "utf-8");
            }
            return encode;
        }
        return "";
    }

    /**
     * Writes little-endian, low byte first: 0x1234 becomes 0x34 0x12, and -2 becomes 0xFE 0xFF.
     * The output array is twice the sample count.
     */
    private static byte[] shortToByte(short[] shorts) {
        int shortArrSize = shorts.length;
        byte[] bytes = new byte[shortArrSize * 2];
        for (int i = 0; i < shortArrSize; i++) {
            bytes[i * 2] = (byte) (shorts[i] & 0xff);
            // The shift carries sign bits, but the cast keeps only the low eight, so the high byte
            // is correct for negative samples.
            bytes[i * 2 + 1] = (byte) (shorts[i] >> 8);
        }
        return bytes;
    }


    /**
     * Accepts null so finally blocks can call it for streams that were never opened; close
     * failures are printed, not thrown.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void resend() {
        Log.d(TAG, "=========================aiContent=" + aiContent);
    }

    /**
     * Sends the PCM base64 for recognition on a new thread, then routes the recognized text by the
     * static type in the callback. Both the failed-request path and the empty-result paths clear
     * the wenxin_generating preference and send mode 2 through sendData.
     */
    private static void query(String voiceString, int agrLength, int code) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpService.getInstance().gptAudioQuery(voiceString, agrLength, code,
                        new OnResultCallBack() {
                            @Override
                            public void onResult(boolean isSuccess, Object response) {
                                Log.d("isSuccess", "==================================" + isSuccess);
                                if(isSuccess){
                                    String result = response.toString();
                                    Log.d("语音识别result==========>", result);
                                    // A local variable, so recognition does not change the static
                                    // askResult field.
                                    String askResult = getAudioResult(result);
                                    Log.d(TAG, "gptAudioQuery needResult" + askResult);
                                    if (askResult.equals("")) {
                                        SPUtil.put(context, "wenxin_generating", false);
                                        sendData(askResult, 2);
                                        Log.d("need result", "==================================kong，type=" + type);
                                    } else {
                                        // The recognized text goes out with mode 0 before any
                                        // follow-up, so the device has it while the follow-up
                                        // runs.
                                        sendData(askResult, 0);
                                        setVoiceToString(askResult);
                                        // type is read when the reply arrives, so a setType call
                                        // during recognition changes which branch runs.
                                        if (type == 10) {
                                            aiContent = askResult;
                                            GetDownloadImage.getInstance(context).setAudioContent(aiContent);
                                            // Images are requested into dial/aiDial under the
                                            // app's external pictures directory.
                                            GetDownloadImage.getInstance(context).getImageSource(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/dial/aiDial/");
                                        } else if (type == 11) {
                                            translateContent=askResult;
                                            try {
                                                // The InterruptedException from the 500 ms pause is
                                                // rethrown unchecked on this callback thread.
                                                sendTranslateData(translateContent);
                                            } catch (InterruptedException e) {
                                                throw new RuntimeException(e);
                                            }
                                        } else if (type == 15) {
                                            // 该类型只需识别结果，不再发起请求
                                        } else {
                                            // The order is text, then contentType2, then
                                            // contentType1, with no separators; e.g. type 2 with
                                            // indices 1 and 2 turns X into X跑步减脂. If either label
                                            // is still null, concatenation appends the word null.
                                            askContent = askResult + contentType2 + contentType1;
                                            Log.d(TAG, "==============================askContent=" + askContent);
                                            if (!askResult.equals("")) {
                                                Log.d(TAG, "================================执行文心一言");
                                                if (type == 0) {
                                                    // With a listener, the UI records the question.
                                                    // Without one, a row with an empty reply is saved
                                                    // first, so updateMsgData can fill it in as the
                                                    // newest row when the answer arrives.
                                                    if (syncFragmentAskListener != null) {
                                                        syncFragmentAskListener.syncAsk(askContent);
                                                        sendAudioResult(askContent);
                                                    } else {
                                                        saveMsgData(askContent, "");
                                                        sendAudioResult(askContent);
                                                    }
                                                } else if (type == 12) {
                                                    if (syncFragmentAskListener != null) {
                                                        Log.e("dev mmp", "query type=" + type);
                                                        syncFragmentAskListener.syncAsk(askContent);
                                                        deepSeekQuery(askContent);
                                                    } else {
                                                        saveMsgData(askContent, "");
                                                        deepSeekQuery(askContent);
                                                    }
                                                } else {
                                                    // Other types send the question without storing it;
                                                    // sendAudioResult persists answers only for type 0.
                                                    sendAudioResult(askContent);
                                                }
                                            } else {
                                                Log.d(TAG, "================================语音识别返回空,发送指令0xEB 值为2");
                                                SPUtil.put(context, "wenxin_generating", false);
                                                sendData("", 2);
                                            }
                                        }
                                    }
                                } else {
                                    SPUtil.put(context, "wenxin_generating", false);
                                    sendData("", 2);
                                    Log.d(TAG, "get fail");
                                }
                            }
                        });
            }
        }).start();
    }

    /**
     * Saves a new row tagged with the current type and an empty reply, which updateMsgData fills
     * in later.
     */
    private static void saveMsgData(String sendMessage, String receiveMsg) {
        FragmentAskModel model = new FragmentAskModel();
        model.setSendMessage(sendMessage);
        model.setReceiveMessage(receiveMsg);
        model.setAiModel(type);
        model.setReminderTime("");
        model.save();
    }

    /**
     * Requires at least one stored row and assumes the newest is the one saveMsgData created for
     * this question; if another row was saved in between, that row gets the reply.
     */
    private static void updateMsgData(String receiveMsg) {
        FragmentAskModel model = IbandDB.getInstance().getModelLast();
        Log.d(TAG, "================================最后一条数据model=" + model.toString());
        model.setReceiveMessage(receiveMsg);
        model.setAiModel(type);
        model.save();
        // Read back only for the log.
        FragmentAskModel model1 = IbandDB.getInstance().getModelLast();
        Log.d(TAG, "================================最后一条数据model1=" + model1.toString());
    }

    /**
     * Builds the request body by hand. JSONObject.quote escapes the text, so a quote inside it
     * becomes backslash-quote, while the language codes come from fixed lists and need no
     * escaping. The 500 ms sleep blocks the calling recognition callback thread before the request
     * thread starts.
     */
    private static void sendTranslateData(String content) throws InterruptedException {
        String str = "{\"from\":\"" + languageFrom + "\",\"to\":\"" + languageTo + "\",\"q\":" + JSONObject.quote(content) + "}";
        Thread.sleep(500);
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpService.getInstance().gptTranslateQuery(str, new OnResultCallBack() {
                    @Override
                    public void onResult(boolean isSuccess, Object response) {
                        String translate;
                        if (isSuccess) {
                            String result = response.toString();
                            translate = getResultTranslate(result);
                            // An empty parse and a failed request both fall back to the localized
                            // network hint, so each reply ends in a mode 1 message.
                            if (translate.equals("")) {
                                translate = context.getString(R.string.hint_chat_gpt_internet_result);
                            }
                        } else {
                            translate = context.getString(R.string.hint_chat_gpt_internet_result);
                        }
                        // languageTo is read when the reply arrives, not when the request was
                        // built.
                        if (syncSpeech != null) {
                            syncSpeech.syncLanguageAndResult(languageTo, translate);
                        }
                        sendData(translate, 1);
                    }
                });
            }
        }).start();
    }

    /**
     * Requests a generated answer for data on a new thread. Only for type 0 does the answer go to
     * the listener or the database, but every type sends it to the device with mode 1.
     */
    private static void sendAudioResult(String data) {
        String str = "{\"messages\":[{\"role\":\"user\",\"content\":\"" + data + "\"}]}";
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpService.getInstance().gptProduceQuery(data, new OnResultCallBack() {
                    @Override
                    public void onResult(boolean isSuccess, Object response) {
                        if (isSuccess) {
                            String result = response.toString();
                            askResult = getResult(result);
                            // getResult returns empty text for an empty choices array, which lands
                            // here and becomes the exception hint.
                            if (askResult.equals("")) {
                                askResult = context.getString(R.string.hint_chat_gpt_result_exception);
                            }
                            if (type == 0) {
                                if (syncFragmentAskListener != null) {
                                    Log.d(TAG, "===============syncFragmentAskListener=" + syncFragmentAskListener);
                                    syncFragmentAskListener.syncAskResult(askResult);
                                } else {
                                    updateMsgData(askResult);
                                }
                            }
                            sendData(askResult, 1);
                            Log.d("文心一言result=========>", result);
                        } else {
                            // On failure the wenxin_generating preference is cleared before the
                            // hint is sent.
                            SPUtil.put(context, "wenxin_generating", false);
                            askResult = context.getString(R.string.hint_chat_gpt_result_exception);
                            if (type == 0) {
                                if (syncFragmentAskListener != null) {
                                    syncFragmentAskListener.syncAskResult(askResult);
                                } else {
                                    updateMsgData(askResult);
                                }
                            }
                            sendData(askResult, 1);
                            Log.d(TAG, "get fail");
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Follows the same flow as sendAudioResult, but calls HttpService.deepSeekQuery and forwards
     * or stores the answer for type 12 instead of type 0.
     */
    private static void deepSeekQuery(String data) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpService.getInstance().deepSeekQuery(data, new OnResultCallBack() {
                    @Override
                    public void onResult(boolean isSuccess, Object response) {
                        if (isSuccess) {
                            String result = response.toString();
                            askResult = getDeepSeekResult(result);
                            if (askResult.equals("")) {
                                askResult = context.getString(R.string.hint_chat_gpt_result_exception);
                            }
                            if (type == 12) {
                                if (syncFragmentAskListener != null) {
                                    Log.d(TAG, "===============syncFragmentAskListener=" + syncFragmentAskListener);
                                    syncFragmentAskListener.syncAskResult(askResult);
                                } else {
                                    updateMsgData(askResult);
                                }
                            }
                            sendData(askResult, 1);
                            Log.d("deepSeekQueryresult=>", result);
                        } else {
                            SPUtil.put(context, "wenxin_generating", false);
                            askResult = context.getString(R.string.hint_chat_gpt_result_exception);
                            if (type == 12) {
                                if (syncFragmentAskListener != null) {
                                    syncFragmentAskListener.syncAskResult(askResult);
                                } else {
                                    updateMsgData(askResult);
                                }
                            }
                            sendData(askResult, 1);
                            Log.d(TAG, "get fail");
                        }
                    }
                });
            }
        }).start();
    }

    /*
     * 发送数据给手表端
     * */
    private static void sendData(String result, int type) {
        // Here type is the mode argument, not the static field. Mode 2 sends an empty string
        // whatever result holds, while other modes replace empty text with a fixed placeholder, so
        // this method never sends them an empty message.
        if (type == 2) {
            SyncCustomDial.getInstance(context).sendAudio("", type);
        } else {
            if (result.equals("")) {
                SyncCustomDial.getInstance(context).sendAudio("无法识别", type);
            } else {
                SyncCustomDial.getInstance(context).sendAudio(result, type);
            }
        }
    }

    /**
     * Expects result.trans_result[0].dst; a missing key, an empty array or bad JSON gives an empty
     * string, which the caller replaces with a hint.
     */
    private static String getResultTranslate(String result) {
        String answer = "";
        try {
            JSONObject jsonObject1 = new JSONObject(result);
            JSONObject jsonObject2 = jsonObject1.getJSONObject("result");
            JSONArray jsonArray = jsonObject2.getJSONArray("trans_result");
            JSONObject jsonObject3 = jsonArray.getJSONObject(0);
            answer = jsonObject3.getString("dst");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "need result=" + answer);
        return answer;
    }

    /**
     * Reads choices[0].message.content. An empty choices array gives empty text, while a parse
     * error or missing key gives the localized exception hint directly.
     */
    private static String getResult(String result) {
        String needResult = "";
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray jsonArray1 = jsonObject.getJSONArray("choices");
            if (jsonArray1.length() > 0) {
                JSONObject jsonObject2 = jsonArray1.getJSONObject(0);
                JSONObject jsonObject3 = jsonObject2.getJSONObject("message");
                needResult = jsonObject3.getString("content");
            }
            Log.d("文心一言needResult=======>", needResult);
        } catch (JSONException e) {
            e.printStackTrace();
            needResult = context.getString(R.string.hint_chat_gpt_result_exception);
        }
        return needResult;
    }

    /**
     * Like getResult but without the length check, so an empty choices array throws inside the try
     * and also yields the exception hint.
     */
    private static String getDeepSeekResult(String result) {
        String needResult = "";
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray jsonArray1 = jsonObject.getJSONArray("choices");
            JSONObject jsonObject2 = jsonArray1.getJSONObject(0);
            JSONObject jsonObject3 = jsonObject2.getJSONObject("message");
            needResult = jsonObject3.getString("content");
            Log.e("deepSeekQuery", "Result=" + needResult);
        } catch (JSONException e) {
            e.printStackTrace();
            needResult = context.getString(R.string.hint_chat_gpt_result_exception);
        }
        return needResult;
    }

    /**
     * Takes the first entry of the result array as the text; e.g. {"result":["hello"]} gives
     * hello. Errors give an empty string, which query treats as no speech.
     */
    private static String getAudioResult(String result) {
        String needResult = "";
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray jsonArray1 = jsonObject.getJSONArray("result");
            needResult = jsonArray1.getString(0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "need result=" + needResult);
        return needResult;
    }

    /**
     * Decodes an Opus file as start does, but into a fixed audio_wechat.pcm that each call
     * overwrites. It then writes audio.amr beside it and returns the text from
     * Codec.convertPcmToSilk for that PCM. Any exception, including one from the AMR step, returns
     * an empty string, so the Silk result depends on the AMR conversion succeeding first. Nothing
     * is sent over the network.
     */
    public static String getWeChatVoiceBase64(File opusFile, String filePath,Context con) {
        context=con;
        // Clears the generation flag before decoding starts.
        SPUtil.put(context, "wenxin_generating", false);
        AudioTrack mAudioTrack =
                new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE_IN, AudioFormat.CHANNEL_OUT_MONO,
                        AudioFormat.ENCODING_PCM_16BIT, AudioTrack.getMinBufferSize(SAMPLE_RATE_IN, AudioFormat.CHANNEL_OUT_MONO,
                        AudioFormat.ENCODING_PCM_16BIT), AudioTrack.MODE_STREAM);
        OpusDecoder decoder = new OpusDecoder();
        decoder.init(SAMPLE_RATE_IN, CHANNELS);
        if (mAudioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
            mAudioTrack.play();
        }
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(opusFile);

            String pcmName = "audio_wechat.pcm";
            File pcmFile = saveFileName(pcmName, filePath);
            FileOutputStream pcmOutput = new FileOutputStream(pcmFile);

            OpusPacket packet;
            while (true) {
                packet = OpusUtils.read40BytePacket(inputStream);
                if (packet != null) {
                    short[] out = decoder.decode(packet.packet, packet.frameSize);
                    byte[] bytes = shortToByte(out);
                    pcmOutput.write(bytes);
                    mAudioTrack.write(out, 0, out.length);
                } else {
                    break;
                }
            }
            pcmOutput.flush();
            pcmOutput.close();
            // wavPath is only logged; this path writes no WAV file.
            String wavPath = filePath + "audio.wav";
            String amrPath=filePath + "audio.amr";
            Log.d(TAG, "pcmFile.getPath()=" + pcmFile.getPath() + "wavPath=" + wavPath);
            // convertPcmToAmr halves the rate on the way in, so the AMR file holds 8 kHz audio
            // made from the 16 kHz PCM.
            convertPcmToAmr(pcmFile.getPath(), amrPath);
            String wavData = Codec.convertPcmToSilk(pcmFile.getPath());
            return wavData;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(inputStream);
            mAudioTrack.release();
        }
        return "";
    }

    /**
     * Writes a 44-byte header for the given format followed by the raw PCM unchanged, so the PCM
     * must already be little-endian. Try-with-resources closes the output even if a write fails.
     */
    public static void convertPcmToWav(String pcmFilePath, String wavFilePath, int sampleRate, int numChannels, int bitDepth) throws IOException {
        byte[] pcmData = readPcmFile(pcmFilePath);
        byte[] wavHeader = createWavHeader(pcmData.length, sampleRate, numChannels, bitDepth);
        try (FileOutputStream fos = new FileOutputStream(wavFilePath)) {
            fos.write(wavHeader);
            fos.write(pcmData);
        }
    }

    /**
     * Loads the whole file into memory using 1024-byte reads; an empty file gives an empty array.
     */
    private static byte[] readPcmFile(String pcmFilePath) throws IOException {
        try (InputStream is = new FileInputStream(pcmFilePath);
             ByteArrayOutputStream bos = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[1024];
            int bytesRead;
            while ((bytesRead = is.read(buffer)) != -1) {
                bos.write(buffer, 0, bytesRead);
            }
            return bos.toByteArray();
        }
    }

    /**
     * Swaps the two bytes of each 16-bit pair by reading big-endian shorts and writing them
     * little-endian, e.g. 0x12 0x34 becomes 0x34 0x12. With an odd length the final byte is not
     * read and stays 0 in the output.
     */
    private static byte[] convertToLittleEndian(byte[] data) {
        ByteBuffer bb = ByteBuffer.wrap(data);
        bb.order(ByteOrder.BIG_ENDIAN);
        ShortBuffer sb = bb.asShortBuffer();
        ByteBuffer bb2 = ByteBuffer.allocate(data.length);
        bb2.order(ByteOrder.LITTLE_ENDIAN);
        while (sb.hasRemaining()) {
            bb2.putShort(sb.get());
        }
        return bb2.array();
    }

    /**
     * All fields are little-endian, and bytes not set stay 0, which supplies the upper bytes of
     * the 16-bit fields and of the fmt chunk size. For 16000 Hz mono 16-bit audio the byte rate is
     * 32000 and block align is 2, and 64000 data bytes give a RIFF size of 64036.
     */
    private static byte[] createWavHeader(int pcmDataLength, int sampleRate, int numChannels, int bitDepth) {
        byte[] header = new byte[44];
        long byteRate = sampleRate * numChannels * bitDepth / 8;
        System.arraycopy("RIFF".getBytes(), 0, header, 0, 4);
        // The RIFF size counts everything after its own 8 bytes: the data plus 36.
        header[4] = (byte) ((pcmDataLength + 44 - 8) & 0xFF);
        header[5] = (byte) (((pcmDataLength + 44 - 8) >> 8) & 0xFF);
        header[6] = (byte) (((pcmDataLength + 44 - 8) >> 16) & 0xFF);
        header[7] = (byte) (((pcmDataLength + 44 - 8) >> 24) & 0xFF);
        System.arraycopy("WAVE".getBytes(), 0, header, 8, 4);
        System.arraycopy("fmt ".getBytes(), 0, header, 12, 4);
        // A fmt chunk size of 16 and format 1 mark plain PCM.
        header[16] = 16;
        header[20] = 1;
        header[22] = (byte) numChannels;
        header[24] = (byte) (sampleRate & 0xFF);
        header[25] = (byte) ((sampleRate >> 8) & 0xFF);
        header[26] = (byte) ((sampleRate >> 16) & 0xFF);
        header[27] = (byte) ((sampleRate >> 24) & 0xFF);
        header[28] = (byte) (byteRate & 0xFF);
        header[29] = (byte) ((byteRate >> 8) & 0xFF);
        header[30] = (byte) ((byteRate >> 16) & 0xFF);
        header[31] = (byte) ((byteRate >> 24) & 0xFF);
        // Block align is the number of bytes per sample frame across all channels.
        header[32] = (byte) (numChannels * bitDepth / 8);
        header[34] = (byte) bitDepth;
        System.arraycopy("data".getBytes(), 0, header, 36, 4);
        header[40] = (byte) (pcmDataLength & 0xFF);
        header[41] = (byte) ((pcmDataLength >> 8) & 0xFF);
        header[42] = (byte) ((pcmDataLength >> 16) & 0xFF);
        header[43] = (byte) ((pcmDataLength >> 24) & 0xFF);
        return header;
    }

    /**
     * Encodes 16 kHz 16-bit mono PCM to AMR-NB at 12.2 kbit/s with MediaCodec, writing the magic
     * line and then the raw encoder output. Input goes in as 320-byte reads, each halved by
     * downsample to match the 8 kHz format, until end of file queues an end-of-stream buffer.
     * Output is drained in the same loop until a buffer carries the end flag. The encoder is
     * stopped and released even when encoding throws.
     */
    public static void convertPcmToAmr(String pcmFilePath, String amrFilePath) throws Exception {
        File pcmFile = new File(pcmFilePath);
        File amrFile = new File(amrFilePath);
        long pcmFileSize = pcmFile.length();
        int sampleRate = 8000;
        int channelCount = 1;
        int sampleCount = (int) (pcmFileSize / 2);
        MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AMR_NB, sampleRate, channelCount);
        format.setInteger(MediaFormat.KEY_BIT_RATE, 12200);
        format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 1024);
        MediaCodec encoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AMR_NB);
        encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        encoder.start();
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            fis = new FileInputStream(pcmFile);
            fos = new FileOutputStream(amrFile);
            // This is the standard header of single-channel AMR-NB files; the encoder output
            // follows with no further framing.
            final String AMR_HEADER = "#!AMR\n";
            fos.write(AMR_HEADER.getBytes());
            ByteBuffer[] inputBuffers = encoder.getInputBuffers();
            ByteBuffer[] outputBuffers = encoder.getOutputBuffers();
            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
            byte[] tempBuffer = new byte[320];
            boolean isStream = true;
            boolean codecEnd = false;

            while (!codecEnd) {
                if (isStream) {
                    // Waits up to 10 ms for a free input buffer; on timeout the loop drains output
                    // and retries on the next pass.
                    int inputBufferIndex = encoder.dequeueInputBuffer(10000);
                    if (inputBufferIndex >= 0) {
                        ByteBuffer inputBuffer = inputBuffers[inputBufferIndex];
                        inputBuffer.clear();
                        int bytesRead = fis.read(tempBuffer);
                        if (bytesRead == -1) {
                            // An empty buffer with the end flag tells the encoder to flush, and
                            // clearing isStream stops further reads.
                            encoder.queueInputBuffer(inputBufferIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            isStream = false;
                        } else {
                            // 调整采样率
                            byte[] resampledBuffer = downsample(tempBuffer, bytesRead);
                            inputBuffer.put(resampledBuffer);
                            // Timestamps come from the clock in microseconds rather than from the
                            // sample count.
                            encoder.queueInputBuffer(inputBufferIndex, 0, resampledBuffer.length, System.nanoTime() / 1000, 0);
                        }
                    }
                }

                // Negative indices, such as a timeout or a format change, are skipped; the loop
                // keeps going until the end flag arrives on an output buffer.
                int outputBufferIndex = encoder.dequeueOutputBuffer(bufferInfo, 10000);
                if (outputBufferIndex >= 0) {
                    ByteBuffer outputBuffer = outputBuffers[outputBufferIndex];
                    byte[] amrData = new byte[bufferInfo.size];
                    outputBuffer.get(amrData);
                    fos.write(amrData);
                    // Returns the buffer to the codec; without this the encoder runs out of output
                    // buffers and stalls.
                    encoder.releaseOutputBuffer(outputBufferIndex, false);
                    if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        codecEnd = true;
                    }
                }
            }

            // The second close in finally does nothing for these already closed streams.
            fis.close();
            fos.close();
        } finally {
            closeQuietly(fis);
            closeQuietly(fos);
            try {
                // release sits in a nested finally so it runs even if stop throws.
                encoder.stop();
            } finally {
                encoder.release();
            }
        }
    }

    // 每两个16位采样点保留一个，采样率减半
    private static byte[] downsample(byte[] input, int length) {
        // Keeps the first sample of each pair of 16-bit samples, so 320 bytes (160 samples, 10 ms
        // at 16 kHz) become 160 bytes (80 samples, 10 ms at 8 kHz). length must be a multiple of 4
        // so each step has a full pair.
        byte[] output = new byte[length / 2];
        for (int i = 0, j = 0; i < length; i += 4, j += 2) {
            output[j] = input[i];
            output[j + 1] = input[i + 1];
        }
        return output;
    }

    /**
     * Holds the last non-empty text that query received, for callers that read it after
     * recognition.
     */
    public static String getVoiceToString() {
        Log.d("ParseAudio","getVoiceToString voiceToString="+voiceToString);
        return voiceToString;
    }

    public static void setVoiceToString(String voiceToString) {
        ParseAudio.voiceToString = voiceToString;
        Log.d("ParseAudio","setVoiceToString voiceToString="+ParseAudio.voiceToString);
    }
}
