/*
 * Sends a text file (an ebook) to the watch over BLE as a chain of packets of at most 160 bytes
 * each. sendEbook encodes the name and content, puts the header from BleCmd.setEbookHead in front
 * of the content, and hands the result to sendCmd, which splits it into packets. setData sends one
 * packet, and the success callback for that packet calls setData again. A 20-second main-looper
 * timer is restarted on every packet and reports failure if it runs out while inSync is still
 * true. setCurrentProgress turns the count of acknowledged packets into a percentage and reports
 * success at 100.
 */
package com.lanlador.twear;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.lanlador.sdk.Watch;
import com.lanlador.sdk.ble.BleCmd;
import com.lanlador.sdk.callback.BleCallback;
import com.lanlador.sdk.common.BitUtil;
import com.lanlador.sdk.exception.BleException;

import java.io.UnsupportedEncodingException;

public class SyncEbook {

    private String TAG = "SyncEbook";

    private Context context;

    private static SyncEbook instance;
    private byte[] data;

    /**
     * Counts the packets acknowledged during the whole transfer and drives the progress
     * percentage; only sendEbook resets it to zero.
     */
    private int whichGroup;
    /**
     * Number of full 160-byte packets, set by sendCmd; mod holds the bytes left over for one final
     * short packet.
     */
    private int group;
    private int mod;
    private byte[] groupBs;
    private byte[] groupModBs;

    /**
     * Index of the next packet setData will send; it rises after each send, and the branches in
     * setData compare it with group.
     */
    private int currentGroup;
    private int totalGroup;

    private OnSyncAlertListener syncAlertListener;
    private boolean inSync;

    public void setSyncAlertListener(OnSyncAlertListener syncAlertListener) {
        this.syncAlertListener = syncAlertListener;
    }

    public interface OnSyncAlertListener {
        void onResult(boolean success);

        void onProgress(int progress);
    }

    /**
     * Watchdog for message 1: if no packet is sent within 20 s while inSync is true, it clears
     * inSync and reports failure once.
     */
    Handler han = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.e("setContact", "handler inSync=" + inSync);
            if (inSync) {
                inSync = false;
                if (syncAlertListener != null) {
                    syncAlertListener.onResult(false);
                }
            }
        }
    };


    private SyncEbook(Context context) {
        this.context = context;
    }


    /**
     * Only the context from the first call is kept; arguments to later calls are ignored.
     */
    public static SyncEbook getInstance(Context context) {
        if (instance == null) {
            instance = new SyncEbook(context);
        }
        return instance;
    }

    public void sendEbook(String fileName, String fileContent) {
        Log.e(TAG, "sendEbook fileName=" + fileName);
        byte[] fileBs = null;
        byte[] nameBs = null;
        try {
            // UTF-16 little-endian with no byte order mark, so each UTF-16 code unit becomes two
            // bytes.
            fileBs = fileContent.getBytes("UnicodeLittleUnmarked");
            nameBs = fileName.getBytes("UnicodeLittleUnmarked");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            if (syncAlertListener != null) {
                syncAlertListener.onResult(false);
            }
            return;
        }
        // Set before the first packet because success callbacks only continue the chain, and the
        // timeout only reports failure, while this flag is true.
        inSync = true;
        byte[] dataHead = BleCmd.setEbookHead(fileBs, nameBs);
        Log.e(TAG, "dataHead= " + BitUtil.parseByte2HexStr(dataHead));
        byte[] data = new byte[fileBs.length + dataHead.length];
        System.arraycopy(dataHead, 0, data, 0, dataHead.length);
        System.arraycopy(fileBs, 0, data, dataHead.length, fileBs.length);
        whichGroup = 0;
        // Ceiling division: 350 bytes gives 2 full packets plus 1 partial, so 3; exactly 320 bytes
        // gives 2.
        totalGroup = data.length / 160 + ((data.length % 160 == 0) ? 0 : 1);
        sendCmd(data);
    }

    /**
     * Resets only the packet cursor; whichGroup and totalGroup are set by sendEbook, so calling
     * this directly uses whatever progress state is left from the last ebook.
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

    public void setData() {
        // Restarts the watchdog on every packet, so the 20 s limit applies to each packet rather
        // than to the whole transfer.
        han.removeMessages(1);
        han.sendEmptyMessageDelayed(1, 20 * 1000);
        if (currentGroup < group) {
            // Because group is at least 1 here, this branch is taken only when the payload is
            // exactly 160 bytes, and the whole array is then sent.
            if (data.length <= 160) {
                // the whole payload fits into a single packet
                Watch.getInstance().sendBmpCmd(data, new BleCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        Log.e(TAG, "inSync=" + inSync);
                        // Calling setRun(false) stops the chain here: the next packet is not sent,
                        // and the pending timeout then finds inSync false.
                        if (inSync) {
                            whichGroup++;
                            setCurrentProgress(whichGroup);
                            setData();
                        }
                    }

                    @Override
                    public void onFailure(BleException exception) {

                    }
                });
                currentGroup++;
            } else {
                System.arraycopy(data, currentGroup * groupBs.length, groupBs, 0, groupBs.length);
                Log.e(TAG, "data group= " + BitUtil.parseByte2HexStr(groupBs));

                Watch.getInstance().sendBmpCmd(groupBs, new BleCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        Log.e(TAG, "inSync=" + inSync);
                        if (inSync) {
                            whichGroup++;
                            setCurrentProgress(whichGroup);
                            setData();
                        }
                    }

                    @Override
                    public void onFailure(BleException exception) {

                    }
                });
                currentGroup++;
            }
        } else if (currentGroup == group && mod != 0) {
            System.arraycopy(data, currentGroup * groupBs.length, groupModBs, 0, groupModBs.length);
            Log.e(TAG, "data1 group= " + BitUtil.parseByte2HexStr(groupModBs));

            Watch.getInstance().sendBmpCmd(groupModBs, new BleCallback() {
                @Override
                public void onSuccess(Object data) {
                    Log.e(TAG, "inSync=" + inSync);
                    if (inSync) {
                        whichGroup++;
                        setCurrentProgress(whichGroup);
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

    private void setCurrentProgress(int whichGroup) {
        Log.e("setContact", "transfer index=" + whichGroup);
        // Truncating percentage: with 3 packets the values are 33, 66 and then 100. It reaches 100
        // only when whichGroup equals totalGroup.
        int progress = (int) (whichGroup / (double) totalGroup * 100);
        Log.e("setContact", "transfer index=" + whichGroup + "progress=" + progress);
        if (syncAlertListener != null) {
            syncAlertListener.onProgress(progress);
        }
        // After success the caller's setData call arms the timer again, but it does nothing
        // because inSync is already false.
        if (progress == 100) {
            han.removeMessages(1);
            inSync = false;
            if (syncAlertListener != null) {
                syncAlertListener.onResult(true);
            }
        }
    }

    public boolean isRun() {
        return inSync;
    }

    public void setRun(boolean run) {
        inSync = run;
    }
}
