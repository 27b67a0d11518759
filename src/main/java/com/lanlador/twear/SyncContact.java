/*
 * Sends a contact list to the watch over BLE in chunks of up to 160 bytes, one chunk for each
 * success callback. sendContact builds the payload, sets the progress counters and inSync, then
 * calls sendCmd, which splits the payload and calls setData to send the current chunk. Each
 * successful write calls setData again for the next chunk. Progress is reported per chunk to the
 * listener. A 5-second main-looper timeout is re-armed on every send and reports failure if a
 * chunk does not complete in time.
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
import com.lanlador.twear.bean.ContactsInfo;

import java.util.ArrayList;

public class SyncContact {
    /**
     * Holds the single instance; getInstance keeps the Context from the first call and ignores any
     * Context passed later.
     */
    private static SyncContact instance = null;
    private Context context;
    private String TAG = "SyncContact";
    private OnSyncAlertListener syncAlertListener;

    private SyncContact(Context context) {
        this.context = context;
    }

    /**
     * This needs to be set before sendContact runs, because setCurrentProgress calls onProgress on
     * it without a null check.
     */
    public void setSyncAlertListener(OnSyncAlertListener syncAlertListener) {
        this.syncAlertListener = syncAlertListener;
    }


    public static SyncContact getInstance(Context context) {
        if (instance == null) {
            instance = new SyncContact(context);
        }
        return instance;
    }

    /**
     * Names are cut to 16 characters and numbers to 15. Each sos string goes through
     * Integer.parseInt, so a non-numeric value throws NumberFormatException before anything is
     * sent.
     */
    public void sendContact(ArrayList<ContactsInfo> mListData) {
        /**
         * 联系人 姓名长度
         * 位
         */
        int contactName = 16;
        /**
         * 联系人 电话号码长度
         */
        int contactNumber = 15;
        String[] contactsName = new String[mListData.size()];
        String[] contactNumbers = new String[mListData.size()];
        int[] sos = new int[mListData.size()];
        for (int i = 0; i < mListData.size(); i++) {
            contactsName[i] = mListData.get(i).getName().length() > contactName ? mListData.get(i).getName().substring(0, contactName) : mListData.get(i).getName();
            contactNumbers[i] = mListData.get(i).getPhone().length() > contactNumber ? mListData.get(i).getPhone().substring(0, contactNumber) : mListData.get(i).getPhone();
            sos[i] = Integer.parseInt(mListData.get(i).getSos());
        }
        //把开始的13个字节插入headLength包里
        byte[] headLength = new byte[contactName * 10];
        // Only the first 13 bytes of the command output go into the 160-byte headLength block; its
        // other 147 bytes stay zero.
        System.arraycopy(BleCmd.setContact(contactsName, contactNumbers, sos, (byte) 0x42), 0, headLength, 0, 13);
        byte[] data = BleCmd.setContact(contactsName, contactNumbers, sos, (byte) 0x42);
        Log.e(TAG, "data= " + BitUtil.parseByte2HexStr(data));

        int splitSize = contactName * 10;
        // The rest of the command starts at offset 160, so transferData is the command length
        // minus 13 plus 160; for a 313-byte command that is 460 bytes.
        byte[] transferData = new byte[(data.length - 13 + splitSize)];
        System.arraycopy(headLength, 0, transferData, 0, headLength.length);
        System.arraycopy(data, 13, transferData, splitSize, data.length - 13);

        Log.e(TAG, "dataHead= " + BitUtil.parseByte2HexStr(headLength));
        Log.e(TAG, "transferData= " + BitUtil.parseByte2HexStr(transferData));

        whichGroup = 0;
        // Rounds up: 460 bytes gives 2 full groups plus one group of 140 bytes, so totalGroup is
        // 3.
        totalGroup = transferData.length / 160;
        if (transferData.length % 160 != 0) {
            totalGroup += 1;
        }
        Log.e(TAG, "totalGroup=" + totalGroup + "transferData= " + BitUtil.parseByte2HexStr(transferData));
        // inSync has to be true before sending, because each success callback only moves on to the
        // next chunk while it is set.
        inSync = true;
        sendCmd(transferData);
    }

    public void sendCmd(byte[] data) {
        if (data == null) {
            Log.d(TAG, "[setData] data == null");
            return;
        }
        // group counts the full 160-byte chunks and mod the trailing remainder; currentGroup
        // restarts at 0 so setData begins with the first chunk.
        group = data.length / 160;
        mod = data.length % 160;
        groupBs = new byte[160];
        groupModBs = new byte[mod];
        this.data = data;
        currentGroup = 0;
        setData();
    }

    private byte[] data;
    private int group;
    private byte[] groupBs;
    private byte[] groupModBs;
    private int mod;
    private int currentGroup;
    public void setData(){
        // Re-arms the single timeout message on every call, so the 5-second limit applies to each
        // chunk rather than to the whole transfer.
        timeoutHandler.removeMessages(1);
        timeoutHandler.sendEmptyMessageDelayed(1, 5 * 1000);

        /*1、判断data是否不大于160 byte 是则直接发送
        2、判断当前已发送了多少次
        3、check 有否传完，没传完则继续传 传完了则判断有余数没有
        */
        if (currentGroup < group && data.length <= 160) {
            // This branch is reached only when data is exactly 160 bytes, because group is at
            // least 1 only from 160 bytes up; the whole array is sent as one chunk.
            Watch.getInstance().sendBmpCmd(data, new BleCallback() {
                @Override
                public void onSuccess(Object data) {
                    Log.e(TAG, "inSync=" + inSync);
                    if (inSync) {
                        // setData runs before the progress update, so on the last chunk the
                        // timeout it re-arms is then cancelled by setCurrentProgress reaching 100.
                        setData();
                        whichGroup = whichGroup + 1;
                        setCurrentProgress(whichGroup);
                    }
                }

                @Override
                public void onFailure(BleException exception) {

                }
            });
            // Incremented right after the write is queued, so the next setData call from the
            // callback picks the following chunk.
            currentGroup++;
        } else if (currentGroup < group && data.length > 160) {
            // Copies the chunk numbered currentGroup, 160 bytes starting at currentGroup*160, into
            // the reused groupBs buffer.
            System.arraycopy(data, currentGroup * 160, groupBs, 0, groupBs.length);

            Log.e(TAG, "data group= " + BitUtil.parseByte2HexStr(groupBs));
            Watch.getInstance().sendBmpCmd(groupBs, new BleCallback() {
                @Override
                public void onSuccess(Object data) {
                    Log.e(TAG, "inSync=" + inSync);
                    if (inSync) {
                        setData();
                        whichGroup = whichGroup + 1;
                        setCurrentProgress(whichGroup);
                    }
                }

                @Override
                public void onFailure(BleException exception) {

                }
            });
            currentGroup++;
        } else if (currentGroup == group) {
            // With mod at 0 the last full chunk already ended the data and nothing more is sent.
            // After the remainder is sent, currentGroup passes group, so any further setData call
            // matches no branch and only re-arms the timeout.
            if (mod != 0) {
                System.arraycopy(data, group * 160, groupModBs, 0, groupModBs.length);
                Log.e(TAG, "data1 group= " + BitUtil.parseByte2HexStr(groupModBs));
                Watch.getInstance().sendBmpCmd(groupModBs, new BleCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        Log.e(TAG, "inSync=" + inSync);
                        if (inSync) {
                            setData();
                            whichGroup = whichGroup + 1;
                            setCurrentProgress(whichGroup);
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


    private int whichGroup;
    private int totalGroup;

    private void setCurrentProgress(int index) {
        Log.e("setContact", "transfer index=" + index);
        // Integer percentage of chunks done; with totalGroup 3, indexes 1, 2 and 3 give 33, 66 and
        // 100.
        int progress = (int) ((index / (double) totalGroup) * 100);
        Log.e("setContact", "transfer index=" + index + "progress=" + progress);
        syncAlertListener.onProgress(progress);
        // Only a value of exactly 100 ends the transfer: the pending timeout is dropped and inSync
        // is cleared, which stops later callbacks from advancing.
        if (progress == 100) {
            timeoutHandler.removeMessages(1);
            inSync = false;
        }
    }

    private boolean inSync;

    public boolean isRun() {
        return inSync;
    }

    /**
     * Runs on the main thread when a chunk's 5-second timeout expires, ending the sync and
     * reporting failure; any callback that arrives later sees inSync false and does nothing.
     */
    Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            inSync = false;
            Log.e("syncdev", "synccontac");
            if (syncAlertListener != null) {
                syncAlertListener.onResult(false);
            }
        }
    };

    /**
     * Maps indexes 0 to 5 onto fixed codes: 2 maps to 6, 4 maps to 7, the rest keep their value,
     * and anything else maps to 0.
     */
    private int getPortocalIndex(int index) {
        switch (index) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 6;
            case 3:
                return 3;
            case 4:
                return 7;
            case 5:
                return 5;
            default:
                return 0;
        }

    }


    /**
     * onProgress receives a 0 to 100 percentage after each chunk; in this class onResult is called
     * only with false, from the timeout handler.
     */
    public interface OnSyncAlertListener {
        void onProgress(int progress);

        void onResult(boolean isSuccess);
    }
}
