package com.lanlador.twear.gpt.main;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.lanlador.applib.utils.SPUtil;
import com.lanlador.sdk.Watch;
import com.lanlador.sdk.ble.BleCmd;
import com.lanlador.sdk.callback.BleCallback;
import com.lanlador.sdk.common.BitUtil;
import com.lanlador.sdk.exception.BleException;
import com.lanlador.twear.IbandDB;
import com.lanlador.twear.bmp.BmpManager;
import com.lanlador.twear.gpt.bean.ToDoReminderModel;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class SyncReminder {

    private static final String GPT_USE_CODE = "UnicodeLittleUnmarked";

    private static final int CALENDAR_AUDIO_TYPE = 14;

    private static final int maxAviData = 210;

    private static final String WENXIN_GENERATING_KEY = "wenxin_generating";

    private static SyncReminder instance;

    private String TAG = "SyncReminder";

    private Context context;

    private OnSyncReminderListener syncReminderListener;

    private BmpManager bmpManager ;

    private boolean inSync;

    private boolean inSyncAudio;

    public SyncReminder(Context context) {
        this.context = context;
        bmpManager = new BmpManager(context);
    }

    public static SyncReminder getInstance(Context context) {
        if (instance == null) {
            instance = new SyncReminder(context);
        }
        return instance;
    }

    public void setSyncReminderListener(OnSyncReminderListener syncReminderListener) {
        this.syncReminderListener = syncReminderListener;
    }

    Handler han = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.e(TAG, "handler inSync="+inSync);
            if (inSync) {
                inSync = false;
                if (syncReminderListener != null) {
                    syncReminderListener.onResult(false);
                }
            }
        }
    };

    public interface OnSyncReminderListener {
        void onResult(boolean isSuccess);

        void onProgress(int progress);

    }

    public boolean isRun() {
        return inSync;
    }

    public void setRun(boolean run) {
        inSync = run;
    }

    public void sendReminder(){
        // 获取提醒列表
        List<ToDoReminderModel> list = IbandDB.getInstance().getAscAll();
        Log.d(TAG,"list.size=========="+ list.size());

        if(list.size() > 0) {

            if (list.size() <= 5) {
                long messageContentTotal;
                int sendContentLen, receiveContentLen, msgID, scheduleTotal;
                byte[] scheduleInfo = null;
                scheduleTotal = list.size();
                scheduleInfo = new byte[scheduleTotal * 10];
                messageContentTotal = 0;
                String time1 = "";
                for (int i = 0; i < scheduleTotal; i++) {
                    msgID = list.get(i).getId();
                    sendContentLen = list.get(i).getTitle().length();
                    receiveContentLen = list.get(i).getContent().length();
                    sendContentLen = sendContentLen <= 30 ? sendContentLen + 1 : 33;
                    receiveContentLen = receiveContentLen <= 300 ? receiveContentLen + 1 : 303;
                    messageContentTotal += sendContentLen + receiveContentLen;

                    Log.d(TAG, "========================================sendMsg=" + list.get(i).getTitle() + ",receiveMsg=" + list.get(i).getContent());
                    Log.d(TAG, "========================================sendContentLen=" + sendContentLen + ",receiveContentLen=" + receiveContentLen);

                    Log.d(TAG, "========================================第[" + i + "]条，messageContentTotal=" + messageContentTotal);

                    time1 = list.get(i).getTime();
                    String[] timeSplit = time1.split("\\s+");
                    String ymdString = timeSplit[0];
                    String timeString = timeSplit[1];
                    String[] dd = ymdString.split("-");
                    String[] tt = timeString.split(":");
                    byte receive[] = new byte[]{
                            (byte) msgID,
                            (byte) sendContentLen,
                            (byte) (receiveContentLen & 0xFF),
                            (byte) ((receiveContentLen >> 8) & 0xFF),
                            (byte) (Integer.valueOf(dd[0]) - 2000),
                            (byte) Integer.valueOf(dd[1]).intValue(),
                            (byte) Integer.valueOf(dd[2]).intValue(),
                            (byte) Integer.valueOf(tt[0]).intValue(),
                            (byte) Integer.valueOf(tt[1]).intValue(),
                            (byte) 0x00
                    };
                    System.arraycopy(receive, 0, scheduleInfo, i * 10, receive.length);
                }
                Log.d(TAG, "========================================messageContentTotal=" + messageContentTotal);
                byte[] dataInfoSend = new byte[(int) messageContentTotal * 2];
                byte[] contents;
                int off = 0;
                for (int j = 0; j < scheduleTotal; j++) {
                    byte[] contentsSend = new byte[0];
                    byte[] contentsReceive = new byte[0];
                    int sendLength = list.get(j).getTitle().length();
                    int receiveLength = list.get(j).getContent().length();
                    try {

                        if (sendLength <= 30) {
                            contentsSend = (list.get(j).getTitle() + "\u0000").getBytes(GPT_USE_CODE);
                        } else {
                            String str = list.get(j).getTitle().substring(0, 29) + "...\u0000";
                            contentsSend = str.getBytes(GPT_USE_CODE);
                        }
                        if (receiveLength <= 300) {
                            contentsReceive = (list.get(j).getContent() + "\u0000").getBytes(GPT_USE_CODE);
                        } else {
                            String receive = (list.get(j).getContent().substring(0, 299) + "...\u0000");
                            contentsReceive = receive.getBytes(GPT_USE_CODE);
                        }

                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    Log.d(TAG, "========================================contentsSend.length=" + contentsSend.length + ",contentsReceive.length=" + contentsReceive.length);

                    contents = new byte[contentsSend.length + contentsReceive.length];
                    System.arraycopy(contentsSend, 0, contents, 0, contentsSend.length);
                    System.arraycopy(contentsReceive, 0, contents, contentsSend.length, contentsReceive.length);
                    System.arraycopy(contents, 0, dataInfoSend, off, contents.length);
                    off += contents.length;
                }
                byte[] data1 = new byte[210];
                int allLength = dataInfoSend.length + 210;
                byte[] allContent = new byte[allLength];
                System.arraycopy(BleCmd.getL1andL2Byte((byte) CALENDAR_AUDIO_TYPE, (byte) 0xEC, null, 0, 1, 1), 0, data1, 0, 13);
                data1[13] = (byte) scheduleTotal;
                data1[14] = (byte) ((dataInfoSend.length >> 24) & 0xFF);
                data1[15] = (byte) ((dataInfoSend.length >> 16) & 0xFF);
                data1[16] = (byte) ((dataInfoSend.length >> 8) & 0xFF);
                data1[17] = (byte) (dataInfoSend.length & 0xFF);
                System.arraycopy(scheduleInfo, 0, data1, 18, scheduleInfo.length);
                totalGroupAudio = allContent.length / maxAviData + (allContent.length % maxAviData == 0 ? 0 : 1);
                System.arraycopy(data1, 0, allContent, 0, data1.length);
                System.arraycopy(dataInfoSend, 0, allContent, data1.length, dataInfoSend.length);

                inSync = true;
                sendCmd(allContent);
                Log.d(TAG, "发送待办事项数据= "+BitUtil.parseByte2HexStr(allContent));
                Log.d(TAG, "待办事项totalGroup= "+totalGroupAudio);
                Log.d(TAG, "待办事项总条数= "+scheduleTotal);

            } else {

                List<ToDoReminderModel> sendList = getSendList(list);

                long messageContentTotal;
                int sendContentLen, receiveContentLen, msgID, scheduleTotal;
                byte[] scheduleInfo = null;
                scheduleTotal = 5;
                scheduleInfo = new byte[scheduleTotal * 10];
                messageContentTotal = 0;
                String time1 = "";
                for (int i = 0; i < scheduleTotal; i++) {
                    msgID = sendList.get(i).getId();
                    sendContentLen = sendList.get(i).getTitle().length();
                    receiveContentLen = sendList.get(i).getContent().length();
                    sendContentLen = sendContentLen <= 30 ? sendContentLen + 1 : 33;
                    receiveContentLen = receiveContentLen <= 300 ? receiveContentLen + 1 : 303;
                    messageContentTotal += sendContentLen + receiveContentLen;

                    time1 = sendList.get(i).getTime();
                    String[] timeSplit = time1.split("\\s+");
                    String ymdString = timeSplit[0];
                    String timeString = timeSplit[1];
                    String[] dd = ymdString.split("-");
                    String[] tt = timeString.split(":");
                    byte receive[] = new byte[]{
                            (byte) msgID,
                            (byte) sendContentLen,
                            (byte) (receiveContentLen & 0xFF),
                            (byte) ((receiveContentLen >> 8) & 0xFF),
                            (byte) (Integer.valueOf(dd[0]) - 2000),
                            (byte) Integer.valueOf(dd[1]).intValue(),
                            (byte) Integer.valueOf(dd[2]).intValue(),
                            (byte) Integer.valueOf(tt[0]).intValue(),
                            (byte) Integer.valueOf(tt[1]).intValue(),
                            (byte) 0x00
                    };
                    System.arraycopy(receive, 0, scheduleInfo, i * 10, receive.length);
                }
                byte[] dataInfoSend = new byte[(int) messageContentTotal * 2];
                byte[] contents;
                int off1 = 0;
                for (int j = 0; j < scheduleTotal; j++) {
                    byte[] contentsSend = new byte[0];
                    byte[] contentsReceive = new byte[0];
                    int sendLength = sendList.get(j).getTitle().length();
                    int receiveLength = sendList.get(j).getContent().length();
                    try {

                        if (sendLength <= 30) {
                            contentsSend = (list.get(j).getTitle() + "\u0000").getBytes(GPT_USE_CODE);
                        } else {
                            String str = list.get(j).getTitle().substring(0, 29) + "...\u0000";
                            contentsSend = str.getBytes(GPT_USE_CODE);
                        }
                        if (receiveLength <= 300) {
                            contentsReceive = (list.get(j).getContent() + "\u0000").getBytes(GPT_USE_CODE);
                        } else {
                            String receive = (list.get(j).getContent().substring(0, 299) + "...\u0000");
                            contentsReceive = receive.getBytes(GPT_USE_CODE);
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    contents = new byte[contentsSend.length + contentsReceive.length];
                    System.arraycopy(contentsSend, 0, contents, 0, contentsSend.length);
                    System.arraycopy(contentsReceive, 0, contents, contentsSend.length, contentsReceive.length);
                    System.arraycopy(contents, 0, dataInfoSend, off1, contents.length);
                    off1 += contents.length;
                }
                byte[] data1 = new byte[210];
                int allLength = dataInfoSend.length + 210;
                byte[] allContent = new byte[allLength];
                System.arraycopy(BleCmd.getL1andL2Byte((byte) CALENDAR_AUDIO_TYPE, (byte) 0xEC, null, 0, 1, 1), 0, data1, 0, 13);
                data1[13] = (byte) scheduleTotal;
                data1[14] = (byte) ((dataInfoSend.length >> 24) & 0xFF);
                data1[15] = (byte) ((dataInfoSend.length >> 16) & 0xFF);
                data1[16] = (byte) ((dataInfoSend.length >> 8) & 0xFF);
                data1[17] = (byte) (dataInfoSend.length & 0xFF);
                System.arraycopy(scheduleInfo, 0, data1, 18, scheduleInfo.length);
                totalGroupAudio = allContent.length / maxAviData + (allContent.length % maxAviData == 0 ? 0 : 1);
                System.arraycopy(data1, 0, allContent, 0, data1.length);
                System.arraycopy(dataInfoSend, 0, allContent, data1.length, dataInfoSend.length);

                inSync = true;
                sendCmd(allContent);
                Log.d(TAG, "发送待办事项数据= "+BitUtil.parseByte2HexStr(allContent));
                Log.d(TAG, "待办事项totalGroup= "+totalGroupAudio);
                Log.d(TAG, "待办事项总条数= "+scheduleTotal);
            }

        }else{

            // 删除最后一条
            Log.d(TAG,"删除最后一条==========");

            byte[] allContent = new byte[210];
            byte[] data1 = new byte[210];
            System.arraycopy(BleCmd.getL1andL2Byte((byte) CALENDAR_AUDIO_TYPE, (byte) 0xEC, null, 0, 1, 1), 0, data1, 0, 13);
            System.arraycopy(data1, 0, allContent, 0, data1.length);

            inSync = true;
            totalGroupAudio = 1;
            sendCmd(allContent);
        }
    }

    public List<ToDoReminderModel> getSendList(List<ToDoReminderModel> list){
        List<ToDoReminderModel> sendList = new ArrayList<>();
        for(int i=0; i<list.size(); i++){
            if(i<5){
                sendList.add(list.get(i));
            }
        }
        return sendList;
    }

    public void sendCmd(byte[] data) {
        if (data == null) {
            Log.d(TAG, "[setData] data == null");
            return;
        }

        // 总共包数
        group = data.length / maxAviData;
        // 剩余字节数
        mod = data.length % maxAviData;
        groupBs = new byte[maxAviData];
        groupModBs = new byte[mod];

        this.data = data;
        currentGroup = 0;

        setData();
    }

    private int mod;
    private int group;
    private int currentGroup;
    private int totalGroup;
    private int totalGroupAudio;
    private int whichGroup;
    private byte[] data, groupBs, groupModBs;

    public void setData() {

        Log.d(TAG, "=============================================currentGroup=" + currentGroup + ",group=" + group);

        if (currentGroup < group && data.length <= maxAviData){
            Watch.getInstance().sendBmpCmd(data, new BleCallback() {
                @Override
                public void onSuccess(Object o) {
                    Log.d(TAG, "==============================SyncReminder data.length <= maxMtuData");
                    if (o != null) {
                        int result = (int) o;
                        Log.d(TAG, "==============================result=" + result);
                        if (result == 1) {

                            inSync = false;

                            Log.d(TAG, "==============================0xEC result=1,inSync=" + inSync);

                            if (syncReminderListener != null) {
                                syncReminderListener.onResult(true);
                            }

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
                    Log.d(TAG, "==============================0xEC exception=" + exception.getDescription());
                    inSync = false;

                    if (syncReminderListener != null) {
                        syncReminderListener.onResult(false);
                    }
                }
            });
            currentGroup++;
        } else if (currentGroup < group) {
            System.arraycopy(data, currentGroup * maxAviData, groupBs, 0, groupBs.length);
            Log.e(TAG, "data group= "+BitUtil.parseByte2HexStr(groupBs));
            Watch.getInstance().sendBmpCmd(groupBs, new BleCallback() {
                @Override
                public void onSuccess(Object o) {
                    Log.d(TAG, "==============================SyncReminder data.length > maxMtuData");
                    if (o != null) {
                        int result = (int) o;
                        Log.d(TAG, "==============================result=" + result);
                        if (result == 1) {

                            inSync = false;

                            Log.d(TAG, "==============================0xEC result=1,inSync=" + inSync);

                            if (syncReminderListener != null) {
                                syncReminderListener.onResult(true);
                            }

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
                    Log.d(TAG, "==============================0xEC exception=" + exception.getDescription());
                    inSync = false;

                    if (syncReminderListener != null) {
                        syncReminderListener.onResult(false);
                    }
                }
            });
            currentGroup++;
        } else if (currentGroup == group) {
            if (mod != 0) {
                System.arraycopy(data, currentGroup * maxAviData, groupModBs, 0, groupModBs.length);
                Log.e(TAG, "data1 group= "+BitUtil.parseByte2HexStr(groupModBs));
                Watch.getInstance().sendBmpCmd(groupModBs, new BleCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        Log.d(TAG, "==============================SyncReminder currentGroup == group");
                        if (o != null) {
                            int result = (int) o;
                            Log.d(TAG, "==============================result=" + result);
                            if (result == 1) {

                                inSync = false;

                                Log.d(TAG, "==============================0xEC result=1,inSync=" + inSync);

                                if (syncReminderListener != null) {
                                    syncReminderListener.onResult(true);
                                }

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
                        Log.d(TAG, "==============================0xEC exception=" + exception.getDescription());
                        inSync = false;

                        if (syncReminderListener != null) {
                            syncReminderListener.onResult(false);
                        }
                    }
                });

                currentGroup++;
            } else {
                inSync = false;

                if (syncReminderListener != null) {
                    syncReminderListener.onResult(true);
                }
            }
        } else {
            Log.d(TAG, "=============================================currentGroup > group,inSync=false");
            if ((boolean) SPUtil.get(context, WENXIN_GENERATING_KEY, false)) {

                SPUtil.put(context, WENXIN_GENERATING_KEY, false);

            }
            inSync = false;

            if (syncReminderListener != null) {
                syncReminderListener.onResult(true);
            }
        }
    }

}
