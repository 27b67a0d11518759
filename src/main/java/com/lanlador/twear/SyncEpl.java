/*
 * Downloads a file over HTTP into the app's external pictures directory on a worker thread, then
 * sends it to the watch over BLE in 210-byte chunks. getEplFile starts the download, and its
 * callback calls sendEpl, which prepends a 210-byte header and hands the buffer to sendCmd.
 * setData then sends one chunk and calls itself again from that chunk's success callback. The
 * inSync flag is shared by all of these and by the main-thread handler, and clearing it stops the
 * chain once the chunk in flight is answered. The fields data, group, mod and currentGroup hold
 * the progress of one transfer at a time.
 */
package com.lanlador.twear;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.lanlador.sdk.Watch;
import com.lanlador.sdk.ble.BleCmd;
import com.lanlador.sdk.callback.BleCallback;
import com.lanlador.sdk.common.BitUtil;
import com.lanlador.sdk.exception.BleException;
import com.lanlador.twear.common.OnResultCallBack;
import com.lanlador.twear.service.HttpService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class SyncEpl {
    private String TAG = "SyncEpl";
    private boolean inSync;
    private Context context;
    /**
     * Set by the first getInstance call, so that call's context is the one kept for all later
     * callers.
     */
    private static SyncEpl instance;


    public SyncEpl(Context context) {
        this.context=context;

    }




    public void getEplFile(){
        // The directory is created up front so the download target below has a parent folder.
        String directoryPath = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/EPL/";
        File directory = new File(directoryPath);
        if (!directory.exists()) {
            directory.mkdirs();
        }
        // The download runs off the calling thread; the callback below starts the BLE send once
        // the file is on disk.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String dfp = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/EPL/f1e1G7C7J7.pgl";
                HttpService.getInstance().downloadOTAFile("https://files.example/TempEvaluation2025Q1/f1e1G7C7J7.pgl", dfp, new OnResultCallBack() {
                    @Override
                    public void onResult(boolean isSuccess, Object result) {

                        if (context == null) {
                            return;
                        }
                        // A failed download sends nothing and leaves inSync unchanged.
                        if (isSuccess) {
                            Log.d(TAG, "=========================download success");
                            sendEpl(dfp);

                        } else {
                            Log.d(TAG, "=========================download fail");
                            return;
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Returns the whole file as one array, or null when the file is missing, has length zero, or
     * an IOException occurs while reading.
     */
    public byte[] readFileToByteArray(String filePath) {
        File file = new File(filePath);

        // 检查文件是否存在且非空
        if (!file.exists() || file.length() == 0) {
            Log.e(TAG,  "文件无效");
            return null;
        }

        try (FileInputStream fis = new FileInputStream(file);
             ByteArrayOutputStream bos = new ByteArrayOutputStream()) {

            byte[] buffer = new byte[1024];
            int len;
            // Copies in 1024-byte blocks until read returns -1 at end of file, so files of any
            // size are read completely.
            while ((len = fis.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            return bos.toByteArray();

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void sendEpl(String filePath){

        // A null or empty result ends the send here, before inSync is set, so no transfer starts.
        byte[] allContents  = readFileToByteArray(filePath);
        if (allContents == null || allContents.length==0){
            return;
        }
        Log.d(TAG, "epl allContents.length= " + allContents.length);
        // 210-byte header: command prefix, then the payload length big-endian at bytes 13..16
        byte[] hear = new byte[210];
        // Only the first 13 bytes come from BleCmd.getL1andL2Byte; the bytes after the length
        // field stay zero.
        System.arraycopy(BleCmd.getL1andL2Byte((byte) 2,(byte) 104,null ,0,1,1), 0, hear, 0, 13);

        hear[13] = (byte) ((allContents.length >> 24) & 0xFF);
        hear[14] = (byte) ((allContents.length >> 16) & 0xFF);
        hear[15] = (byte) ((allContents.length >> 8) & 0xFF);
        hear[16] = (byte) (allContents.length & 0xFF);

        // The payload starts at offset 210, so the header forms exactly the first chunk on its
        // own.
        byte[] data = new byte [allContents.length+210];
        System.arraycopy(hear, 0, data, 0, hear.length);
        System.arraycopy(allContents, 0, data, 210, allContents.length);

        // inSync must be true before sendCmd, or the first success callback would not continue to
        // the next chunk.
        inSync = true;
        // Example: a 500-byte payload gives 710 bytes, so z is 3, mo is 80 and totalGroup is 4:
        // three full chunks plus one of 80 bytes.
        int z = data.length / 210;
        int mo = data.length % 210;
        totalGroup = (z + (mo != 0 ? 1 : 0));
        sendCmd(data);
        Log.d(TAG, "epl data= "+BitUtil.parseByte2HexStr(data));
        Log.d(TAG, "epl totalGroup= " + totalGroup);

    }

    public static SyncEpl getInstance(Context context) {
        if(instance == null) {
            instance = new SyncEpl(context);
        }
        return instance;
    }


    public boolean isRun() {
        return inSync;
    }

    public void setRun(boolean run) {
        this.inSync = run;
    }
    /**
     * Runs on the main looper; any message it receives clears inSync, which halts the chunk chain
     * after the current callback.
     */
    Handler han=new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.e(TAG, "handler inSync="+inSync);

            if (inSync) {
                inSync = false;
            }
        }
    };


    private byte[] data;
    /**
     * group counts full 210-byte chunks, mod is the size of the trailing partial chunk, and
     * currentGroup is the index of the next chunk to send.
     */
    private int currentGroup, group, mod, totalGroup;
    private byte []groupBs, groupModBs;
    /**
     * Resets the chunk state for a new buffer and sends the first chunk; the rest follow from the
     * callbacks in setData.
     */
    public void sendCmd(byte[] bytes) {
        if (bytes == null) {
            Log.d(TAG, "[setData] data == null");
            return;
        }
        int z = bytes.length / 210;
        int mo = bytes.length % 210;
        group = z;
        mod = mo;
        groupBs = new byte[210];
        // Has length zero when the buffer is an exact multiple of 210, and is then never used.
        groupModBs = new byte[mod];
        data = bytes;
        currentGroup = 0;
        setData();
    }

    /**
     * Sends the chunk at currentGroup. Each success callback calls back in while inSync holds and
     * the watch did not answer 1, so chunks go out strictly one after another.
     */
    public void setData() {
        Log.d(TAG, "=============================================currentGroup="+currentGroup+",group="+group);
        if (currentGroup < group) {
            // Because group is at least 1 here, the data length is at least 210, so this branch
            // runs only when the buffer is exactly one chunk long.
            if(data.length<=210){
                Watch.getInstance().sendBmpCmd(data, new BleCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        Log.d(TAG, "==============================SyncReminder data.length <= maxMtuData");
                        if(result!=null){
                            int i=(int)result;
                            Log.d(TAG, "==============================result="+i);
                            // A result of 1 from the watch ends the transfer without sending the
                            // remaining chunks.
                            if (i==1){
                                inSync=false;
                                Log.d(TAG, "==============================0xEC result=1,inSync="+inSync);
                                return;
                            }
                        }
                        Log.e(TAG, "=========================inSync=" + inSync);

                        if (inSync) {
                            setData();
                        }
                    }

                    @Override
                    public void onFailure(BleException exception) {
                        Log.d(TAG, "==============================0xEC exception="+exception.getDescription());
                        inSync=false;
                    }
                });
                currentGroup++;
                return;
            }
            // Copies chunk currentGroup from offset currentGroup * 210 into the shared groupBs
            // array, which is overwritten for each chunk.
            System.arraycopy(data, currentGroup * 210, groupBs, 0, groupBs.length);
            Log.e(TAG, "data group= " + BitUtil.parseByte2HexStr(groupBs));
            Watch.getInstance().sendBmpCmd(groupBs, new BleCallback() {
                @Override
                public void onSuccess(Object result) {
                    Log.d(TAG, "==============================SyncReminder data.length > maxMtuData");

                    if(result!=null){
                        int i=(int)result;
                        Log.d(TAG, "==============================result="+i);
                        if (i==1){
                            inSync=false;
                            Log.d(TAG, "==============================0xEC result=1,inSync="+inSync);
                            return;
                        }
                    }
                    Log.e(TAG, "inSync=" + inSync);
                    if (inSync) {
                        setData();
                    }
                }

                @Override
                public void onFailure(BleException exception) {
                    Log.d(TAG, "==============================0xEC exception="+exception.getDescription());
                    inSync=false;
                }
            });
            currentGroup++;
        } else if(currentGroup == group) {
            if(mod!=0) {

                    System.arraycopy(data, group * 210, groupModBs, 0, groupModBs.length);
                    Log.e(TAG, "data1 group= " + BitUtil.parseByte2HexStr(groupModBs));
                    Watch.getInstance().sendBmpCmd(groupModBs, new BleCallback() {
                        @Override
                        public void onSuccess(Object result) {
                            Log.d(TAG, "==============================SyncReminder currentGroup == group");
                            if(result!=null){
                                int i=(int)result;
                                Log.d(TAG, "==============================result="+i);
                                if (i==1){
                                    inSync=false;
                                    Log.d(TAG, "==============================0xEC result=1,inSync="+inSync);
                                    return;
                                }
                            }
                            Log.e(TAG, "inSync=" + inSync);
                            if (inSync) {
                                    setData();
                            }
                        }
                        @Override
                        public void onFailure(BleException exception) {
                            Log.d(TAG, "==============================0xEC exception="+exception.getDescription());
                            inSync=false;
                        }
                    });
                    currentGroup++;
            }else{
                inSync=false;
            }
        }else{
            Log.d(TAG, "=============================================currentGroup > group,inSync=false");
            inSync=false;
        }
    }
}
