/*
 * Fetches a Weibo hot-search list over HTTP on a background thread, packs its entries into one
 * binary frame and streams that frame to a watch over BLE in 210-byte chunks. sendWeibo parses the
 * JSON with Gson and turns the hotgov entry and each non-ad realtime entry into a numbered,
 * labelled UTF-16LE record. It puts a 210-byte block in front, holding a 13-byte head and a length
 * table, and hands the frame to sendCmd. sendCmd splits the frame into full chunks plus a
 * remainder, and setData sends one chunk per call, calling itself again from each success
 * callback. The inSync flag gates that chain: a device result of 1, a failure or a message to the
 * handler clears it and stops further chunks.
 */
package com.lanlador.twear;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.lanlador.sdk.Watch;
import com.lanlador.sdk.ble.BleCmd;
import com.lanlador.sdk.callback.BleCallback;
import com.lanlador.sdk.common.BitUtil;
import com.lanlador.sdk.exception.BleException;
import com.lanlador.twear.common.OnResultCallBack;
import com.lanlador.twear.service.HttpService;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class SyncWeibo {
    private String TAG = "SyncWeibo";
    private Context  context;
    private boolean inSync;//是否正在发送数据
    /**
     * Whole frame being sent; sendCmd stores it and setData copies chunks out of it.
     */
    private byte[] data;
    /**
     * Single 210-byte buffer refilled for each full chunk in turn.
     */
    private byte[] groupBs;
    /**
     * Sized to mod, so it holds exactly the last partial chunk; it is empty when mod is 0.
     */
    private byte[] groupModBs;
    /**
     * Number of full 210-byte chunks in data; for a 710-byte frame this is 3 and mod is 80.
     */
    private int group;
    private int mod;
    /**
     * Index of the next chunk setData will send; it moves past group only after the remainder is
     * sent.
     */
    private int currentGroup;
    /**
     * Chunk count including a partial last chunk; it is computed in sendWeibo and only logged.
     */
    private int totalGroup;
    private static SyncWeibo instance;
    private static final int LABEL_NEW = 1;       // 对应 新
    private static final int LABEL_HOT = 2;       // 对应 热
    private static final int LABEL_EXPLOSIVE = 3; // 对应 爆
    private static final int LABEL_BOILING = 4;   // 对应 沸

    /**
     * Runs on the main looper; any message it receives clears inSync, so the next success callback
     * stops instead of calling setData.
     */
    Handler han = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.e(TAG, "handler inSync=" + inSync);
            if (inSync) {
                inSync = false;
            }
        }
    };

    /**
     * The HTTP query runs on a new thread, and only a successful result is forwarded to sendWeibo
     * as its toString text.
     */
    public void getWeiboResponseData() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpService.getInstance().getWeiboQuery(new OnResultCallBack() {
                    @Override
                    public void onResult(boolean isSuccess, Object data) {
                        Log.d(TAG, "" + isSuccess);

                        if (isSuccess) {
                            String resultStr = data.toString();
                            Log.d(TAG, "=========================resultStr=" + resultStr);
                            sendWeibo(resultStr);

                        }

                    }
                });
            }
        }).start();

    }

    public SyncWeibo(Context context) {
        this.context = context;
    }

    public void sendWeibo(String strJson) {

        // Expects data and realtime to be present in the JSON; if either is missing nothing is
        // sent.
        JsonResponse jsonResponse = new Gson().fromJson(strJson, JsonResponse.class);
        if (jsonResponse == null || jsonResponse.getData() == null
                || jsonResponse.getData().getRealtime() == null) {
            Log.d(TAG, "[sendWeibo] data or realtime missing");
            return;
        }
        List<NewsItem> newsItems = new ArrayList<>();

        // 添加 hotgov 项目作为第一个
        Hotgov hotgov = jsonResponse.getData().getHotgov();
        if (hotgov != null) {
            // The hotgov entry always gets number 0, whatever its is_ad value; the appended "\0"
            // becomes two zero bytes in UTF-16LE.
            newsItems.add(new NewsItem(0, convertLabelToProtocol(hotgov.getLabel()), hotgov.getWord() + "\0"));
        }

        // 添加 realtime 项目
        List<RealtimeItem> realtimeItems = jsonResponse.getData().getRealtime();

        List<RealtimeItem> finalRealTimeList = new ArrayList<>();

        for (RealtimeItem item : realtimeItems) {
            // Only entries with is_ad exactly 1 are dropped; any other value is kept.
            if (item.getIsAd() == 1)
                continue;
            finalRealTimeList.add(item);
        }

        for (int i = 0; i < finalRealTimeList.size();) {
            RealtimeItem item = finalRealTimeList.get(i);
            // ++i advances the loop and numbers the realtime items from 1, so three kept items
            // become records 1, 2 and 3 after hotgov's 0.
            newsItems.add(new NewsItem(++i, convertLabelToProtocol(item.getLabel()), item.getWord() + "\0"));
        }


        // With nothing to send, the method returns before inSync is touched.
        if (newsItems.size() == 0)
            return;

        // Generate Item Length Bytes: 使用大端序来写入事件长度
        ByteBuffer dataLength = ByteBuffer.allocate(newsItems.size() * 2 + 5);
        // Table layout is a count byte, a 4-byte content length, then 2 bytes per item, so 3 items
        // need 3*2+5 = 11 bytes. The count byte ignores byte order, and counts above 255 keep only
        // the low 8 bits.
        dataLength.order(ByteOrder.LITTLE_ENDIAN);
        dataLength.put((byte) newsItems.size());
        // 更改为大端序
        ByteOrder originalOrder = dataLength.order(); // 保存原始字节序
        dataLength.order(ByteOrder.BIG_ENDIAN);

        // 计算 content 长度
        int contentLength = calculateContentLength(newsItems);
        dataLength.putInt(contentLength);


        for (NewsItem item : newsItems) {
            // Each item length is written as a big-endian short; for an item "AB" this is 8 (2
            // header bytes plus 6 text bytes).
            dataLength.putShort((short) item.getBytes().length);
        }

        // 恢复原始字节序
        dataLength.order(originalOrder);
        byte[] itemsLengthBytes = dataLength.array();


        // Generate Length Bytes
        byte[] lengthBytes = itemsLengthBytes;

        // Generate Head Bytes
        byte[] headBytes = BleCmd.getL1andL2Byte((byte) 2, (byte) 117, null, 0, 1, 1);

        // 头部(13 字节)与长度信息固定占用 210 字节
        byte[] combinedBytes = new byte[210];
        // Only the first 13 head bytes are used, and the length table follows at offset 13. The
        // rest of the 210 bytes stays zero. The table must fit in the 197 bytes left, so at most
        // 96 items (96*2+5 = 197); more makes arraycopy throw IndexOutOfBoundsException.
        System.arraycopy(headBytes, 0, combinedBytes, 0, 13);
        System.arraycopy(lengthBytes, 0, combinedBytes, 13, lengthBytes.length);

        // Generate Content Bytes
        ByteBuffer contentBuffer = ByteBuffer.allocate(contentLength);
        // Only whole byte arrays are put, so the order setting does not change the bytes.
        contentBuffer.order(ByteOrder.LITTLE_ENDIAN); // 确保使用小端序
        for (NewsItem item : newsItems) {
            contentBuffer.put(item.getBytes());
        }
        byte[] contentBytes = contentBuffer.array();

        // Combine all parts
        byte[] finalBytes = new byte[combinedBytes.length + contentBytes.length];
        System.arraycopy(combinedBytes, 0, finalBytes, 0, combinedBytes.length);
        System.arraycopy(contentBytes, 0, finalBytes, combinedBytes.length, contentBytes.length);

        // Set before sendCmd because each success callback calls setData again only while inSync
        // is true.
        inSync = true;

        // Ceiling division: 500 content bytes give a 710-byte frame, 710/210 = 3 with 80 left
        // over, so totalGroup is 4.
        totalGroup = (finalBytes.length / 210 + (finalBytes.length % 210 == 0 ? 0 : 1));
        sendCmd(finalBytes);


        Log.d(TAG, "weibo data= " + BitUtil.parseByte2HexStr(finalBytes));
        Log.d(TAG, "weibo totalGroup= " + totalGroup);
    }

    /**
     * Maps the four label characters to 1..4; null or any other text gives 0.
     */
    private int convertLabelToProtocol(String label) {
        if (label == null) return 0;

        switch (label) {
            case "新":
                return LABEL_NEW;
            case "热":
                return LABEL_HOT;
            case "爆":
                return LABEL_EXPLOSIVE;
            case "沸":
                return LABEL_BOILING;
            default:
                return 0;
        }
    }



    /**
     * Sums the record sizes; sendWeibo uses it both in the length table and to size the content
     * buffer.
     */
    private int calculateContentLength(List<NewsItem> newsItems) {
        int contentLength = 0;
        for (NewsItem item : newsItems) {
            contentLength += item.getBytes().length;
        }
        return contentLength;
    }

    /**
     * One record: number byte, label byte, then UTF-16LE text. The bytes are built once in the
     * constructor, so getBytes returns the same array each time.
     */
    private static class NewsItem {
        private final int number;
        private final int label;
        private final String content;
        private byte[] bytes;

        NewsItem(int number, int label, String content) {
            this.number = number;
            this.label = label;
            this.content = content;
            this.bytes = generateBytes();
        }

        private byte[] generateBytes() {
            byte[] contentBytes = content.getBytes(StandardCharsets.UTF_16LE);
            ByteBuffer buffer = ByteBuffer.allocate(contentBytes.length + 2);
            // The cast keeps only the low 8 bits, so item 256 would be written as 0.
            buffer.put((byte) number);
            buffer.put((byte) label);
            buffer.put(contentBytes);
            return buffer.array();
        }

        public byte[] getBytes() {
            return bytes;
        }
    }



    /**
     * Only the Context from the first call is kept; later calls return that instance and ignore
     * their argument.
     */
    public static SyncWeibo getInstance(Context context) {
        if (null == instance) {
            instance = new SyncWeibo(context);
        }
        return instance;
    }


    public boolean isRun() {
        return inSync;
    }

    /**
     * Setting false makes the next success callback end the transfer.
     */
    public void setRun(boolean inSync) {
        this.inSync = inSync;
    }



    /**
     * Resets the chunk state and sends the first chunk; it does not set inSync, so unless the
     * caller set it true, only one chunk goes out.
     */
    public void sendCmd( byte[] data) {
        if (data == null) {
            Log.d(TAG, "[setData] data == null");
            return;
        }

        // 计算步骤
        group = data.length / 210;
        mod = data.length % 210;
        groupBs = new byte[210];
        // When mod is 0 this array is empty and setData sends no remainder.
        groupModBs = new byte[mod];
        this.data = data;
        currentGroup=0;
        setData();


    }


    /**
     * Sends at most one chunk per call: a full chunk while currentGroup < group, then the
     * remainder, then clears inSync once nothing is left.
     */
    public void setData() {
        Log.d(TAG, "=============================================currentGroup=" + currentGroup + ",group=" + group);
        //数据大于maxMtuData字节的循环发送
        if (currentGroup < group) {
            // With group at least 1 the frame has at least 210 bytes, so this branch is taken only
            // for a frame of exactly 210 bytes, which is sent whole.
            if (data.length <= 210) {

                Watch.getInstance().sendBmpCmd(data, new BleCallback() {
                    @Override
                    public void onSuccess( Object result) {

                        Log.d(TAG, "==============================SyncReminder data.length <= maxMtuData");
                        if (result != null) {
                            int result1 = (int) result;
                            Log.d(TAG, "==============================result=" + result1);
                            // A result of 1 ends the transfer; null or any other value continues.
                            // A non-Integer result makes the cast throw ClassCastException.
                            if (result1 == 1) {
                                inSync = false;
                                Log.d(TAG, "==============================0xEC result=1,inSync=" + inSync);
                                return;
                            }
                        }
                        Log.e(TAG,"=========================inSync="+inSync);
                        if (inSync) setData();
                    }

                    @Override
                    public void onFailure(BleException exception) {

                        Log.d(TAG, "==============================0xEC exception=" + exception.getDescription());
                        inSync = false;
                    }

                });
                // Advanced after the hand-off, so the setData call made from onSuccess picks the
                // following chunk.
                currentGroup++;
                return;
            }


            // Chunk currentGroup starts at currentGroup*210; chunk 2 of a 710-byte frame copies
            // bytes 420 to 629.
            System.arraycopy(data, currentGroup * 210, groupBs, 0, groupBs.length);
            Log.e(TAG, "data group= " + BitUtil.parseByte2HexStr(groupBs));

            Watch.getInstance().sendBmpCmd(groupBs, new BleCallback() {
                @Override
                public void onSuccess( Object result) {
                    Log.d(TAG, "==============================SyncReminder data.length > maxMtuData");
                    if (result != null) {
                        int result1 = (int) result;
                        Log.d(TAG, "==============================result=" + result1);
                        if (result1 == 1) {
                            inSync = false;
                            Log.d(TAG, "==============================0xEC result=1,inSync=" + inSync);
                            return;
                        }
                    }
                    Log.e(TAG,"inSync="+inSync);
                    if (inSync) setData();
                }

                @Override
                public void onFailure(BleException exception) {
                    Log.d(TAG, "==============================0xEC exception=" + exception.getDescription());
                    inSync = false;
                }

            });
            currentGroup++;
            return;
        }

        if (currentGroup == group) {
            // The remainder starts at group*210; for 710 bytes that is bytes 630 to 709.
            if (mod != 0) {
                System.arraycopy(data, group * 210, groupModBs, 0, groupModBs.length);
                Log.e(TAG, "data1 group= " + BitUtil.parseByte2HexStr(groupModBs));

                Watch.getInstance().sendBmpCmd(groupModBs, new BleCallback() {
                    @Override
                    public void onSuccess( Object result) {
                        Log.d(TAG, "==============================SyncReminder currentGroup == group");
                        if (result != null) {
                            int result1 = (int) result;
                            Log.d(TAG, "==============================result=" + result1);
                            if (result1 == 1) {
                                inSync = false;
                                Log.d(TAG, "==============================0xEC result=1,inSync=" + inSync);
                                return;
                            }
                        }
                        Log.e(TAG,"inSync="+inSync);
                        if (inSync) setData();
                    }

                    @Override
                    public void onFailure(BleException exception) {
                        Log.d(TAG, "==============================0xEC exception=" + exception.getDescription());
                        inSync = false;
                    }

                });
                currentGroup++;
            } else {
                // The frame was an exact multiple of 210, so all chunks are already sent.
                inSync = false;
            }
            return;
        }


        Log.d(TAG, "=============================================currentGroup > group,inSync=false");
        // Reached from the callback after the remainder succeeds, since currentGroup is then past
        // group.
        inSync = false;

    }

    /**
     * Gson fills these fields by their JSON names, hotgov and realtime.
     */
    public class Data {

        private Hotgov hotgov;
        private List<RealtimeItem> realtime;

        public Hotgov getHotgov() {
            return hotgov;
        }

        public List<RealtimeItem> getRealtime() {
            return realtime;
        }

        public void setHotgov(Hotgov hotgov) {
            this.hotgov = hotgov;
        }

        public void setRealtime(List<RealtimeItem> realtime) {
            this.realtime = realtime;
        }
    }


    /**
     * The JSON field icon_desc holds the label text that getLabel returns to
     * convertLabelToProtocol.
     */
    public class Hotgov {

        private int is_ad;
        private String word;
        private String icon_desc;

        public String getWord() {
            return word;
        }

        public String getLabel() {
            return icon_desc;
        }

        public int getIsAd(){
            return is_ad;
        }
    }




    /**
     * Filled by Gson from each element of the realtime array; is_ad decides whether sendWeibo
     * keeps it.
     */
    public class RealtimeItem {
        private String word;
        private String icon_desc;
        private int is_ad;


        public String getWord() {
            return word;
        }

        public String getLabel() {
            return icon_desc;
        }

        public int getIsAd(){
            return is_ad;
        }
    }

    /**
     * Top-level JSON shape; sendWeibo reads only data and never checks ok.
     */
    public class JsonResponse {
        private int ok;
        private Data data;

        public int getOk() {
            return ok;
        }

        public void setOk(int ok) {
            this.ok = ok;
        }

        public Data getData() {
            return data;
        }

        public void setData(Data data) {
            this.data = data;
        }
    }



}
