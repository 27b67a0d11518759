/*
 * Sends a sport record to the watch in chunks of at most 160 bytes and reports progress and the
 * result to a listener; with needMap 1, a bitmap turned into lattice bytes follows a header.
 * sendBmp builds the payload, sendCmd splits it, and setData sends one chunk, then calls itself
 * again from each success callback. A five-second timeout on the main looper is re-armed for each
 * chunk and reports failure, while setCurrentProgress reports success. All of this state lives in
 * one shared singleton.
 */
package com.lanlador.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.lanlador.sdk.ble.BleCmd;
import com.lanlador.sdk.bmp.BmpManager;
import com.lanlador.sdk.callback.BleCallback;
import com.lanlador.sdk.common.BitUtil;
import com.lanlador.sdk.exception.BleException;
import com.lanlador.sdk.listener.HDFSportTransListener;

/**
 * 类描述：   //运动传输
 */
public class SyncSport {


    private Context context;
    private String TAG = "SyncSport";
    private static SyncSport instance;
    private BmpManager bmpManager;

    /**
     * Replaced by each accepted sendBmp call and read by the timeout handler and
     * setCurrentProgress; it may be null.
     */
    private HDFSportTransListener sportTransListener;

    private SyncSport(Context context) {
        this.context = context;
        bmpManager = new BmpManager(context);
    }

    /**
     * The context of the first call is kept, and context arguments on later calls are ignored.
     */
    public static SyncSport getInstance(Context context) {
        if (instance == null)
            instance = new SyncSport(context);
        return instance;
    }

    // true while a map transfer is running; further sendBmp calls are ignored
    private boolean isTransferMap = false;

    /**
     * If the bitmap yields no lattice, nothing is sent and no result is reported, although the
     * listener has already been replaced.
     */
    public void sendBmp(String sportDate, int mode,
                        int steps,
                        int disIntegers,
                        int disDecimals,
                        int calIntegers,
                        int calDecimals,
                        int time,
                        int paceIntegers,
                        int paceDecimals,
                        int bpmAvg,
                        int status,
                        int needMap,
                        int needSave,
                        Bitmap bitmap,
                        HDFSportTransListener sportTransListener) {
        Log.e(TAG, "isTransferMap= " + isTransferMap);
        // Only a map transfer (needMap == 1) sets this flag, so plain sport records never block
        // later calls.
        if (isTransferMap) return;
        this.sportTransListener = sportTransListener;
        byte[] transferData;
        if (needMap == 1) {
            byte[] byteTransfer = bmpManager.bmpToLattice(bitmap);
            if (byteTransfer == null) {
                return;
            }
            isTransferMap = true;
            byte[] dataHead = BleCmd.setSportHead(byteTransfer,
                    sportDate,
                    mode,
                    steps,
                    disIntegers,
                    disDecimals,
                    calIntegers, calDecimals,
                    time,
                    paceIntegers, paceDecimals,
                    bpmAvg,
                    status,
                    needMap,
                    needSave);
            Log.e(TAG, "dataHead data= " + BitUtil.parseByte2HexStr(dataHead));
            transferData = new byte[dataHead.length + byteTransfer.length];
            System.arraycopy(dataHead, 0, transferData, 0, dataHead.length);
            System.arraycopy(byteTransfer, 0, transferData, dataHead.length, byteTransfer.length);
        } else {
            transferData = BleCmd.setSport(sportDate, mode, steps,
                    disIntegers, disDecimals,
                    calIntegers, calDecimals,
                    time,
                    paceIntegers, paceDecimals,
                    bpmAvg,
                    status,
                    needMap,
                    needSave);
        }

        Log.e(TAG, "transferData= " + BitUtil.parseByte2HexStr(transferData));
        // inSync and whichGroup must be set before sendCmd, because the success callbacks continue
        // only while inSync is true, and they count acknowledged chunks up from zero.
        inSync = true;
        whichGroup = 0;
        // The count rounds up: 350 bytes give group 2 and mod 30, so totalGroup is 3. An empty
        // payload gives 0, sends nothing and ends through the timeout with onResult(false).
        int group = transferData.length / 160;
        int mod = transferData.length % 160;
        this.totalGroup = group + (mod == 0 ? 0 : 1);//总共多少包
        sendCmd(transferData);
    }

    /**
     * Cleared on success or on timeout; success callbacks that arrive after that send nothing
     * more.
     */
    private boolean inSync;
    private int totalGroup;
    private int group;
    private int mod;
    private byte[] groupBs;
    private byte[] groupModBs;

    private int whichGroup;

    /**
     * On its own it sets neither inSync nor totalGroup, so a direct call made while inSync is
     * false stops after the first chunk.
     */
    public void sendCmd(byte[] data) {
        if (data == null) {
            Log.d(TAG, "[setData] data == null");
            return;
        }
        group = data.length / 160;
        mod = data.length % 160;
        groupBs = new byte[160];
        groupModBs = new byte[mod];
        this.data = data;
        currentGroup = 0;
        setData();
    }

    private int currentGroup;
    private byte[] data;

    /**
     * Ignores msg.what, so any message counts as the timeout; it fails only a transfer that is
     * still marked inSync.
     */
    Handler han = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (inSync) {
                inSync = false;
                isTransferMap = false;
                if (sportTransListener != null) {
                    // The result is reported only when a listener was given.
                    sportTransListener.onResult(false);
                }
            }
        }
    };

    /**
     * The timeout is re-armed first, so a transfer fails only after five seconds pass without a
     * new chunk. Chunks below group are 160-byte slices copied into the reused groupBs. Chunk
     * number group is the remainder and is sent only when mod is non-zero.
     */
    public void setData() {
        han.removeMessages(1);
        han.sendEmptyMessageDelayed(1, 5000);
        if (currentGroup < group) {
            // Reached only for a payload of exactly 160 bytes (group 1, mod 0), which is sent
            // whole.
            if (data.length <= 160) {//数据只有一包
                Watch.getInstance().sendBmpCmd(data, new BleCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        Log.e(TAG, "inSync=" + inSync);
                        if (inSync) {
                            whichGroup++;
                            setCurrentProgress(whichGroup);
                            setData();
                        }
                    }

                    // A failed chunk ends the chain of sends, and the pending timeout then reports
                    // onResult(false).
                    @Override
                    public void onFailure(BleException exception) {

                    }
                });
                currentGroup++;
            } else {
                System.arraycopy(data, currentGroup * 160, groupBs, 0, groupBs.length);
                Log.e(TAG, "data group= " + BitUtil.parseByte2HexStr(groupBs));
                Watch.getInstance().sendBmpCmd(groupBs, new BleCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        Log.e(TAG, "inSync=" + inSync);
                        if (inSync) {
                            whichGroup++;
                            setCurrentProgress(whichGroup);
                            setData();
                        }
                    }

                    @Override
                    public void onFailure(BleException exception) {
                        Log.e(TAG, "onFailure ");
                    }
                });
                currentGroup++;
            }
        } else if (currentGroup == group) {
            if (mod != 0) {
                System.arraycopy(data, group * 160, groupModBs, 0, groupModBs.length);
                Log.e(TAG, "data1 group= " + BitUtil.parseByte2HexStr(groupModBs));
                Watch.getInstance().sendBmpCmd(groupModBs, new BleCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        Log.e(TAG, "inSync=" + inSync);
                        if (inSync) {
                            whichGroup++;
                            setCurrentProgress(whichGroup);
                            // After the last chunk, here or in the callbacks above,
                            // setCurrentProgress has already cleared inSync, so the timeout that
                            // this call re-arms reports nothing.
                            setData();
                        }
                    }

                    @Override
                    public void onFailure(BleException exception) {

                    }
                });
                currentGroup++;
            }
        }
    }

    private int screenWidth;


    private int screenHeight;

    /**
     * Truncates to a whole percent: with totalGroup 3 the values are 33, 66 and 100. Only index ==
     * totalGroup reaches 100, which cancels the timeout, clears both flags and reports
     * onResult(true).
     */
    private void setCurrentProgress(int index) {
        Log.e(TAG, "transfer index=" + index);
        int progress = (int) (((double) index / totalGroup) * 100);
        Log.e(TAG, "transfer index=" + index + "progress=" + progress);
        if (sportTransListener != null) {
            sportTransListener.onProgress(progress);
        }
        if (progress == 100) {
            han.removeMessages(1);
            inSync = false;
            isTransferMap = false;
            if (sportTransListener != null) {
                sportTransListener.onResult(true);
            }
        }
    }

    /**
     * Also true while a plain record without a map is being sent.
     */
    public boolean isRun() {
        return inSync;
    }
}
