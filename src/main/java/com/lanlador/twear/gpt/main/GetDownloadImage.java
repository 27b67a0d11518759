/*
 * Turns a text prompt into a watch-face image and hands it to the watch. getImageSource loads the
 * style and the screen profile, reads the top activity and calls the generate listener;
 * getHttpQueryAI then posts the prompt on a worker thread. When the reply holds a URL, getImageBmp
 * starts another thread that downloads, scales, masks and saves a background plus an optional
 * preview and small icon, then passes their paths to SyncCustomDial. The steps share fields (url,
 * filePath, storePath, appConfig, sizes, bitmap), so getScreenSize must run before startSendImage;
 * failures go out through sendAIDialFail.
 */
package com.lanlador.twear.gpt.main;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Environment;
import android.util.Log;

import com.lanlador.applib.utils.SPUtil;
import com.lanlador.applib.utils.ToastUtil;
import com.lanlador.twear.IbandDB;
import com.lanlador.twear.R;
import com.lanlador.twear.SyncCustomDial;
import com.lanlador.twear.bmp.BmpManager;
import com.lanlador.twear.common.OnResultCallBack;
import com.lanlador.twear.gpt.bean.AIDialHistoryModel;
import com.lanlador.twear.gpt.bean.HomeAIDialItemModel;
import com.lanlador.twear.gpt.view.dialog.AIDialGetImageDialog;
import com.lanlador.twear.gpt.view.util.AIDialGenerateListener;
import com.lanlador.twear.service.HttpService;
import com.lanlador.twear.ui.ProgressView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下载 AI 表盘图片，按屏幕尺寸处理后发送给设备
 * 使用修改图片尺寸的方法前，需要先调用 getScreenSize() 获取屏幕的大小
 */
public class GetDownloadImage {

    /**
     * Last dot-separated segment of the top activity's class name, filled by showDialog;
     * getImageSource uses it to pick the request mode or refuse generation.
     */
    private String currentActivityName = "";

    private Dialog dialogProgress;
    private AIDialGetImageDialog aiDialDialog;
    private ProgressView pvInstall;

    /**
     * Created by the first getInstance call, so the Context of that first call is the one kept for
     * the lifetime of the instance.
     */
    private static GetDownloadImage instance;

    private String audioContent = "";//文字提示词
    /**
     * Set by the query callback from the reply's ResultImage; the sentinel "exception" marks a
     * reply that failed to parse, and startSendImage downloads from it.
     */
    private String url = "";//返回的网址
    /**
     * Folder savePath + storePath + "/" built in getImageSource; startSendImage uses it as the
     * prefix of the paths sent to the watch.
     */
    private String filePath = "";//文件地址
    private Context context;
    private String TAG = "GetDownloadImage";

    private BmpManager bmpManager;

    private Bitmap bitmap = null;//Bitmap对象

    private int screenWidth;//屏幕宽
    private int screenHeight;//屏幕高
    private String storePath;//不同版本路径名字，用于区分不同的bmp

    /**
     * getScreenSize also handles the types "3", "4", "5", "6" and "8"; any other value leaves the
     * sizes and storePath as they were.
     */
    private String screenType;//screenType 为 1 是方屏240*286，screenType 为 0 是方屏240*280，screenType 为 2 是圆屏
    private String flashType;//flashType 为 0 是8M，flashType 为 1 是16M

    /**
     * Read as single characters: 28 picks the 16M push folder, 30 is screenType, 31 flashType, 32
     * square "0" or round "1", 44 == "2" the compressed preview layout, 53 == "1" an extra
     * preview.
     */
    private String appConfig;//保存的设备配置字符串
    private String deviceType;//保存的固件类型
    /**
     * Stay 0 unless getScreenSize sets them for screen types "2", "3", "5" or "8".
     */
    private int previewWidth;//预览界面图片的宽
    private int previewHeight;//预览界面图片的高
    /**
     * Entries 0, 1 and 2 go as the first, second and fourth arguments of the sendAiDialGallery
     * calls; the third argument is always the literal 1.
     */
    private int[] dialDefaultConfig = new int[]{0, 1, 4};
    /**
     * Small icon size; getScreenSize changes it to 140x170 for screen type "3" without a preview,
     * and since the instance is shared that change persists.
     */
    private int smallWidth = 104;
    private int smallHeight = 128;

    /**
     * Sent as the Style field of the query; set from the selected style item by initAiDialStyle.
     */
    private int currentStyle = 203;

    /**
     * Copy of the stored "ai_dial_exit_state" flag, read again each time a query result arrives.
     */
    private boolean exitState = false;

    /**
     * A new query thread starts only while this is null.
     */
    private Thread getTaskIdThread = null;
    private Thread sendBmpThread = null;
    private boolean sendState = true;

    private AIDialHistoryModel historyModel;

    /**
     * Receives the request mode, page name, save path and prompt once getImageSource accepts a
     * request.
     */
    private AIDialGenerateListener aiDialGenerateListener;//AI表盘的后续操作

    /**
     * 构造函数
     */
    public GetDownloadImage(Context context) {
        this.context = context;
    }

    /**
     * 获取单例
     *
     * @param context 上下文
     * @return 单例
     */
    public static GetDownloadImage getInstance(Context context) {
        // Lazy creation; later calls return the same object whatever context they pass.
        if (instance == null) {
            instance = new GetDownloadImage(context);
        }
        return instance;
    }

    public void setGenerateListener(AIDialGenerateListener aiDialGenerateListener) {
        this.aiDialGenerateListener = aiDialGenerateListener;
    }

    public void setAudioContent(String audioContent) {
        this.audioContent = audioContent;
    }

    /**
     * 获取图片
     *
     */
    public void getImageSource(String savePath) {
        // getScreenSize must run before the folder path is built, because storePath is only set
        // there.
        bmpManager = new BmpManager(this.context);
        initAiDialStyle();
        initListener();
        getScreenSize();//调用此方法获取屏幕尺寸
        String aiDialName = "aiDialName" + ((System.currentTimeMillis() / 1000) + ".bmp");
        //存储位置为 savePath + 分辨率
        String aiDialPath = savePath + storePath + "/";
        filePath = aiDialPath;
        File aiDialFile = new File(aiDialPath);
        if (!aiDialFile.exists()) {//如果文件夹不存在，生成文件夹
            aiDialFile.mkdirs();
        }
        // Fills currentActivityName from the top task; it shows no dialog.
        showDialog();
        Log.d("currentActivityName====", this.currentActivityName + "," + this.currentActivityName.equals("MainActivity"));
        //只在主页面和AI表盘页面生成
        if (!currentActivityName.equals("MainActivity") && !currentActivityName.equals("AIDialActivity")) {
            ToastUtil.showToast(context, context.getString(R.string.hint_other_page_ai_dial_tip));
            SyncCustomDial.getInstance(context).sendAIDialFail(1);
        } else {
            // Clearing the gate lets the next getHttpQueryAI call start a fresh request thread.
            this.getTaskIdThread = null;
            Log.d(TAG, "==============================================aiDialGenerateListener=" + this.aiDialGenerateListener);
            // The main page asks the listener with mode 2, the AI dial page with mode 1.
            if (this.currentActivityName.equals("MainActivity")) {
                if (aiDialGenerateListener != null) {
                    aiDialGenerateListener.queryIamge(2, currentActivityName, savePath, audioContent);
                }
            } else {
                if (aiDialGenerateListener != null) {
                    aiDialGenerateListener.queryIamge(1, currentActivityName, savePath, audioContent);

                }
            }
        }
    }

    public void initAiDialStyle() {
        // Every item is scanned, so when several are marked selected the last one sets the style;
        // an empty list resets it to 203, while a list with no selection keeps the previous value.
        List<HomeAIDialItemModel> itemList = IbandDB.getInstance().getAIDialItemAll();
        if (itemList == null || itemList.size() == 0) {
            currentStyle = 203;
        } else {
            for (int i = 0; i < itemList.size(); i++) {
                if (itemList.get(i).isState()) {
                    setAiStyleStr(itemList.get(i).getWhichItem());
                }
            }
        }
    }


    /**
     * Maps item positions 1 to 10 onto style codes; 5 and 7 both give 203, and any other value
     * leaves currentStyle unchanged.
     */
    public void setAiStyleStr(int which) {
        switch (which) {
            case 1:
                this.currentStyle = 101;
                return;
            case 2:
                this.currentStyle = 113;
                return;
            case 3:
                this.currentStyle = 104;
                return;
            case 4:
                this.currentStyle = 201;
                return;
            case 5:
                this.currentStyle = 203;
                return;
            case 6:
                this.currentStyle = 108;
                return;
            case 7:
                this.currentStyle = 203;
                return;
            case 8:
                this.currentStyle = 301;
                return;
            case 9:
                this.currentStyle = 401;
                return;
            case 10:
                this.currentStyle = 111;
                return;
            default:
                return;
        }
    }

    public void getHttpQueryAI() {
        // JSONObject.quote escapes the prompt, so a prompt such as a "cat" becomes "a \"cat\"" and
        // cannot break the hand-built JSON; the other fields are fixed.
        String queryString = "{\"Prompt\":" + JSONObject.quote(audioContent) + ",\"LogoAdd\":0,\"Style\":\"" + currentStyle + "\",\"Resolution\":\"768:1024\",\"RspImgType\":\"url\"}";
        Log.d(TAG, "====================queryString=" + queryString);
        // A request starts only while getTaskIdThread is null; getImageSource clears it for each
        // request from the watch.
        if (getTaskIdThread == null) {
            // The thread only issues the call; the callback runs wherever HttpService delivers it.
            getTaskIdThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    HttpService.getInstance().getAIDial(queryString,
                            new OnResultCallBack() {
                                @Override
                                public void onResult(boolean b, Object o) {
                                    if (b) {
                                        // Catches a NullPointerException so that, for example, a
                                        // null result object does not escape the callback.
                                        try {
                                            String resultJson = o.toString();
                                            // If the user left the AI dial flow while waiting, the
                                            // result is dropped and the flag is reset so the next
                                            // request is not dropped too.
                                            exitState = (boolean) SPUtil.get(context, "ai_dial_exit_state", false);
                                            Log.d(TAG, "AI_DIAL_EXIT_STATE==========" + exitState);
                                            if (exitState) {
                                                SPUtil.put(context, "ai_dial_exit_state", false);
                                            } else {
                                                url = getResult(resultJson);
                                                Log.d(TAG, "url==========" + resultJson);
                                                // Parse failure closes the progress dialog, reports
                                                // fail code 0 and clears the exit flag.
                                                if (url.equals("exception")) {
                                                    if (aiDialDialog != null) {
                                                        aiDialDialog.cancel();
                                                    }
                                                    SyncCustomDial.getInstance(context).sendAIDialFail(0);
                                                    SPUtil.put(context, "ai_dial_exit_state", false);
                                                } else {
                                                    // Download starts only for a non-empty URL.
                                                    if (!url.equals("") && !exitState) {
                                                        getImageBmp();//开始处理图片
                                                    }
                                                }
                                            }
                                        } catch (NullPointerException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        // A failed request closes the dialog and reports fail code
                                        // 0 to the watch.
                                        Log.d(TAG, "get fail");
                                        if (aiDialDialog != null) {
                                            aiDialDialog.cancel();
                                        }
                                        SyncCustomDial.getInstance(context).sendAIDialFail(0);
                                    }
                                }
                            });
                }
            });
            getTaskIdThread.start();
        }
    }

    /**
     * Expects {"Response":{"ResultImage":"..."}}; bad JSON or a missing key returns "exception"
     * instead of throwing.
     */
    private String getResult(String result) {
        String url = "";
        try {
            JSONObject jsonObject = new JSONObject(result);
            //组装获取json
            JSONObject object = jsonObject.getJSONObject("Response");
            url = object.getString("ResultImage");
        } catch (JSONException e) {
            e.printStackTrace();
            url = "exception";
        }
        return url;
    }

    /**
     * Runs startSendImage on a new thread because it downloads from the network and does heavy
     * bitmap work.
     */
    public void getImageBmp() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                startSendImage(filePath);
            }
        }).start();
    }

    /**
     * 开始改善图片尺寸
     */
    public void startSendImage(String filePath) {
        // Relative folder handed to bmpManager.saveBmp; the paths sent to the watch are instead
        // built from the filePath parameter.
        String folderPath = "/aiDial/" + storePath;
        // A failed download returns null, which reports fail code 0 and skips both history and
        // sending.
        bitmap = getImageInputStream(url);
        if (bitmap == null) {
            SyncCustomDial.getInstance(context).sendAIDialFail(0);
            return;
        }
        // History stores the original, unscaled image before any resizing.
        saveHistoryDial();
        int bWidth = bitmap.getWidth();
        int bHeight = bitmap.getHeight();
        //计算缩放比例
        float scaleWidth = (float) screenWidth / bWidth;
        float scaleHeight = (float) screenHeight / bHeight;

        //取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        //得到新的图片
        Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bWidth, bHeight,
                matrix, true);

        // Masking needs at least 45 characters; square screens get radius 60 with the preview
        // layout (except type "5") and 25 otherwise, while round screens get a circular crop.
        if (appConfig.length() >= 45) {//重叠效果的接口
            if (appConfig.substring(32, 33).equals("0")) {//方屏
                if (appConfig.substring(44, 45).equals("2")) {//带预览表
                    if (!screenType.equals("5")) {
                        newBitmap = getRoundedCornerBitmap(newBitmap, 60);
                    }
                } else {
                    newBitmap = getRoundedCornerBitmap(newBitmap, 25);
                }
            } else {//圆屏
                newBitmap = createPreviewBitmap(newBitmap);
            }
        }

        // Seconds timestamp; the prefixes "preview" and "small" keep the names made in one call
        // apart.
        String fileName = "aiDialName" + ((System.currentTimeMillis() / 1000) + ".bmp");

        String previewBmpName = "";
        String smallBmpName = "";
        // Two exclusive layouts: with character 44 == "2" only a preview is made; otherwise a
        // preview is added when character 53 == "1" and a small icon is always made.
        if (appConfig.length() >= 45 && appConfig.substring(44, 45).equals("2")) {//带预览表
            if (appConfig.substring(32, 33).equals("1")) {//圆屏
                Log.d(TAG, "===================previewWidth" + previewWidth + ",previewHeight" + previewHeight);
                scaleWidth = (float) previewWidth / bWidth;
                scaleHeight = (float) previewHeight / bHeight;
                //取得想要缩放的matrix参数
                Matrix matrix2 = new Matrix();
                matrix2.postScale(scaleWidth, scaleHeight);
                //得到新的图片
                Bitmap newBitmap2 = Bitmap.createBitmap(bitmap, 0, 0, bWidth, bHeight,
                        matrix2, true);
                newBitmap2 = createPreviewBitmap(newBitmap2);
                previewBmpName = "previewAiDialName" + ((System.currentTimeMillis() / 1000) + ".bmp");
                bmpManager.saveBmp(newBitmap2, folderPath, previewBmpName);//预览图图片
            } else {//方屏
                //计算缩放比例
                scaleWidth = (float) previewWidth / bWidth;
                scaleHeight = (float) previewHeight / bHeight;

                //取得想要缩放的matrix参数 高清预览
                Matrix matrix2 = new Matrix();
                matrix2.postScale(scaleWidth, scaleHeight);
                //得到新的图片
                Bitmap newBitmap2 = Bitmap.createBitmap(bitmap, 0, 0, bWidth, bHeight,
                        matrix2, true);
                // Preview corner radius depends on screen type: 40 for "3", 34 for "5" and 60 for
                // the rest.
                if (screenType.equals("3")) {//320*385预览图输出控制
                    newBitmap2 = getRoundedCornerBitmap(newBitmap2, 40);
                } else if (screenType.equals("5")) {//方圆角240*296预览图输出控制
                    newBitmap2 = getRoundedCornerBitmap(newBitmap2, 34);
                } else {
                    newBitmap2 = getRoundedCornerBitmap(newBitmap2, 60);

                }
                previewBmpName = "previewAiDialName" + ((System.currentTimeMillis() / 1000) + ".bmp");
                bmpManager.saveBmp(newBitmap2, folderPath, previewBmpName);//预览图
            }
        } else {//小图标，[53]为1时还有预览表
            // The extra preview here is rounded with radius 25 on square screens or cropped to a
            // circle on round ones.
            if (appConfig.length() >= 54 && appConfig.substring(53, 54).equals("1")) {//带预览表
            if (appConfig.substring(32, 33).equals("1")) {//圆屏
                //计算缩放比例
                scaleWidth = (float) previewWidth / bWidth;
                scaleHeight = (float) previewHeight / bHeight;

                //取得想要缩放的matrix参数 高清预览
                Matrix matrix2 = new Matrix();
                matrix2.postScale(scaleWidth, scaleHeight);
                //得到新的图片
                Bitmap newBitmap2 = Bitmap.createBitmap(bitmap, 0, 0, bWidth, bHeight,
                        matrix2, true);
                newBitmap2 = createPreviewBitmap(newBitmap2);
                previewBmpName = "previewAiDialName" + ((System.currentTimeMillis() / 1000) + ".bmp");
                bmpManager.saveBmp(newBitmap2, folderPath, previewBmpName);//预览图图片
            } else {//方屏
                //计算缩放比例
                scaleWidth = (float) previewWidth / bWidth;
                scaleHeight = (float) previewHeight / bHeight;

                //取得想要缩放的matrix参数 高清预览
                Matrix matrix2 = new Matrix();
                matrix2.postScale(scaleWidth, scaleHeight);
                //得到新的图片
                Bitmap newBitmap2 = Bitmap.createBitmap(bitmap, 0, 0, bWidth, bHeight,
                        matrix2, true);
                newBitmap2 = getRoundedCornerBitmap(newBitmap2, 25);
                previewBmpName = "previewAiDialName" + ((System.currentTimeMillis() / 1000) + ".bmp");
                bmpManager.saveBmp(newBitmap2, folderPath, previewBmpName);//预览图图片
            }
            }

            //小图标
            //计算缩放比例
            scaleWidth = (float) smallWidth / bWidth;
            scaleHeight = (float) smallHeight / bHeight;

            //取得想要缩放的matrix参数
            Matrix matrix2 = new Matrix();
            matrix2.postScale(scaleWidth, scaleHeight);
            //得到新的图片
            Bitmap newBitmap2 = Bitmap.createBitmap(bitmap, 0, 0, bWidth, bHeight,
                    matrix2, true);
            smallBmpName = "smallAiDialName" + ((System.currentTimeMillis() / 1000) + ".bmp");
            bmpManager.saveBmp(newBitmap2, folderPath, smallBmpName);//小图标图片
        }

        //bitmap保存
        bmpManager.saveBmp(newBitmap, folderPath, fileName);//背景图片
        // Uses the same character 44 test as above, so compressed sending goes with the
        // preview-only layout.
        if (appConfig.length() >= 45 && appConfig.substring(44, 45).equals("2")) {//带预览表，发送压缩的图片
            beginSendCompressBmp(filePath, fileName, previewBmpName, smallBmpName);
        } else {
            beginSendBmp(filePath, fileName, previewBmpName, smallBmpName);
        }
    }

    /**
     * 开始发送图片，发送的是没压缩的图片
     *
     * @param folderPath    图片存储路径
     * @param bgName        背景图名称
     * @param previewBgName 预览图名称
     * @param smallName     小图标名称
     */
    public void beginSendBmp(String folderPath, String bgName, String previewBgName, String smallName) {
        // Path order is background, preview, small icon; without the character 53 flag the empty
        // preview name is left out and two paths are sent.
        if (appConfig.length() >= 54 && appConfig.substring(53, 54).equals("1")) {//带预览表
            String[] bmpPath = new String[3];
            bmpPath[0] = folderPath + bgName;//背景
            bmpPath[1] = folderPath + previewBgName;//高清预览
            bmpPath[2] = folderPath + smallName;//小图标
            SyncCustomDial.getInstance(context).sendAiDialGalleryBmp(dialDefaultConfig[0], dialDefaultConfig[1], 1, dialDefaultConfig[2], bmpPath);
        } else {//不带预览表
            String[] bmpPath = new String[2];
            bmpPath[0] = folderPath + bgName;//背景
            bmpPath[1] = folderPath + smallName;//小图标
            SyncCustomDial.getInstance(context).sendAiDialGalleryBmp(dialDefaultConfig[0], dialDefaultConfig[1], 1, dialDefaultConfig[2], bmpPath);
        }
    }

    /**
     * 开始发送图片，发送的是压缩过的图片
     *
     * @param folderPath 图片存储路径
     * @param bgName     背景图名称
     */
    private void beginSendCompressBmp(String folderPath, String bgName, String previewBgName, String smallName) {
        // From startSendImage this is only reached with character 44 == "2", where background and
        // preview are sent.
        if (appConfig.length() >= 45 && appConfig.substring(44, 45).equals("2")) {//带预览表
            String[] bmpPath = new String[2];
            bmpPath[0] = folderPath + bgName;
            bmpPath[1] = folderPath + previewBgName;
            SyncCustomDial.getInstance(context).sendAiDialGalleryCompressBmp(dialDefaultConfig[0], dialDefaultConfig[1], 1, dialDefaultConfig[2], bmpPath);
        } else {
            if (appConfig.length() >= 54 && appConfig.substring(53, 54).equals("1")) {//带预览表
                String[] bmpPath = new String[3];
                bmpPath[0] = folderPath + bgName;//背景
                bmpPath[1] = folderPath + previewBgName;//高清预览
                bmpPath[2] = folderPath + smallName;//小图标
                SyncCustomDial.getInstance(context).sendAiDialGalleryCompressBmp(dialDefaultConfig[0], dialDefaultConfig[1], 1, dialDefaultConfig[2], bmpPath);
            } else {//不带预览表
                String[] bmpPath = new String[1];
                bmpPath[0] = folderPath + bgName;
                SyncCustomDial.getInstance(context).sendAiDialGalleryCompressBmp(dialDefaultConfig[0], dialDefaultConfig[1], 1, dialDefaultConfig[2], bmpPath);
            }
        }
    }

    /**
     * 获取屏幕的尺寸
     */
    public void getScreenSize() {
        // The default string is used when no configuration has been stored; it is long enough for
        // every substring read below.
        appConfig = (String) SPUtil.get(context, "data_app_config", "1111111000100001001010010011010000000006000000000000000000000000000000000000000000000");
        deviceType = (String) SPUtil.get(context, "data_firmware_type", "");
        // Screen type and flash size sit at characters 30 and 31 of the configuration string.
        screenType = appConfig.substring(30, 31);
        flashType = appConfig.substring(31, 32);

        if (screenType.equals("0")) {
            screenWidth = 240;
            screenHeight = 280;
            if (flashType.equals("0")) {//8M闪存
                storePath = "240280";
            } else if (flashType.equals("1")) {//16M闪存
                // With 16M flash, character 28 == "1" selects the separate "_16M_all_push" folder.
                if (appConfig.substring(28, 29).equals("1")) {
                    storePath = "240280_16M_all_push";
                } else {
                    storePath = "240280_16M";
                }
            }
        } else if (screenType.equals("1")) {
            // Firmware types "0025" and "0031" use height 285 instead of 286 but keep the same
            // folder.
            if (deviceType.equals("0025") || deviceType.equals("0031")) {
                screenWidth = 240;
                screenHeight = 285;
            } else {
                screenWidth = 240;
                screenHeight = 286;
            }
            if (flashType.equals("0")) {//8M闪存
                storePath = "240286_8M";
            } else {
                storePath = "240286";
            }
        } else if (screenType.equals("2")) {
            screenWidth = 360;
            screenHeight = 360;
            // The 160x160 preview is set only when character 44 is "2".
            if (appConfig.substring(44, 45).equals("2")) {//带预览表
                previewWidth = 160;
                previewHeight = 160;
            }
            storePath = "360360";
        } else if (screenType.equals("3")) {
            // Type "3" sets the preview size when character 53 is "1" and the larger small icon
            // otherwise.
            if (appConfig.substring(53, 54).equals("1")) {//带预览表
                screenWidth = 320;
                screenHeight = 385;
                previewWidth = 184;
                previewHeight = 220;
            } else {
                screenWidth = 320;
                screenHeight = 385;
                smallWidth = 140;
                smallHeight = 170;
            }
            storePath = "320385";
        } else if (screenType.equals("4")) {
            screenWidth = 240;
            screenHeight = 284;
            storePath = "240284";
        } else if (screenType.equals("5")) {
            // Preview is 160x197 with character 44 == "2" and 130x160 otherwise; without character
            // 53 == "1" the preview size stays unchanged.
            if (appConfig.length() >= 54 && appConfig.substring(53, 54).equals("1")) {//带预览表
                if (appConfig.substring(44, 45).equals("2")) {//带高清大图
                    previewWidth = 160;
                    previewHeight = 197;
                } else {
                    previewWidth = 130;
                    previewHeight = 160;
                }
            }
            screenWidth = 240;
            screenHeight = 296;
            storePath = "240296";
        } else if (screenType.equals("6")) {
            screenWidth = 240;
            screenHeight = 240;
            storePath = "240240";
        } else if (screenType.equals("8")) {
            // Type "8" always sets a 222x270 preview.
            screenWidth = 368;
            screenHeight = 448;
            previewWidth = 222;
            previewHeight = 270;
            storePath = "368448";
        }
    }

    /**
     * 输入圆形绘图
     *
     * @param bgBmp 背景图
     * @return 裁成圆形并描边的图片
     */
    public Bitmap createPreviewBitmap(Bitmap bgBmp) {
        // 创建一个空的Bitmap(内存区域),宽高与背景图相同
        Bitmap bmp = Bitmap.createBitmap(bgBmp.getWidth(), bgBmp.getHeight(),
                Bitmap.Config.ARGB_8888);
        // 将上面创建的Bitmap转换成画板,后面所有的绘制就都在bmp上！(意思就是在bmp上画画)
        Canvas canvas = new Canvas(bmp);

        Path path = new Path();
        // Halves use integer division before the float cast, so a width of 361 gives 180; the
        // radius is the smaller half, keeping the circle inside the bitmap.
        float px = bgBmp.getWidth() / 2;
        float py = bgBmp.getHeight() / 2;
        float pr = px <= py ? px : py;
        RectF rect = new RectF(px - pr, py - pr, px + pr, py + pr);
        path.addArc(rect, 0, 360);
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setStyle(Paint.Style.FILL);
        canvas.drawPath(path, p);
        // The circle must be drawn first: SRC_IN keeps image pixels only where that fill already
        // exists, so everything outside the circle stays transparent.
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bgBmp, 0, 0, p);

        Paint newPaint = new Paint();
        newPaint.setAntiAlias(true);// 消除锯齿
        newPaint.setStyle(Paint.Style.STROKE);// 设置空心
        newPaint.setColor(Color.BLACK);
        newPaint.setStrokeWidth(2);
        // A 2 px black outline drawn on the circle's edge after masking.
        canvas.drawCircle(px, py, pr, newPaint);
        return bmp;
    }

    /**
     * 输入圆角矩形绘图
     *
     * @param bgBmp 背景图
     * @param bs    圆角半径
     * @return 裁成圆角矩形并描边的图片
     */
    public Bitmap getRoundedCornerBitmap(Bitmap bgBmp, int bs) {
        // Same masking scheme as createPreviewBitmap but with a rounded rectangle of corner radius
        // bs covering the whole bitmap.
        int width = bgBmp.getWidth();
        int height = bgBmp.getHeight();
        Bitmap output = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);

        Canvas bCanvas = new Canvas(output);
        final int color = Color.BLACK;
        final Paint paint = new Paint();
        final Rect srcRect = new Rect(0, 0, width, height);
        float x = 0, y = 0;
        final RectF rectF = new RectF(srcRect);
        final float roundPx = bs;

        paint.setAntiAlias(true);

        // Start from a fully transparent canvas so the corners outside the rounded shape stay
        // clear.
        bCanvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        bCanvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // With SRC_IN only the parts of bgBmp that land on the filled rounded rectangle are kept.
        bCanvas.drawBitmap(bgBmp, srcRect, srcRect, paint);

        Paint newPaint = new Paint();
        newPaint.setAntiAlias(true);// 消除锯齿
        newPaint.setStyle(Paint.Style.STROKE);// 设置空心
        newPaint.setColor(Color.BLACK);
        newPaint.setStrokeWidth(2);
        // Black 2 px outline following the same rounded edge.
        bCanvas.drawRoundRect(new RectF(x, y, width, height), roundPx, roundPx, newPaint);

        return output;
    }

    /**
     * 获取栈顶 Activity 的名称
     */
    public void showDialog() {
        // Reads the top activity of the first running task, for example "com.x.MainActivity" gives
        // "MainActivity"; an empty class name keeps the previous value.
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        ActivityManager.RunningTaskInfo info = manager.getRunningTasks(1).get(0);
        String shortClassName = info.topActivity.getClassName();    //类名
        Log.d("栈顶Activity的名称===", "" + shortClassName);
        if (shortClassName.length() > 0) {
            String[] tempClass = shortClassName.split("\\.");
            currentActivityName = tempClass[tempClass.length - 1];
        }
    }

    public void initListener() {
    }

    /**
     * 获取输入流里面的网络图片
     */
    public Bitmap getImageInputStream(String url) {
        // Connect timeout is 6000 ms; any exception, or data BitmapFactory cannot decode, yields
        // null.
        Bitmap bm = null;
        try {
            URL aURL = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) aURL.openConnection();
            conn.setConnectTimeout(6000);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            InputStream is = conn.getInputStream();
            bm = BitmapFactory.decodeStream(is);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bm;
    }

    /**
     * Writes a full-quality PNG under the app's Pictures folder in dial/aiDial/img, named by a
     * seconds timestamp; returns "" for a null bitmap or on any failure.
     */
    private String saveImg(Bitmap bmp) {
        String filePath = "";
        try {
            if (bmp != null) {
                String path = String.valueOf(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES));
                path = path + "/dial/aiDial/img/";
                // Locale.ENGLISH keeps the timestamp digits ASCII whatever the device language.
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);
                String fileName = "IMG_" + (format.format(new Date())) + ".png";
                filePath = path + fileName;
                File file = new File(filePath);
                File parentFile = file.getParentFile();
                if (!parentFile.exists()) {
                    parentFile.mkdirs();
                }
                FileOutputStream fos = new FileOutputStream(file);
                bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            filePath = "";
        }
        return filePath;
    }

    /**
     * Records the prompt with the PNG path; the record is saved even when the path is "" because
     * writing the image failed.
     */
    private void saveHistoryDial() {
        String imgPath = saveImg(bitmap);
        historyModel = new AIDialHistoryModel();
        historyModel.setName(this.audioContent);
        historyModel.setPath(imgPath);
        historyModel.save();
    }


}
