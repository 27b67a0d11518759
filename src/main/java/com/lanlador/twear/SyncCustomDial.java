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
import com.lanlador.sdk.common.CommandAndKey;
import com.lanlador.sdk.exception.BleException;
import com.lanlador.twear.bmp.BmpManager;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

/**
 * Singleton that sends a watch-face image to the watch in 160-byte chunks, one chunk at a time,
 * reporting progress and a final failure through OnSyncAlertListener.
 */
public class SyncCustomDial {
    private static SyncCustomDial instance;
    private BmpManager bmpManager;
    private Context context;
    private String TAG = "SyncCustomDial";
    private boolean inSync;

    private byte[] groupBs;
    private byte[] groupModBs;
    private byte[] data;

    private int mod;
    private int group;
    private int currentGroup;
    private OnSyncAlertListener syncAlertListener;
    private OnSyncAIListener syncAIListener;
    private OnSyncAIWallpaperListener syncAIWallpaperListener;
    /** Whose transfer runs: 0 the faces above, 1 an AI face, 2 an AI wallpaper. */
    private int syncKind;
    private static final byte AI_WALLPAPER_KEY = 0x68;
    private static final byte AI_DIAL_FAIL_KEY = 0x69;
    private int whichGroup;
    private int totalGroup;
    /**
     * Watchdog: setData() re-arms message 1 for 20 s before every chunk, so it fires only after 20
     * s with no new chunk. If a transfer is still marked as running it is ended and reported as
     * failed once.
     */
    Handler han = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.e("setContact", "handler inSync=" + inSync);
            if (inSync) {
                inSync = false;
                OnSyncAlertListener listener = listener();
                syncKind = 0;
                if (listener != null) {
                    listener.onResult(false);
                }
            }

        }
    };

    private SyncCustomDial(Context context) {
        this.context = context;
        this.bmpManager = new BmpManager(context);
    }

    public void setSyncAlertListener(OnSyncAlertListener syncAlertListener) {
        this.syncAlertListener = syncAlertListener;
    }

    /**
     * Answers a voice question from the watch (command 0x0E, key 0xEB): value 0 carries the
     * recognised text, 1 the answer, 2 a failure. The text follows as UTF-16LE ending in NUL.
     * Callers are on network threads; the frame goes out from the main thread.
     */
    public void sendAudio(String text, int type) {
        byte[] content = (text + "\u0000").getBytes(java.nio.charset.StandardCharsets.UTF_16LE);
        byte[] value = new byte[1 + content.length];
        value[0] = (byte) type;
        System.arraycopy(content, 0, value, 1, content.length);
        Log.d(TAG, "sendAudio type=" + type + ",text=" + text);
        han.post(() -> Watch.getInstance().sendCmd(BleCmd.getL1andL2Byte((byte) 0x0E, (byte) 0xEB, value, 0, 1, 1), null));
    }

    /**
     * The Context given on the first call is kept; contexts passed on later calls are ignored.
     */
    public static SyncCustomDial getInstance(Context context) {
        if (instance == null) {
            instance = new SyncCustomDial(context);
        }
        return instance;
    }

    //选择背景图片
    public void sendBmp(int selectStyle, int judge, String selectPortocalPath, boolean isNucleicAcidCode) {
        Log.e(TAG, "sendBmp path=" + selectPortocalPath);
        byte[] bmpData = bmpManager.imgToLattice(selectPortocalPath);
        if (bmpData == null) {
            if (syncAlertListener != null) {
                syncAlertListener.onResult(false);
            }
            return;
        }
        // inSync is set only after the image converted, so a conversion failure reports
        // onResult(false) and leaves any running transfer's flag alone.
        inSync = true;
        syncKind = 0;
        byte[] headData = null;
        if (isNucleicAcidCode) {
            headData = BleCmd.setNucleicAcidCodeHead(bmpData, getPortocalIndex(selectStyle), judge);
        } else {
            headData = BleCmd.setPictureHead(bmpData, getPortocalIndex(selectStyle), judge);
        }
        // The header goes in front of the image bytes and is chunked with them, so it travels in
        // the first chunk.
        byte[] dataBytes = new byte[headData.length + bmpData.length];
        System.arraycopy(headData, 0, dataBytes, 0, headData.length);
        System.arraycopy(bmpData, 0, dataBytes, headData.length, bmpData.length);
        whichGroup = 0;
        int length = dataBytes.length;
        // Chunk count is the length divided by 160, rounded up. For example, 1000 bytes gives 6
        // full chunks plus a 40-byte tail, so totalGroup is 7. This must match the split in
        // sendCmd() or progress never reaches 100.
        int remain = length % 160;
        int result = length / 160;
        remain = remain == 0 ? 0 : 1;
        totalGroup = result + remain;
        sendCmd(dataBytes);

    }

    //选择背景图片,并设置组件
    public void sendPreviewBmp(int selectStyle, int judge, String selectPortocalPath, String selectItemPath) {
        Log.e(TAG, "sendPreviewBmp path=" + selectPortocalPath);
        byte[] bmpData = bmpManager.imgToLattice(selectPortocalPath);
        byte[] previewData = bmpManager.imgToLattice(selectItemPath);
        if (bmpData == null || previewData == null) {
            if (syncAlertListener != null) {
                syncAlertListener.onResult(false);
            }
            return;
        }
        inSync = true;
        syncKind = 0;
        // The background image bytes come first and the preview bytes follow. The header is built
        // over both together.
        byte[] combinDate = new byte[bmpData.length + previewData.length];
        System.arraycopy(bmpData, 0, combinDate, 0, bmpData.length);
        System.arraycopy(previewData, 0, combinDate, bmpData.length, previewData.length);
        Log.e(TAG, "bmp data= " + BitUtil.parseByte2HexStr(bmpData));
        Log.e(TAG, "bmp data length=" + bmpData.length);
        Log.e(TAG, "bmp previewData= " + BitUtil.parseByte2HexStr(previewData));
        Log.e(TAG, "bmp previewData length=" + previewData.length);
        Log.e(TAG, "bmp combinData= " + BitUtil.parseByte2HexStr(combinDate));
        Log.e(TAG, "bmp combinData length=" + combinDate.length);

        byte[] headData = BleCmd.setPictureHead(combinDate, getPortocalIndex(selectStyle), judge);
        byte[] dataBytes = new byte[headData.length + combinDate.length];
        System.arraycopy(headData, 0, dataBytes, 0, headData.length);
        System.arraycopy(combinDate, 0, dataBytes, headData.length, combinDate.length);
        whichGroup = 0;
        int length = dataBytes.length;
        int remain = length % 160;
        int result = length / 160;
        remain = remain == 0 ? 0 : 1;
        totalGroup = result + remain;
        sendCmd(dataBytes);

    }

    //选择相册图片
    public void sendGalleryBmp(int selectColor, int judge, int picNum, int leixing, String[] selectPortocalPath) {
        Log.e(TAG, "selectColor=" + selectColor + "selectPosition=" + judge + "pictureNumber=" + picNum + "dialType=" + leixing);
        byte[] combinData = null;
        // Only picNum 1 to 5 build a payload, and selectPortocalPath needs at least picNum
        // entries.
        if (picNum == 1) {
            byte[] combinData1 = bmpManager.imgToLattice(selectPortocalPath[0]);
            if (combinData1 == null) {
                if (syncAlertListener != null) {
                    syncAlertListener.onResult(false);
                }
                return;
            }
            combinData = new byte[combinData1.length];

            System.arraycopy(combinData1, 0, combinData, 0, combinData1.length);

        } else if (picNum == 2) {

            byte[] combinData1 = bmpManager.imgToLattice(selectPortocalPath[0]);
            byte[] combinData2 = bmpManager.imgToLattice(selectPortocalPath[1]);

            if (combinData1 == null || combinData2 == null) {

                if (syncAlertListener != null) {
                    syncAlertListener.onResult(false);
                }
                return;

            }
            // The buffer is picNum times the first image's length, and each later image is copied
            // at that stride. Every image must therefore convert to the same length as the first.
            combinData = new byte[combinData1.length * 2];

            System.arraycopy(combinData1, 0, combinData, 0, combinData1.length);
            System.arraycopy(combinData2, 0, combinData, combinData1.length, combinData2.length);
            Log.e(TAG, "bmp data1= " + BitUtil.parseByte2HexStr(combinData2));

        } else if (picNum == 3) {

            byte[] combinData1 = bmpManager.imgToLattice(selectPortocalPath[0]);
            byte[] combinData2 = bmpManager.imgToLattice(selectPortocalPath[1]);
            byte[] combinData3 = bmpManager.imgToLattice(selectPortocalPath[2]);
            if (combinData1 == null || combinData2 == null || combinData3 == null) {

                if (syncAlertListener != null) {
                    syncAlertListener.onResult(false);
                }

                return;
            }

            combinData = new byte[combinData1.length * 3];

            System.arraycopy(combinData1, 0, combinData, 0, combinData1.length);
            System.arraycopy(combinData2, 0, combinData, combinData1.length, combinData1.length);
            System.arraycopy(combinData3, 0, combinData, combinData1.length * 2, combinData1.length);


            Log.e(TAG, "bmp data1= " + BitUtil.parseByte2HexStr(combinData2));
            Log.e(TAG, "bmp data2= " + BitUtil.parseByte2HexStr(combinData3));

        } else if (picNum == 4) {

            byte[] combinData1 = bmpManager.imgToLattice(selectPortocalPath[0]);
            byte[] combinData2 = bmpManager.imgToLattice(selectPortocalPath[1]);
            byte[] combinData3 = bmpManager.imgToLattice(selectPortocalPath[2]);
            byte[] combinData4 = bmpManager.imgToLattice(selectPortocalPath[3]);
            if (combinData1 == null || combinData2 == null || combinData3 == null || combinData4 == null) {

                if (syncAlertListener != null) {
                    syncAlertListener.onResult(false);
                }

                return;
            }

            combinData = new byte[combinData1.length * 4];
            System.arraycopy(combinData1, 0, combinData, 0, combinData1.length);
            System.arraycopy(combinData2, 0, combinData, combinData1.length, combinData1.length);
            System.arraycopy(combinData3, 0, combinData, combinData1.length * 2, combinData1.length);
            System.arraycopy(combinData4, 0, combinData, combinData1.length * 3, combinData1.length);

            Log.e(TAG, "bmp data1= " + BitUtil.parseByte2HexStr(combinData2));
            Log.e(TAG, "bmp data2= " + BitUtil.parseByte2HexStr(combinData3));
            Log.e(TAG, "bmp data3= " + BitUtil.parseByte2HexStr(combinData4));

        } else if (picNum == 5) {

            byte[] combinData1 = bmpManager.imgToLattice(selectPortocalPath[0]);
            byte[] combinData2 = bmpManager.imgToLattice(selectPortocalPath[1]);
            byte[] combinData3 = bmpManager.imgToLattice(selectPortocalPath[2]);
            byte[] combinData4 = bmpManager.imgToLattice(selectPortocalPath[3]);
            byte[] combinData5 = bmpManager.imgToLattice(selectPortocalPath[4]);
            if (combinData1 == null || combinData2 == null || combinData3 == null || combinData4 == null || combinData5 == null) {

                if (syncAlertListener != null) {
                    syncAlertListener.onResult(false);
                }

                return;
            }

            combinData = new byte[combinData1.length * 5];
            System.arraycopy(combinData1, 0, combinData, 0, combinData1.length);
            System.arraycopy(combinData2, 0, combinData, combinData1.length, combinData1.length);
            System.arraycopy(combinData3, 0, combinData, combinData1.length * 2, combinData1.length);
            System.arraycopy(combinData4, 0, combinData, combinData1.length * 3, combinData1.length);
            System.arraycopy(combinData5, 0, combinData, combinData1.length * 4, combinData1.length);

            Log.e(TAG, "bmp data1= " + BitUtil.parseByte2HexStr(combinData2));
            Log.e(TAG, "bmp data2= " + BitUtil.parseByte2HexStr(combinData3));
            Log.e(TAG, "bmp data3= " + BitUtil.parseByte2HexStr(combinData4));
            Log.e(TAG, "bmp data4= " + BitUtil.parseByte2HexStr(combinData5));
        }
        Log.e(TAG, "combinData length= " + combinData.length);
        inSync = true;
        syncKind = 0;
        byte[] headData = BleCmd.setGalleryPictureHead(combinData, selectColor, judge, picNum, leixing);
        byte[] dataBytes = new byte[headData.length + combinData.length];
        System.arraycopy(headData, 0, dataBytes, 0, headData.length);
        System.arraycopy(combinData, 0, dataBytes, headData.length, combinData.length);
        Log.e(TAG, "combinData length= " + combinData.length + "transferData length=" + dataBytes.length);
        whichGroup = 0;
        int length = dataBytes.length;
        int remain = length % 160;
        remain = remain == 0 ? 0 : 1;
        totalGroup = length / 160 + remain;
        sendCmd(dataBytes);
    }

    //选择自定义图片
    public void sendDiyBmp(int effectIndex, int mode, int alpha, int red, int green, int blue, String path) {
        Log.e(TAG, "sendBmp path=" + path);
        byte[] bmpData = bmpManager.imgToLattice(path);
        if (bmpData == null) {
            if (syncAlertListener != null) {
                syncAlertListener.onResult(false);
            }
            return;
        }
        inSync = true;
        syncKind = 0;
        byte[] headData = BleCmd.setDiyPictureHead(bmpData, effectIndex, mode, alpha, red, green, blue);
        byte[] dataBytes = new byte[headData.length + bmpData.length];
        System.arraycopy(headData, 0, dataBytes, 0, headData.length);
        System.arraycopy(bmpData, 0, dataBytes, headData.length, bmpData.length);
        whichGroup = 0;
        int length = dataBytes.length;
        int remain = length % 160;
        int result = length / 160;
        remain = remain == 0 ? 0 : 1;
        totalGroup = result + remain;
        sendCmd(dataBytes);
    }

    //AI表盘图片：背景、预览、小图依次拼接
    public void sendAiDialBmp(int selectColor, int judge, int picNum, int leixing, String[] paths) {
        sendAiDial(selectColor, judge, picNum, leixing, paths, false);
    }

    //AI表盘图片，压缩后发送
    public void sendAiDialCompressBmp(int selectColor, int judge, int picNum, int leixing, String[] paths) {
        sendAiDial(selectColor, judge, picNum, leixing, paths, true);
    }

    //手表发起的AI表盘
    public void sendAiDialGalleryBmp(int selectColor, int judge, int picNum, int leixing, String[] paths) {
        sendAiDial(selectColor, judge, picNum, leixing, paths, false);
    }

    public void sendAiDialGalleryCompressBmp(int selectColor, int judge, int picNum, int leixing, String[] paths) {
        sendAiDial(selectColor, judge, picNum, leixing, paths, true);
    }

    /**
     * An AI face goes with the gallery header (leixing 4 marks it), the images' lattices one after
     * another in the order given.
     */
    private void sendAiDial(int selectColor, int judge, int picNum, int leixing, String[] paths, boolean compress) {
        Log.e(TAG, "sendAiDial compress=" + compress + " count=" + paths.length);
        byte[] combinData = aiLattices(paths, compress);
        if (combinData == null) {
            reportFailure(syncAIListener);
            return;
        }
        inSync = true;
        syncKind = 1;
        startTransfer(BleCmd.setGalleryPictureHead(combinData, selectColor, judge, picNum, leixing), combinData);
    }

    /**
     * AI wallpaper: style, font colour (RGB565), time and date positions, picture count, screen and
     * preview sizes, then the compressed images (wallpapers first, the preview last; a watch whose
     * preview size is 0 gets none).
     */
    public void sendAIWallpaperCompressBmp(int style, byte[] color, int timeX, int timeY, int dateX, int dateY, String[] paths,
                                           int picNum, int width, int height, int previewWidth, int previewHeight) {
        byte[] combinData = aiLattices(previewWidth == 0 ? Arrays.copyOf(paths, paths.length - 1) : paths, true);
        if (combinData == null) {
            reportFailure(syncAIWallpaperListener);
            return;
        }
        inSync = true;
        syncKind = 2;
        byte[] params = new byte[]{(byte) style, color[0], color[1], (byte) (timeX >> 8), (byte) timeX, (byte) (timeY >> 8), (byte) timeY,
                (byte) (dateX >> 8), (byte) dateX, (byte) (dateY >> 8), (byte) dateY, (byte) picNum, (byte) (width >> 8), (byte) width,
                (byte) (height >> 8), (byte) height, (byte) (previewWidth >> 8), (byte) previewWidth, (byte) (previewHeight >> 8), (byte) previewHeight};
        startTransfer(head(AI_WALLPAPER_KEY, params, combinData), combinData);
    }

    /**
     * Tells the watch that the AI face it asked for will not come: 0 the image could not be made,
     * 1 the user cancelled or the app is not on a page that makes it.
     */
    public void sendAIDialFail(int reason) {
        Watch.getInstance().sendCmd(BleCmd.getL1andL2Byte(CommandAndKey.SETTING_COMMAND, AI_DIAL_FAIL_KEY, new byte[]{(byte) reason}, 0, 1, 1), null);
    }

    public void setSyncAIListener(OnSyncAIListener syncAIListener) {
        this.syncAIListener = syncAIListener;
    }

    public void setSyncAIWallpaperListener(OnSyncAIWallpaperListener syncAIWallpaperListener) {
        this.syncAIWallpaperListener = syncAIWallpaperListener;
    }

    /**
     * Compressed images fall back to the plain encoding when compressing does not make them
     * smaller than the raw lattice (width * height * 2, width and height in the first 4 bytes).
     */
    private byte[] aiLattices(String[] paths, boolean compress) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (String path : paths) {
            byte[] lattice = compress ? bmpManager.imgToLatticeCompress(path) : bmpManager.imgToLattice(path);
            if (lattice != null && compress && lattice.length >= ((lattice[0] & 0xff) << 8 | lattice[1] & 0xff) * ((lattice[2] & 0xff) << 8 | lattice[3] & 0xff) * 2) {
                lattice = bmpManager.imgToLatticeCamera(path);
            }
            if (lattice == null) {
                return null;
            }
            out.write(lattice, 0, lattice.length);
        }
        return out.toByteArray();
    }

    /**
     * The AI screens build their pictures on worker threads; their listeners touch views, so the
     * failure reaches them on the main thread.
     */
    private void reportFailure(OnSyncAlertListener listener) {
        if (listener != null) {
            han.post(() -> listener.onResult(false));
        }
    }

    /**
     * The header of a frame whose value is params followed by data (data goes after it in chunks).
     */
    private static byte[] head(byte key, byte[] params, byte[] data) {
        byte[] value = new byte[params.length + data.length];
        System.arraycopy(params, 0, value, 0, params.length);
        System.arraycopy(data, 0, value, params.length, data.length);
        byte[] frame = BleCmd.getL1andL2Byte(CommandAndKey.SETTING_COMMAND, key, value, 0, 1, 1);
        return Arrays.copyOf(frame, frame.length - data.length);
    }

    private OnSyncAlertListener listener() {
        return syncKind == 1 ? syncAIListener : syncKind == 2 ? syncAIWallpaperListener : syncAlertListener;
    }

    private void startTransfer(byte[] headData, byte[] combinData) {
        byte[] dataBytes = new byte[headData.length + combinData.length];
        System.arraycopy(headData, 0, dataBytes, 0, headData.length);
        System.arraycopy(combinData, 0, dataBytes, headData.length, combinData.length);
        whichGroup = 0;
        totalGroup = (dataBytes.length + 159) / 160;
        sendCmd(dataBytes);
    }

    /**
     * Maps the menu position to the index sent in the header. This is not the identity: 2 maps to
     * 6 and 4 maps to 7. Unlisted values fall back to 0.
     */
    private int getPortocalIndex(int menuIndex) {

        if (menuIndex == 0) {
            return 0;
        } else if (menuIndex == 1) {
            return 1;
        } else if (menuIndex == 2) {
            return 6;
        } else if (menuIndex == 3) {
            return 3;
        } else if (menuIndex == 4) {
            return 7;
        } else if (menuIndex == 5) {
            return 5;
        }

        return 0;
    }

    /**
     * Splits data into group full 160-byte chunks plus one mod-byte tail when mod is not 0. It
     * then sends the first chunk; the rest follow from success callbacks.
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

    /**
     * Sends the chunk at currentGroup. Each success callback calls this again for the next chunk,
     * so only one chunk is in flight at a time. The chain stops once inSync is false, either after
     * the watchdog fires or when progress hits 100.
     */
    public void setData() {
        han.removeMessages(1);
        han.sendEmptyMessageDelayed(1, 20000);
        // This branch is reached only when data is exactly 160 bytes long, and it sends the whole
        // array.
        if (currentGroup < group) {
            if (data.length <= 160) {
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

                    @Override
                    public void onFailure(BleException exception) {

                    }
                });
                currentGroup++;
                return;
            }
            // groupBs is reused for every full chunk, so it is refilled before each send.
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

                // No retry on failure. The chain simply stops, and the watchdog reports the
                // failure 20 s later.
                @Override
                public void onFailure(BleException exception) {

                }
            });
            // This advances as soon as the send is queued, not when it succeeds. The next
            // setData() call from the callback then picks up the following chunk.
            currentGroup++;
        } else if (currentGroup == group) {
            // When mod is 0 the transfer ended with the last full chunk, and nothing more is sent
            // here.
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


    /**
     * Progress is the completed chunk count over totalGroup, truncated to a whole percent. For
     * example, 1 of 7 gives 14 and 7 of 7 gives 100. It goes to the listener of the running kind
     * (an AI face the watch asked for may have none).
     */
    private void setCurrentProgress(int total) {
        Log.e("setContact", "transfer index=" + total);
        int c= (int) (((double) total / (double) totalGroup) * 100);
        Log.e("setContact", "transfer index=" + total + "progress=" + c);
        OnSyncAlertListener listener = listener();
        if (listener != null) {
            listener.onProgress(c);
        }
        // Reaching 100 disarms the watchdog and clears inSync, so no failure is reported after a
        // finished transfer.
        if (c == 100) {
            han.removeMessages(1);
            inSync = false;
            syncKind = 0;
        }
    }

    /**
     * Sends the stocks of the stock screen to the watch in one settings frame (key 0x78, beside the
     * news keys): count, colour convention ("stock_color_type"), then per stock its name, code,
     * price, change and change percent, each UTF-16LE ending in NUL. No stocks sends count 0.
     */
    public void sendStock() {
        java.util.List<com.lanlador.twear.view.stock.bean.StockViewModel> stocks = IbandDB.getInstance().getStockViewAll();
        java.io.ByteArrayOutputStream value = new java.io.ByteArrayOutputStream();
        value.write(stocks.size());
        value.write((int) com.lanlador.applib.utils.SPUtil.get(context, "stock_color_type", 0));
        for (com.lanlador.twear.view.stock.bean.StockViewModel stock : stocks) {
            for (String text : new String[]{stock.getName(), stock.getStockCode(), stock.getCurPrice(),
                    stock.getIncreaseAmount(), stock.getIncreasePercentage()}) {
                byte[] bytes = ((text == null ? "" : text) + "\u0000").getBytes(java.nio.charset.StandardCharsets.UTF_16LE);
                value.write(bytes, 0, bytes.length);
            }
        }
        Log.d(TAG, "sendStock count=" + stocks.size());
        Watch.getInstance().sendCmd(BleCmd.getL1andL2Byte((byte) 0x02, (byte) 0x78, value.toByteArray(), 0, 1, 1), null);
    }

    public boolean isRun() {
        return inSync;
    }

    /**
     * Setting false stops the chunk chain at the next success callback and keeps the watchdog from
     * reporting a failure.
     */
    public void setRun(boolean sync) {
        this.inSync = sync;
    }

    public interface OnSyncAlertListener {
        /***
         * 当前进度
         **/
        void onProgress(int progress);

        /***
         * 结果
         **/
        void onResult(boolean success);
    }

    public interface OnSyncAIListener extends OnSyncAlertListener {
    }

    public interface OnSyncAIWallpaperListener extends OnSyncAlertListener {
    }
}
