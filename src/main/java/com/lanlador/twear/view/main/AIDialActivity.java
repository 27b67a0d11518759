/*
 * Generates AI watch-face images from a prompt and sends them to the connected watch. A grid of
 * prompt styles, stored in the database, sets currentStyle and sends the chosen style over BLE.
 * When GetDownloadImage reports a prompt for this page, getHttpQueryAI posts it to HttpService on
 * a worker thread. The returned image URL is downloaded, and startSaveImage scales and masks it
 * into main, preview and small BMPs whose sizes come from getScreenSize's reading of the stored
 * app-config string. SyncCustomDial sends the files and its progress callbacks drive a bottom
 * dialog and the three-slot history strip, while getTaskIdThread and the "ai_dial_exit_state"
 * preference coordinate cancellation between the UI, the event bus and background callbacks.
 */
package com.lanlador.twear.view.main;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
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
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lanlador.applib.utils.SPUtil;
import com.lanlador.sdk.ble.BleCmd;
import com.lanlador.sdk.callback.BleCallback;
import com.lanlador.sdk.common.BitUtil;
import com.lanlador.sdk.exception.BleException;
import com.lanlador.twear.IbandApplication;
import com.lanlador.twear.IbandDB;
import com.lanlador.twear.R;
import com.lanlador.twear.SyncCustomDial;
import com.lanlador.twear.bmp.BmpManager;
import com.lanlador.twear.common.EventMessage;
import com.lanlador.twear.common.OnResultCallBack;
import com.lanlador.twear.gpt.adapter.HomeAIDialItemAdapter;
import com.lanlador.twear.gpt.bean.AIDialHistoryModel;
import com.lanlador.twear.gpt.bean.HomeAIDialItemModel;
import com.lanlador.twear.gpt.main.GetDownloadImage;
import com.lanlador.twear.gpt.view.dialog.AIDialAboutDialog;
import com.lanlador.twear.gpt.view.dialog.AIDialGetImageDialog;
import com.lanlador.twear.gpt.view.other.AIDialCustomActivity;
import com.lanlador.twear.gpt.view.other.AIDialDIYActivity;
import com.lanlador.twear.gpt.view.other.AIDialRoundCustomActivity;
import com.lanlador.twear.gpt.view.util.AIDialGenerateListener;
import com.lanlador.twear.service.HttpService;
import com.lanlador.twear.ui.HomeGridView;
import com.lanlador.twear.ui.ProgressView;
import com.lanlador.twear.view.base.BaseActionActivity;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

/**
 * AI大模型表盘：
 * 根据语音提示语通过AI接口生成图片，转成Bmp后保存并传输到手表
 */
public class AIDialActivity extends BaseActionActivity {

    @BindView(R.id.gv_home_ai_dial_menu)
    HomeGridView gvMenu;
    @BindView(R.id.tb_share)
    ImageView ivAbout;
    @BindView(R.id.iv_ai_dial_history_image1)
    ImageView iv1;
    @BindView(R.id.iv_ai_dial_history_image2)
    ImageView iv2;
    @BindView(R.id.iv_ai_dial_history_image3)
    ImageView iv3;
    @BindView(R.id.tv_ai_dial_history_text1)
    TextView tv1;
    @BindView(R.id.tv_ai_dial_history_text2)
    TextView tv2;
    @BindView(R.id.tv_ai_dial_history_text3)
    TextView tv3;
    @BindView(R.id.sl_ai_dial)
    ScrollView scrollView;
    @BindView(R.id.ll_ai_dial_history_number1)
    LinearLayout llNumber1;
    @BindView(R.id.ll_ai_dial_history_number2)
    LinearLayout llNumber2;
    @BindView(R.id.ll_ai_dial_history_number3)
    LinearLayout llNumber3;
    /**
     * Style grid data: list is replaced in initData by the rows read from the database (or by ten
     * seeded defaults), and adapter wraps that same list object, so the item listener mutates what
     * the grid shows.
     */
    HomeAIDialItemAdapter adapter;
    List<HomeAIDialItemModel> list = new ArrayList<>();

    /**
     * Snapshot of the history rows taken by initHistory; setHistoryView and onViewClicked re-read
     * the database instead of using this field.
     */
    private List<AIDialHistoryModel> historyModelList;
    private AIDialHistoryModel historyModel;

    /**
     * Views of the transfer dialog; all four are created together, once, by showProgressBarDialog
     * and stay null until the first transfer starts.
     */
    private View v;
    private TextView tvCancel;//取消按钮
    private ProgressView pvInstall;//表盘传输进度
    private Dialog dialogProgress;

    //AI表盘弹框
    private AIDialGetImageDialog aiDialDialog;

    /**
     * Fixed base name of the UCrop destination in the cache directory, so each crop overwrites the
     * previous one.
     */
    private static final String SAMPLE_CROPPED_IMAGE_NAME = "SampleCropImage";

    //表盘图片临时存储路径
    public String filePath;//表盘保存路径
    /**
     * Directory for cropped JPEGs; set from the generator's base path in queryIamge, otherwise
     * filled with a default by saveCropImage when still empty.
     */
    public String cropPath = "";//裁剪图片保存路径

    /**
     * Raw config string read in getScreenSize; single characters at fixed indexes (28, 30, 31, 32,
     * 44, 53, 62) select screen shape, storage folder, image shape and send mode throughout the
     * class.
     */
    private String appConfig;//app配置表
    private String deviceType;
    private String screenType;//屏形状
    private String flashType;//flash类型：0：8M，1：其它
    private String storePath;//资源图片路径

    /**
     * Target pixel size of the main dial image; every scale in startSaveImage and saveCropImage
     * divides these by the source size.
     */
    private int screenWidth;//屏原始宽度
    private int screenHeight;//屏原始高度
    /**
     * Preview size stays 0 unless getScreenSize sets it for screen types 2, 3, 5 or 8 under the
     * matching config flags.
     */
    private int previewWidth;//全表盘屏预览宽度
    private int previewHeight;//全表盘屏预览高度
    /**
     * Small face image size used when the config does not select round full-screen preview; screen
     * type 3 without a small wallpaper changes it to 140×170.
     */
    private int smallWidth = 104;//小图片宽
    private int smallHeight = 128;//小图片高

    /**
     * Whether the generated dial should be transferred once saved; the loading dialog's cancel
     * button and event 8103 set it false, and each new prompt resets it to true.
     */
    private boolean sendState = true;//是否发送表盘
    /**
     * Style code put into the generation request; 203 matches the default selected item 5 seeded
     * in initData.
     */
    private int currentStyle = 203;//AI大模型提示语风格
    /**
     * Last value read from the "ai_dial_exit_state" preference inside the network callback; true
     * means the user left or cancelled, so the result is dropped.
     */
    private boolean exitState = false;//退出AI大模型缓存图片的状态

    //变量
    public BmpManager bmpManager;//bmp管理类
    /**
     * Full-size downloaded image; startSaveImage derives all scaled BMPs from it and
     * saveHistoryDial writes it as the history PNG.
     */
    public Bitmap bitmap;//AI获取的原图

    //生成图片的表盘参数
    private int[] dialDefaultConfig = {0, 1, 4};

    //AI大模型的提示语
    private String audioContent = "";

    /**
     * Result of getResult: an image URL, "" when the response had an empty value, or the sentinel
     * "exception" when parsing failed.
     */
    private String imageURL = "";//AI获取的图片地址

    /**
     * Guard for a single in-flight generation; non-null means a request or download is still
     * running.
     */
    private Thread getTaskIdThread = null;//获取AI图片的线程

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ai_dial);
        ButterKnife.bind(this);
        setTitleAndMenu(getString(R.string.hint_ai_dial_page), R.mipmap.home_ai_dial_about);
    }

    /**
     * Subscribes to the event bus first so event 8103 can reach onEventMainThread; getScreenSize
     * must run before any prompt arrives because queryIamge builds filePath from storePath.
     */
    @Override
    protected void initVariables() {
        registerEventBus();

        initGridView();
        bmpManager = new BmpManager(mContext);

        getScreenSize();
    }

    /**
     * Runs on the main thread for every posted EventMessage; only what 8103 is acted on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        // Abandons the current generation: clearing getTaskIdThread lets a new request start,
        // sendState false stops a download already in progress from transferring, and the
        // preference makes the pending HTTP callback return early.
        if (event.getWhat() == 8103) {
            getTaskIdThread = null;
            this.sendState = false;
            if (aiDialDialog != null && aiDialDialog.isShowing()) {
                SPUtil.put(mContext, "ai_dial_exit_state", true);
                aiDialDialog.dismiss();
            }
            if (dialogProgress != null && dialogProgress.isShowing()) {
                SPUtil.put(mContext, "ai_dial_exit_state", true);
                dialogProgress.dismiss();
            }
        }
    }

    /**
     * Makes the tapped grid cell the single selected style: every row is rewritten in the
     * database, so exactly one row has state true afterwards.
     */
    @Override
    protected void initListener() {
        adapter.setItemListener(new HomeAIDialItemAdapter.AiDialItemListener() {
            @Override
            public void item(int position) {
                // Walks the whole list rather than only the tapped row, so the previously selected
                // row is also cleared in memory and in storage.
                for (int i = 0; i < list.size(); i++) {
                    int id = list.get(i).getId();
                    int whichItem  = list.get(i).getWhichItem();
                    if (i == position) {
                        list.get(i).setState(true);
                        ContentValues values = new ContentValues();
                        values.put("state", true);
                        // Updates by the row id held in the model, so the in-memory list and the
                        // database stay in step.
                        DataSupport.update(HomeAIDialItemModel.class, values, id);//选中项的state更新为true
                        // Sends the style index to the watch and maps it to the request style
                        // code; the BLE result is ignored, so currentStyle changes even if the
                        // command fails.
                        sendAIStyle(whichItem);
                        setAiStyleStr(whichItem);
                    } else {
                        list.get(i).setState(false);
                        ContentValues values = new ContentValues();
                        values.put("state", false);
                        DataSupport.update(HomeAIDialItemModel.class, values, id);//其余重置为false
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Listeners are registered on singletons, so re-registering on every resume points them back
     * at this instance after another screen has replaced them.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initAiListener();
    }

    /**
     * Connects the generator and the two transfer channels to this screen; all three listeners are
     * set on shared singletons, and whichever screen registered last receives the callbacks.
     */
    public void initAiListener() {
        //获取AI大模型的图片路径、表盘进度
        GetDownloadImage.getInstance(mContext).setGenerateListener(new AIDialGenerateListener() {
            @Override
            public void queryIamge(int isExp, String pageName, String basePath, String regionAudioContent) {
                // Reacts only when isExp is 1 and the event names this page, comparing pageName
                // with the simple class name of mContext; other pages' prompts are ignored.
                if (isExp == 1 && pageName.equals(mContext.getClass().getSimpleName())) {
                    audioContent = regionAudioContent;

                    // Send paths are built from this directory; for basePath "/x/" and storePath
                    // "240280" filePath becomes "/x/240280/" and cropPath "/x/crop/".
                    filePath = basePath + storePath + "/";
                    cropPath = basePath + "crop/";
                    File cropFile = new File(cropPath);
                    if (!cropFile.exists()) {
                        cropFile.mkdirs();
                    }

                    // Loading dialog mode 1; its cancel button reports through buttonState, which
                    // flips sendState so a finished download is saved but not sent.
                    aiDialDialog = new AIDialGetImageDialog(mContext, 1, new AIDialGetImageDialog.OnCancelClickListening() {
                        @Override
                        public void buttonState(boolean isSend) {
                            sendState = isSend;
                        }
                    });
                    aiDialDialog.setCanceledOnTouchOutside(false);
                    aiDialDialog.setCancelable(false);
                    aiDialDialog.show();

                    // Clears any stale exit flag before the new request so the callback does not
                    // drop this result.
                    SPUtil.put(mContext, "ai_dial_exit_state", false);

                    // Reset after the dialog is created so a cancel from an earlier prompt cannot
                    // suppress this one.
                    sendState = true;
                    getHttpQueryAI();
                }
            }
        });

        // Channel used by startSendDial and startSendCompressDial; a false result resets the
        // progress view and closes the dialog with a failure toast.
        SyncCustomDial.getInstance(mContext).setSyncAIListener(new SyncCustomDial.OnSyncAIListener() {
            @Override
            public void onResult(boolean result) {
                // Only failures are handled here; success is detected through onProgress reaching
                // 100.
                if (!result) {
                    if (pvInstall != null) {
                        pvInstall.setClickable(false);
                        pvInstall.setProgress(0);
                    }
                    if (dialogProgress != null && dialogProgress.isShowing()) {
                        dialogProgress.cancel();
                        showToast(getString(R.string.hint_input_transfer_failed));//传输失败
                        SPUtil.put(mContext, "ai_dial_exit_state", false);
                    }
                }
            }

            @Override
            public void onProgress(int progress) {
                Log.d("AIDialActivity", "===========================================progress=" + progress);

                // Progress arrives off the UI thread, so view updates are posted to it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String s = getString(R.string.hint_ai_dial_transferring) + progress + "%";
                        pvInstall.setText(s);
                        pvInstall.setTextColor(Color.parseColor("#FFFFFF"));
                        pvInstall.setProgress(progress);
                        // At 100% the view is reset for the next transfer, the dialog is closed
                        // and the history strip is reloaded to show the dial saved by
                        // saveHistoryDial.
                        if (progress == 100) {
                            pvInstall.setClickable(false);
                            pvInstall.setProgress(0);
                            String title = getString(R.string.hint_ai_dial_transferring);
                            pvInstall.setText(title);
                            if (dialogProgress != null && dialogProgress.isShowing()) {
                                dialogProgress.cancel();
                            }
                            // setHistoryView re-reads the database, so the newest entry lands in
                            // slot 1.
                            setHistoryView();
                            SPUtil.put(mContext, "ai_dial_exit_state", false);
                        }
                    }
                });
            }
        });
        // The full-screen DIY path (beginSendBmpDIY) reports through a separate wallpaper
        // listener, which must also be set.
        wallpaperSendListener();
    }

    //全表盘的背景
    public void wallpaperSendListener() {
        // Same handling as the AI dial listener above, but for sendAIWallpaperCompressBmp; here
        // the failure branch is also posted to the UI thread.
        SyncCustomDial.getInstance(mContext).setSyncAIWallpaperListener(new SyncCustomDial.OnSyncAIWallpaperListener() {
            @Override
            public void onResult(boolean result) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!result) {
                            if (pvInstall != null) {
                                pvInstall.setClickable(false);
                                pvInstall.setProgress(0);
                            }
                            if (dialogProgress != null && dialogProgress.isShowing()) {
                                dialogProgress.cancel();
                                showToast(getString(R.string.hint_input_transfer_failed));//传输失败
                                SPUtil.put(mContext, "ai_dial_exit_state", false);
                            }
                        }
                    }
                });

            }

            @Override
            public void onProgress(int progress) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String s = getString(R.string.hint_ai_dial_transferring) + progress + "%";
                        pvInstall.setText(s);
                        pvInstall.setTextColor(Color.parseColor("#FFFFFF"));
                        pvInstall.setProgress(progress);
                        if (progress == 100) {
                            pvInstall.setClickable(false);
                            pvInstall.setProgress(0);
                            String title = getString(R.string.hint_ai_dial_transferring);
                            pvInstall.setText(title);
                            if (dialogProgress != null && dialogProgress.isShowing()) {
                                dialogProgress.cancel();
                            }
                            setHistoryView();
                            SPUtil.put(mContext, "ai_dial_exit_state", false);
                        }
                    }
                });

            }
        });
    }

    /**
     * Tells the watch which style index (1–10 from the grid) is selected; success and failure are
     * both ignored.
     */
    public void sendAIStyle(int WhichItem) {
        IbandApplication.getIntance().service.watch.sendCmd(BleCmd.setAIDialStyle(WhichItem), new BleCallback() {
            @Override
            public void onSuccess(Object o) {

            }

            @Override
            public void onFailure(BleException bleException) {

            }
        });
    }

    /**
     * AI表盘风格
     */
    public void setAiStyleStr(int WhichItem) {
        // Maps the grid index to the request style code; items 5, 7 and any value outside 1–10 all
        // give 203.
        switch (WhichItem) {
            case 1:
                currentStyle = 101;
                break;
            case 2:
                currentStyle = 113;
                break;
            case 3:
                currentStyle = 104;
                break;
            case 4:
                currentStyle = 201;
                break;
            case 5:
                currentStyle = 203;
                break;
            case 6:
                currentStyle = 108;
                break;
            case 7:
                currentStyle = 203;
                break;
            case 8:
                currentStyle = 301;
                break;
            case 9:
                currentStyle = 401;
                break;
            case 10:
                currentStyle = 111;
                break;
            default:
                currentStyle = 203;
                break;
        }
    }

    /**
     * Fills the three history slots from the database, newest first: slot 1 is the last row, slot
     * 2 the one before it and slot 3 the third from last; unused slots are hidden.
     */
    public void setHistoryView() {
        List<AIDialHistoryModel> aiDialHistoryModelList = IbandDB.getInstance().getAIDialHistoryAll();
        int historyModelListSize = aiDialHistoryModelList.size();
        //初始化表盘历史图
        if (historyModelListSize >= 3) {
            // With 5 rows, only indexes 2, 3 and 4 match below: 4 goes to iv1, 3 to iv2, 2 to iv3;
            // older rows are skipped.
            llNumber1.setVisibility(View.VISIBLE);
            llNumber2.setVisibility(View.VISIBLE);
            llNumber3.setVisibility(View.VISIBLE);

            for (int i = 0; i < historyModelListSize; i++) {
                if (i == historyModelListSize - 3) {
                    String name = aiDialHistoryModelList.get(i).getName();
                    String path = aiDialHistoryModelList.get(i).getPath();
                    Glide.with(mContext).load(path).override(300, 520).into(iv3);
                    tv3.setText(name);
                }
                if (i == historyModelListSize - 2) {
                    String name = aiDialHistoryModelList.get(i).getName();
                    String path = aiDialHistoryModelList.get(i).getPath();
                    Glide.with(mContext).load(path).override(300, 520).into(iv2);
                    tv2.setText(name);
                }
                if (i == historyModelListSize - 1) {
                    String name = aiDialHistoryModelList.get(i).getName();
                    String path = aiDialHistoryModelList.get(i).getPath();
                    Glide.with(mContext).load(path).override(300, 520).into(iv1);
                    tv1.setText(name);
                }
            }
        } else if (historyModelListSize == 2) {
            // With two rows, index 1 (newer) fills slot 1 and index 0 fills slot 2.
            llNumber1.setVisibility(View.VISIBLE);
            llNumber2.setVisibility(View.VISIBLE);
            llNumber3.setVisibility(View.GONE);
            for (int i = 0; i < historyModelListSize; i++) {
                if (i == 0) {
                    String name = aiDialHistoryModelList.get(i).getName();
                    String path = aiDialHistoryModelList.get(i).getPath();
                    Glide.with(mContext).load(path).override(300, 520).into(iv2);
                    tv2.setText(name);
                }
                if (i == 1) {
                    String name = aiDialHistoryModelList.get(i).getName();
                    String path = aiDialHistoryModelList.get(i).getPath();
                    Glide.with(mContext).load(path).override(300, 520).into(iv1);
                    tv1.setText(name);
                }
            }
        } else if (historyModelListSize == 1) {
            // A single row always goes into slot 1.
            llNumber1.setVisibility(View.VISIBLE);
            llNumber2.setVisibility(View.GONE);
            llNumber3.setVisibility(View.GONE);
            String name = aiDialHistoryModelList.get(0).getName();
            String path = aiDialHistoryModelList.get(0).getPath();
            Glide.with(mContext).load(path).override(300, 520).into(iv1);
            tv1.setText(name);
        } else {
            // Empty history hides the whole strip.
            llNumber1.setVisibility(View.GONE);
            llNumber2.setVisibility(View.GONE);
            llNumber3.setVisibility(View.GONE);
        }
    }


    //获取AI大模型图片地址
    public void getHttpQueryAI() {
        // JSONObject.quote escapes the prompt, so quotes or newlines in it keep the body valid
        // JSON; the style code is sent as a string and the size as the fixed "768:1024".
        final String queryString = "{" + "\"Prompt\":" + JSONObject.quote(audioContent) + "," +
                "\"LogoAdd\":0," + "\"Style\":\"" + currentStyle + "\"," + "\"Resolution\":\"768:1024\"," + "\"RspImgType\":\"url\"" + "}";

        Log.d(TAG, "====================getTaskIdThread=" + getTaskIdThread);
        // Only one generation request runs at a time. A second call while getTaskIdThread is set
        // does nothing. The field is cleared when transfer starts, when the request or download
        // fails, when sending was cancelled, or on event 8103.
        if (getTaskIdThread == null) {
            // The HTTP call runs on its own thread; the callback then continues on whatever thread
            // HttpService uses, and the image download starts yet another thread in getImageBmp.
            getTaskIdThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    HttpService.getInstance().getAIDial(queryString, new OnResultCallBack() {
                        @Override
                        public void onResult(boolean success, Object result) {
                            // On failure only the guard is cleared; the loading dialog is left as
                            // it is.
                            if (success) {
                                try {
                                    String queryResult = result.toString();
                                    // Read here, after the response arrives, so a cancel or exit
                                    // that happened while waiting still takes effect; the flag is
                                    // reset so the next prompt is not dropped.
                                    exitState = (boolean) SPUtil.get(mContext, "ai_dial_exit_state", false);
                                    Log.d(TAG, "AI_DIAL_EXIT_STATE==========" + exitState);
                                    if (exitState) {
                                        SPUtil.put(mContext, "ai_dial_exit_state", false);
                                        return;
                                    }

                                    // The body is expected to look like
                                    // {"Response":{"ResultImage":"<url>"}}; any other shape yields
                                    // "exception".
                                    imageURL = getResult(queryResult);
                                    Log.d(TAG, "imageURL==========" + queryResult);

                                    // Parse failure: closes the loading dialog, reports failure to
                                    // SyncCustomDial with code 1 and frees the guard so a new
                                    // prompt can start.
                                    if (imageURL.equals("exception")) {
                                        aiDialDialog.cancel();

                                        showToast(getString(R.string.hint_ai_dial_generation_failed));//表盘生成失败
                                        SyncCustomDial.getInstance(mContext).sendAIDialFail(1);
                                        SPUtil.put(mContext, "ai_dial_exit_state", false);
                                        getTaskIdThread = null;
                                        return;
                                    }

                                    // An empty ResultImage stops here without clearing
                                    // getTaskIdThread.
                                    if (!imageURL.equals("") && !exitState) {
                                        getImageBmp();
                                    }
                                } catch (NullPointerException e) {
                                    e.printStackTrace();
                                    getTaskIdThread = null;
                                }
                            } else {
                                Log.d(TAG, "get fail");
                                getTaskIdThread = null;
                            }
                        }
                    });
                }
            });
            getTaskIdThread.start();
        }
    }

    /**
     * Returns the "ResultImage" string from the "Response" object; a missing key, missing object
     * or invalid JSON all become the sentinel "exception", which callers compare with equals.
     */
    private String getResult(String queryResult) {
        String resultStr = "";

        try {
            JSONObject jsonObject = new JSONObject(queryResult);
            JSONObject jsonObjectResult = jsonObject.getJSONObject("Response");
            resultStr = jsonObjectResult.getString("ResultImage");
        } catch (JSONException e) {
            e.printStackTrace();
            resultStr = "exception";
        }

        return resultStr;
    }

    /**
     * 获取配置文件信息：
     * 屏形状、屏宽、屏高、预览尺寸、资源文件路径storePath
     */
    public void getScreenSize() {
        // Screen geometry and resource folder depend on single characters of this string;
        // substring(i, i+1) reads the character at index i, so the string must be at least 63
        // characters for the later reads in this class.
        appConfig = (String) SPUtil.get(mContext, "data_app_config",
                "1111111000100001001010010011010000000006000000000000000000000000000000000000000000000");
        deviceType = (String) SPUtil.get(mContext, "data_firmware_type", "");

        // Index 30 selects one of the screen branches below; a value matching none of them leaves
        // the sizes at 0 and storePath null.
        screenType = appConfig.substring(30, 31);//[30]屏形状
        flashType = appConfig.substring(31, 32);//：0：8M，1：其他

        // Type 0 uses a 240×280 dial; the folder also depends on flash type and, for flash 1, on
        // index 28.
        if (screenType.equals("0")) {
            //240*280
            screenWidth = 240;
            screenHeight = 280;

            if (flashType.equals("0")) {
                storePath = "240280";
            } else if (flashType.equals("1")) {
                if (appConfig.substring(28, 29).equals("1")) {//:1PUSH,0拉取
                    storePath = "240280_16M_all_push";
                } else {
                    storePath = "240280_16M";
                }
            }
        } else if (screenType.equals("1")) {
            //240*286，部分设备为240*285
            if (deviceType.equals("0025") || deviceType.equals("0031")) {
                // Device types "0025" and "0031" use 285 rows instead of 286.
                screenWidth = 240;
                screenHeight = 285;
            } else {
                screenWidth = 240;
                screenHeight = 286;
            }

            if (flashType.equals("0")) {
                storePath = "240286_8M";
            } else{
                storePath = "240286";
            }
        } else if (screenType.equals("2")) {
            //360*360
            screenWidth = 360;
            screenHeight = 360;

            // Round full-screen preview (index 44 == "2") on type 2 gets a 160×160 preview;
            // otherwise the preview size stays 0.
            if (appConfig.substring(44, 45).equals("2")) {//[44]全表盘预览，0：预览，1：方形，2：圆形
                previewWidth = 160;
                previewHeight = 160;
            }
            storePath = "360360";
        } else if (screenType.equals("3")) {
            //320*385
            if (appConfig.substring(53, 54).equals("1")) {//[53]小壁纸，0：无，1：有
                // With a small wallpaper the preview is 184×220; without one the small face image
                // becomes 140×170 and the preview stays 0.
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
            //240*284
            screenWidth = 240;
            screenHeight = 284;
            storePath = "240284";
        } else if (screenType.equals("5")) {
            //240*296，有方形、圆形预览
            if (appConfig.length() >= 54 && appConfig.substring(53, 54).equals("1")) {//[53]小壁纸，0：无，1：有
                // Inside the small-wallpaper case the preview is 160×197 for round full-screen
                // preview and 130×160 otherwise; the length check avoids reading index 53 of a
                // short string.
                if (appConfig.substring(44, 45).equals("2")) {//[44]全表盘预览，0：预览，1：方形，2：圆形
                    previewWidth = 160;
                    previewHeight = 197;
                } else {
                    previewWidth = 130;
                    previewHeight = 160;
                }
            }

            screenWidth = 240;
            screenHeight = 296;

            // Types 6 and 8 follow; type 8 is the only one with a fixed preview regardless of
            // flags.
            storePath = "240296";
        } else if (screenType.equals("6")) {
            //240*240
            screenWidth = 240;
            screenHeight = 240;

            storePath = "240240";
        } else if (screenType.equals("8")) {
            //368*448，有预览
            screenWidth = 368;
            screenHeight = 448;
            previewWidth = 222;
            previewHeight = 270;

            //图片资源
            storePath = "368448";
        }
    }

    /**
     * Moves the download and bitmap work off the HTTP callback thread.
     */
    public void getImageBmp() {
        //从url获取图片输入流
        new Thread(new Runnable() {
            @Override
            public void run() {
                startSaveImage(filePath);
            }
        }).start();
    }

    /**
     * Builds and saves up to three BMPs from imageURL, records history, then starts the transfer
     * if sendState still allows it. The BMPs are saved under itemPath through bmpManager, while
     * the send methods receive paths built from filePath.
     */
    public void startSaveImage(String filePath) {
        Log.d(TAG, "=================================startSaveImage,sendState=" + sendState);

        // Folder handed to BmpManager for every BMP of this dial.
        String itemPath = "/aiDial/" + storePath;

        //将流转成bmp
        bitmap = getImageInputStream(imageURL);
        Log.d(TAG, "===================bitmap" + bitmap);
        // A null bitmap means the download or decode failed; the dialog is closed and the guard
        // freed so another prompt can run.
        if (bitmap == null) {
            aiDialDialog.cancel();
            showToast(getString(R.string.hint_ai_dial_generation_failed));
            getTaskIdThread = null;
            return;
        }

        //将图片按屏宽高缩放
        Matrix matrix = new Matrix();
        int w = bitmap.getWidth(); //原图宽
        int h = bitmap.getHeight(); //原图高
        // Axes scale independently to fill the screen exactly: a 768×1024 source on a 240×280
        // screen uses 0.3125 × 0.2734, so the aspect ratio follows the screen.
        float scaleWidth = ((float) screenWidth) / w;
        float scaleHeight = ((float) screenHeight) / h;
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap dialBitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
        String mainName;

        // Round full-screen preview mode: square dials get 60 px corners except on screen type 5,
        // which keeps sharp corners; round dials get a circular mask.
        if (appConfig.substring(44, 45).equals("2")) {//[44]全表盘预览，0：预览，1：方形，2：圆形
            if (appConfig.substring(32, 33).equals("0")) {//[32]表盘图片形状，0：方形，1：圆形
                if (!screenType.equals("5")) {
                    // Corner radius is in pixels of the scaled bitmap, for example 60 on a 360×360
                    // dial.
                    dialBitmap = getRoundedCornerBitmap(dialBitmap, 60);
                }
            } else {
                //水印圆形图片
                dialBitmap = createPreviewBitmap(dialBitmap);
            }

            // Names carry the epoch time in seconds, e.g. 1700000000 gives
            // "aiDialName1700000000.bmp"; main, preview and small use different prefixes.
            mainName = "aiDialName" + String.valueOf(System.currentTimeMillis() / 1000) + ".bmp";
        } else {
            //长方形圆角表盘
            if (appConfig.substring(32, 33).equals("0")) {//[32]表盘图片形状，0：方形，1：圆形
                // Other modes use a smaller 25 px radius for square dials.
                dialBitmap = getRoundedCornerBitmap(dialBitmap, 25);
            } else {
                //生成水印圆形
                dialBitmap = createPreviewBitmap(dialBitmap);
            }

            mainName = "aiDialName" + String.valueOf(System.currentTimeMillis() / 1000) + ".bmp";
        }

        // Stays "" when no preview is produced, which happens outside round full-screen mode when
        // index 53 is not "1".
        String previewName = "";

        //圆形满屏
        if (appConfig.substring(44, 45).equals("2")) {//[44]全表盘预览，0：预览，1：方形，2：圆形
            if (appConfig.substring(32, 33).equals("1")) {//[32]表盘图片形状，0：方形，1：圆形
                Log.d(TAG, "===================previewWidth" + previewWidth + ",previewHeight" + previewHeight);
                // Preview is scaled from the original download, not from the already masked dial,
                // so the mask is applied once at preview size.
                float previewScaleWidth = ((float) previewWidth) / w;
                float previewScaleHeight = ((float) previewHeight) / h;

                Matrix previewMatrix = new Matrix();
                previewMatrix.postScale(previewScaleWidth, previewScaleHeight);
                Bitmap previewBitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, previewMatrix, true);

                //生成水印圆形
                previewBitmap = createPreviewBitmap(previewBitmap);

                previewName = "previewAiDialName" + String.valueOf(System.currentTimeMillis() / 1000) + ".bmp";
                bmpManager.saveBmp(previewBitmap, itemPath, previewName);
            } else {
                //预览框，方形
                float previewScaleWidth = ((float) previewWidth) / w;
                float previewScaleHeight = ((float) previewHeight) / h;

                Matrix previewMatrix = new Matrix();
                previewMatrix.postScale(previewScaleWidth, previewScaleHeight);
                Bitmap previewBitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, previewMatrix, true);

                // Square preview corner radius depends on screen type: 40 for type 3, 34 for type
                // 5, 60 otherwise.
                if (screenType.equals("3")) {
                    previewBitmap = getRoundedCornerBitmap(previewBitmap, 40);
                } else if (screenType.equals("5")) {
                    previewBitmap = getRoundedCornerBitmap(previewBitmap, 34);
                } else {
                    previewBitmap = getRoundedCornerBitmap(previewBitmap, 60);
                }

                previewName = "previewAiDialName" + String.valueOf(System.currentTimeMillis() / 1000) + ".bmp";
                bmpManager.saveBmp(previewBitmap, itemPath, previewName);
            }
        } else {
            //圆角的图片
            if (appConfig.substring(53, 54).equals("1")) {//[53]小壁纸，0：无，1：有
                // A small wallpaper (index 53 == "1") is needed for a preview outside round
                // full-screen mode; its shape follows index 32 like the main dial.
                if (appConfig.substring(32, 33).equals("1")) {//[32]表盘图片形状，0：方形，1：圆形
                    float previewScaleWidth = ((float) previewWidth) / w;
                    float previewScaleHeight = ((float) previewHeight) / h;

                    Matrix previewMatrix = new Matrix();
                    previewMatrix.postScale(previewScaleWidth, previewScaleHeight);
                    Bitmap previewBitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, previewMatrix, true);

                    //生成水印圆形
                    previewBitmap = createPreviewBitmap(previewBitmap);

                    previewName = "previewAiDialName" + String.valueOf(System.currentTimeMillis() / 1000) + ".bmp";
                    bmpManager.saveBmp(previewBitmap, itemPath, previewName);
                } else {
                    //预览框，方形
                    float previewScaleWidth = ((float) previewWidth) / w;
                    float previewScaleHeight = ((float) previewHeight) / h;

                    Matrix previewMatrix = new Matrix();
                    previewMatrix.postScale(previewScaleWidth, previewScaleHeight);
                    Bitmap previewBitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, previewMatrix, true);

                    // Square previews in this mode use the same 25 px radius as the main dial.
                    previewBitmap = getRoundedCornerBitmap(previewBitmap, 25);

                    previewName = "previewAiDialName" + String.valueOf(System.currentTimeMillis() / 1000) + ".bmp";
                    bmpManager.saveBmp(previewBitmap, itemPath, previewName);
                }
            }
        }

        String smallName = "";
        // The small face image is made in every mode except round full-screen preview; otherwise
        // smallName stays "".
        if (!appConfig.substring(44, 45).equals("2")) {//[44]全表盘预览，0：预览，1：方形，2：圆形
            float smallScaleWidth = ((float) smallWidth) / w;
            float smallScaleHeight = ((float) smallHeight) / h;

            Matrix smallMatrix = new Matrix();
            smallMatrix.postScale(smallScaleWidth, smallScaleHeight);
            Bitmap smallBitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, smallMatrix, true);

            //面盘小图
            smallName = "smallAiDialName" + String.valueOf(System.currentTimeMillis() / 1000) + ".bmp";
            bmpManager.saveBmp(smallBitmap, itemPath, smallName);
        }

        // The main BMP is written last, after preview and small, just before the send decision.
        bmpManager.saveBmp(dialBitmap, itemPath, mainName);

        // sendState can have been set false by the dialog's cancel button or event 8103 while the
        // download ran; the files are still saved, but no history row is added and nothing is
        // sent.
        if (sendState) {
            if (aiDialDialog.isShowing()) {
                aiDialDialog.cancel();
            }
            showProgressBarDialog();
            saveHistoryDial();
            // Freed before sending so a new prompt can begin while the transfer is running.
            getTaskIdThread = null;//恢复线程使用状态
            //开始传输表盘
            if (appConfig.substring(44, 45).equals("2")) {//[44]全表盘预览，0：预览，1：方形，2：圆形
                // Round full-screen preview chooses between the DIY wallpaper send (index 62 ==
                // "1") and the compressed send; every other mode uses startSendDial.
                if (appConfig.substring(62, 63).equals("1")) {//[62]DIY表盘样式：1：多纹理,0:简单样式
                    beginSendBmpDIY(filePath, mainName, previewName, smallName);
                } else {
                    startSendCompressDial(filePath, mainName, previewName, smallName);
                }
            } else {
                startSendDial(filePath, mainName, previewName, smallName);
            }
        } else {
            getTaskIdThread = null;//恢复线程使用状态
        }
    }

    /**
     * Creates the transfer dialog once and reuses it; called from the download thread, so all work
     * is posted to the UI thread.
     */
    private void showProgressBarDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The view fields v, tvCancel and pvInstall are only assigned here, so progress
                // callbacks rely on this having run first.
                if (dialogProgress == null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    //获取更新进度的视图
                    LayoutInflater inflater = LayoutInflater.from(mContext);
                    v = inflater.inflate(R.layout.dialog_ai_dial_get_image, null);

                    ImageView ivGif = v.findViewById(R.id.iv_dialog_ai_dial_get_image_gif);
                    TextView tvLoad = v.findViewById(R.id.tv_dialog_ai_dial_get_image_load);
                    tvCancel = v.findViewById(R.id.tv_dialog_ai_dial_get_image_cancel);
                    pvInstall = v.findViewById(R.id.ai_dial_pv_install);
                    tvCancel.setClickable(false);

                    pvInstall.setVisibility(View.VISIBLE);
                    tvCancel.setVisibility(View.GONE);
                    tvLoad.setVisibility(View.GONE);

                    Glide.with(v).asGif().load(R.mipmap.home_ai_dial_get_image).override(500, 520).into(ivGif);

                    String title = getString(R.string.hint_ai_dial_transferring);
                    pvInstall.setText(title);
                    pvInstall.setTextColor(Color.parseColor("#FFFFFF"));
                    pvInstall.setClickable(false);
                    pvInstall.setProgress(0);
                    builder.setCancelable(false);

                    dialogProgress = builder.create();
                }

                // The content view, gravity and transparent background are applied after show(),
                // once the dialog's window has been set up.
                if (!dialogProgress.isShowing()) {
                    dialogProgress.show();
                    dialogProgress.getWindow().setContentView(v);
                    dialogProgress.getWindow().setGravity(Gravity.BOTTOM);
                    dialogProgress.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    dialogProgress.getWindow().getDecorView().setPadding(20, 0, 20, 20);
                }
            }
        });
    }

    /**
     * 开始传输表盘
     */
    public void startSendDial(String filePath, String mainName, String previewName, String smallName) {
        // Sends main plus small BMPs, adding the preview between them when index 53 is "1";
        // argument order is main, preview, small. The 1 and dialDefaultConfig values are passed
        // as-is to SyncCustomDial.
        String[] fileName;
        if (appConfig.substring(53, 54).equals("1")) {//[53]小壁纸，0：无，1：有
            fileName = new String[]{filePath + mainName, filePath + previewName, filePath + smallName};
            SyncCustomDial.getInstance(mContext).sendAiDialBmp(dialDefaultConfig[0], dialDefaultConfig[1], 1, dialDefaultConfig[2],
                    fileName);
        } else {
            fileName = new String[]{filePath + mainName, filePath + smallName};
            SyncCustomDial.getInstance(mContext).sendAiDialBmp(dialDefaultConfig[0], dialDefaultConfig[1], 1, dialDefaultConfig[2],
                    fileName);
        }
    }

    /**
     * Compressed send: round full-screen preview sends main and preview; otherwise main, preview
     * and small with a small wallpaper, or the main BMP alone.
     */
    public void startSendCompressDial(String filePath, String mainName, String previewName, String smallName) {
        String[] fileName;
        if (appConfig.substring(44, 45).equals("2")) {//[44]全表盘预览，0：预览，1：方形，2：圆形
            //发送表盘图和预览图
            fileName = new String[]{filePath + mainName, filePath + previewName};
            SyncCustomDial.getInstance(mContext).sendAiDialCompressBmp(dialDefaultConfig[0], dialDefaultConfig[1], 1, dialDefaultConfig[2],
                    fileName);
        } else {
            if (appConfig.substring(53, 54).equals("1")) {//[53]小壁纸，0：无，1：有
                fileName = new String[]{filePath + mainName, filePath + previewName, filePath + smallName};
                SyncCustomDial.getInstance(mContext).sendAiDialCompressBmp(dialDefaultConfig[0], dialDefaultConfig[1], 1, dialDefaultConfig[2],
                        fileName);
            } else {
                fileName = new String[]{filePath + mainName};
                SyncCustomDial.getInstance(mContext).sendAiDialCompressBmp(dialDefaultConfig[0], dialDefaultConfig[1], 1, dialDefaultConfig[2],
                        fileName);
            }
        }
    }

    /**
     * Sends main and preview as a full-screen wallpaper with a white font colour and per-screen X,
     * Y, D and W values; screen types other than 3, 5 and 8 send 0 for all four.
     */
    private void beginSendBmpDIY(String itemPath, String mainName, String previewName, String smallName) {
        //获取字体颜色
        String fontColorStr = "#FFFFFFFF";
        // "#FFFFFFFF" becomes RGB565 0xFFFF through getFontColor and myRgb.
        byte[] fontColor = getFontColor(fontColorStr);

        int X = 0, Y = 0, D = 0, W = 0;
        String[] fileName = new String[]{itemPath + mainName, itemPath + previewName};

        if (screenType.equals("3")) {
            X = 72;
            Y = 22;
            D = 104;
            W = 85;
        } else if (screenType.equals("5")) {
            X = 54;
            Y = 18;
            D = 78;
            W = 65;
        } else if (screenType.equals("8")) {
            X = 83;
            Y = 27;
            D = 120;
            W = 99;
        }

        // Also passes the screen and preview sizes; progress comes back through the wallpaper
        // listener set in wallpaperSendListener.
        SyncCustomDial.getInstance(mContext).sendAIWallpaperCompressBmp(0, fontColor, X, Y, D, W, fileName,
                1, screenWidth, screenHeight, previewWidth, previewHeight);
    }

    //获取字体颜色
    private byte[] getFontColor(String color16Str) {
        // Converts an "#AARRGGBB" string to RGB565 bytes; the alpha digits are ignored.
        byte[] colorByte;
        int colorRGB;
        // Characters 3–8 are the RRGGBB digits, so "#80FF8000" gives 0xFF8000.
        colorRGB = Integer.parseInt(color16Str.substring(3, 9), 16);
        colorByte = BitUtil.int2Byte(myRgb(colorRGB));
        Log.d(TAG, "=====================================colorByte=" + BitUtil.parseByte2HexStr(colorByte));
        return colorByte;
    }

    /**
     * URL地址获取图片
     *
     * @param httpurl
     */
    public Bitmap getImageInputStream(String httpurl) {
        // Downloads and decodes the image at httpurl; returns null on an invalid URL, a network
        // error or data BitmapFactory cannot decode.
        HttpURLConnection connection = null;
        Bitmap bitmap = null;
        try {
            URL url = new URL(httpurl);
            connection = (HttpURLConnection) url.openConnection();
            // Only the connect timeout is set (6000 ms).
            connection.setConnectTimeout(6000); //超时设置
            connection.setDoInput(true);
            connection.setUseCaches(false); //设置不使用缓存
            InputStream inputStream = connection.getInputStream();
            // Decodes straight from the stream, so the full-size image is held in memory.
            bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Returns a same-size ARGB copy with everything outside the largest centred circle transparent
     * and a 2 px black ring on the circle.
     */
    public Bitmap createPreviewBitmap(Bitmap bitmap){

        Bitmap outBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(outBitmap);

        Path path = new Path();
        // Integer division before the float cast: width 161 gives centre 80, not 80.5; radius is
        // the smaller half, e.g. 80 for 160×197.
        float centerX = bitmap.getWidth() / 2;
        float centerY = bitmap.getHeight() / 2;
        float radius = Math.min(centerX, centerY);
        path.addArc(new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius), 0, 360);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(path, paint);
        // SRC_IN keeps bitmap pixels only where the opaque circle was drawn; the rest of the
        // transparent canvas stays clear.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);

        Paint paintBorder = new Paint();
        paintBorder.setAntiAlias(true);
        paintBorder.setStyle(Paint.Style.STROKE);
        paintBorder.setColor(Color.BLACK);
        paintBorder.setStrokeWidth(2);
        // The ring is centred on the mask edge, so half its width falls outside the image content.
        canvas.drawCircle(centerX, centerY, radius, paintBorder);

        return outBitmap;
    }

    /**
     * Returns a same-size ARGB copy with rounded corners of radius pixels and a 2 px black outline
     * along the rounded edge.
     */
    public Bitmap getRoundedCornerBitmap(Bitmap bitmap, int pixels) {
        Bitmap outBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(outBitmap);

        //产生上下左右拐角圆弧,pixels为圆角半径
        final int color = 0xff000000;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        final float roundPx = pixels;
        paint.setAntiAlias(true);
        // Starts from a fully transparent canvas so the corners outside the rounded rectangle
        // remain see-through.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        // The opaque black rounded rectangle acts as the mask; SRC_IN draws the source only inside
        // it.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        final Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final Rect dst = src;
        canvas.drawBitmap(bitmap, src, dst, paint);


        Paint paintBorder = new Paint();
        paintBorder.setAntiAlias(true);
        paintBorder.setStyle(Paint.Style.STROKE);
        paintBorder.setColor(Color.BLACK);
        paintBorder.setStrokeWidth(2);
        RectF borderRectF = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The outline uses the same radius so it follows the masked edge.
        canvas.drawRoundRect(borderRectF, roundPx, roundPx, paintBorder);

        return outBitmap;
    }

    //初始化
    public void initGridView() {
        initData();
    }

    /**
     * Loads the style grid from the database; on first run it seeds ten styles with item 5
     * selected and saves them, otherwise it restores currentStyle from the selected row.
     */
    public void initData() {
        list = IbandDB.getInstance().getAIDialItemAll();

        // A null or empty table triggers seeding, so deleting all rows restores the defaults.
        if (list == null || list.size() == 0) {
            list = new ArrayList<>();
            list.add(new HomeAIDialItemModel(1, R.mipmap.home_ai_dial_ink_style, false));
            list.add(new HomeAIDialItemModel(2, R.mipmap.home_ai_dial_cyberpunk, false));
            list.add(new HomeAIDialItemModel(3, R.mipmap.home_ai_dial_landscape_painting, false));
            list.add(new HomeAIDialItemModel(4, R.mipmap.home_ai_dial_paper_man_head_sculpture, false));
            // The seeded selection (item 5) matches the field default of currentStyle, 203.
            list.add(new HomeAIDialItemModel(5, R.mipmap.home_ai_dial_cute_pet_animals_head_sculpture, true));
            list.add(new HomeAIDialItemModel(6, R.mipmap.home_ai_dial_origami_animal, false));
            list.add(new HomeAIDialItemModel(7, R.mipmap.home_ai_dial_plush_puppet_style, false));
            list.add(new HomeAIDialItemModel(8, R.mipmap.home_ai_dial_knit_style, false));
            list.add(new HomeAIDialItemModel(9, R.mipmap.home_ai_dial_cute_animals_head_sculpture, false));
            list.add(new HomeAIDialItemModel(10, R.mipmap.home_ai_dial_graduation_head_sculpture, false));

            DataSupport.saveAll(list);
        } else {
            // If several rows are marked selected, the last one wins; if none is, currentStyle
            // keeps 203.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isState()) {
                    setAiStyleStr(list.get(i).getWhichItem());
                }
            }
        }

        // The adapter is built here, so initListener can only run after initData.
        adapter = new HomeAIDialItemAdapter(list, mContext);
        gvMenu.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // The history strip is filled during startup as well as after each finished transfer.
        initHistory();
    }

    //初始化历史图片
    public void initHistory(){
        // Same slot layout as setHistoryView, working on the historyModelList field.
        historyModelList = IbandDB.getInstance().getAIDialHistoryAll();
        Log.d(TAG, "===================================AI历史表盘数量="+historyModelList.size());

        //初始化表盘历史图
        if (historyModelList.size() >= 3) {
            // Newest row to slot 1, then older rows to slots 2 and 3; for 4 rows, indexes 3, 2 and
            // 1 are shown.
            llNumber1.setVisibility(View.VISIBLE);
            llNumber2.setVisibility(View.VISIBLE);
            llNumber3.setVisibility(View.VISIBLE);
            for (int i = 0; i < historyModelList.size(); i++) {
                if(i == historyModelList.size() - 3){
                    String name = historyModelList.get(i).getName();
                    String path = historyModelList.get(i).getPath();
                    Glide.with(mContext).load(path).override(300, 520).into(iv3);
                    tv3.setText(name);
                }
                if(i == historyModelList.size() - 2){
                    String name = historyModelList.get(i).getName();
                    String path = historyModelList.get(i).getPath();
                    Glide.with(mContext).load(path).override(300, 520).into(iv2);
                    tv2.setText(name);
                }
                if(i == historyModelList.size() - 1){
                    String name = historyModelList.get(i).getName();
                    String path = historyModelList.get(i).getPath();
                    Glide.with(mContext).load(path).override(300, 520).into(iv1);
                    tv1.setText(name);
                }
            }

        } else if(historyModelList.size() == 2){
            llNumber1.setVisibility(View.VISIBLE);
            llNumber2.setVisibility(View.VISIBLE);
            llNumber3.setVisibility(View.GONE);
            for(int i = 0; i < historyModelList.size(); i++){
                if(i == 0){
                    String name = historyModelList.get(i).getName();
                    String path = historyModelList.get(i).getPath();
                    Glide.with(mContext).load(path).override(300, 520).into(iv2);
                    tv2.setText(name);
                }
                if(i == 1){
                    String name = historyModelList.get(i).getName();
                    String path = historyModelList.get(i).getPath();
                    Glide.with(mContext).load(path).override(300, 520).into(iv1);
                    tv1.setText(name);
                }
            }
        } else if(historyModelList.size() == 1){
            llNumber1.setVisibility(View.VISIBLE);
            llNumber2.setVisibility(View.GONE);
            llNumber3.setVisibility(View.GONE);
            for(int i = 0; i < historyModelList.size(); i++){
                if(i == 0){
                    String name = historyModelList.get(i).getName();
                    String path = historyModelList.get(i).getPath();
                    Glide.with(mContext).load(path).override(300, 520).into(iv1);
                    tv1.setText(name);
                }
            }
        } else {
            llNumber1.setVisibility(View.GONE);
            llNumber2.setVisibility(View.GONE);
            llNumber3.setVisibility(View.GONE);
        }
    }

    /**
     * Handles the about button and the three history slots; each slot opens the crop flow for the
     * image it shows.
     */
    @OnClick({R.id.tb_share, R.id.ll_ai_dial_history_number1, R.id.ll_ai_dial_history_number2, R.id.ll_ai_dial_history_number3})
    public void onViewClicked(View view) {
        // Re-read on every click so the slot index matches what setHistoryView last displayed.
        List<AIDialHistoryModel> aiHistoryList = IbandDB.getInstance().getAIDialHistoryAll();
        switch (view.getId()) {
            case R.id.tb_share:
                AIDialAboutDialog aiDialAboutDialog = new AIDialAboutDialog(mContext);
                aiDialAboutDialog.setCanceledOnTouchOutside(false);
                aiDialAboutDialog.setCancelable(false);
                aiDialAboutDialog.show();
                break;
            case R.id.ll_ai_dial_history_number1:
                // Slot 1 is the newest row (size - 1), slot 2 size - 2, slot 3 size - 3, mirroring
                // the display order.
                String path1 = aiHistoryList.get(aiHistoryList.size() - 1).getPath();
                Log.d(TAG, "=======================path1="+path1);
                setCrop(path1);
                break;
            case R.id.ll_ai_dial_history_number2:
                String path2 = aiHistoryList.get(aiHistoryList.size() - 2).getPath();
                Log.d(TAG, "=======================path2="+path2);
                setCrop(path2);
                break;
            case R.id.ll_ai_dial_history_number3:
                String path3 = aiHistoryList.get(aiHistoryList.size() - 3).getPath();
                Log.d(TAG, "=======================path3="+path3);
                setCrop(path3);
                break;
        }
    }

    /**
     * Opens cropping for a saved history image unless a phone call is ringing or active.
     */
    private void setCrop(String url){
        // During a call only a hint toast is shown and nothing else happens.
        if (isCallActive(mContext)) {
            showToast(getString(R.string.hint_call_tip));
        } else {
            File file = new File(url);
            // The file is shared with the crop screen through the FileProvider authority declared
            // for the app.
            Uri uri = FileProvider.getUriForFile(mContext, "com.lanlador.twear.fileprovider", file);

            startCrop(uri);
        }
    }

    /**
     * 判断是否处于通话界面
     *
     * @param context
     * @return true 表示通话中  false 表示通话未通话
     */
    public boolean isCallActive(Context context) {
        // Treats the off-hook and ringing states as a call; if the platform refuses access with a
        // SecurityException, it reports no call.
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            Log.d(TAG, "==============================getCallState="+manager.getCallState());
            boolean result = manager.getCallState() == TelephonyManager.CALL_STATE_OFFHOOK
                    || manager.getCallState() == TelephonyManager.CALL_STATE_RINGING;
            Log.d(TAG, "=======================================result="+result);
            return result;
        } catch (SecurityException e) {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful UCrop result continues; a cancelled crop leaves the screen unchanged.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            // pathStr can be "" if the crop output could not be read or saved; it is passed on
            // unchanged.
            String pathStr = saveCropImage(data);

            Intent intent = new Intent();
            // Picks the editor: round dials (index 32 == "1") use the round editor; square dials
            // use the DIY editor only with round full-screen preview and index 62 == "1", and the
            // custom editor otherwise.
            if (appConfig.substring(32, 33).equals("0")) {//判断表盘形状，0：方形，1：圆形
                if (appConfig.substring(44, 45).equals("2")) {//[44]全表盘预览，0：预览，1：方形，2：圆形
                    if (appConfig.substring(62, 63).equals("1")) {//[62]DIY表盘样式：1：多纹理,0:简单样式
                        //DIY表盘
                        intent.setClass(AIDialActivity.this, AIDialDIYActivity.class);
                    } else {
                        intent.setClass(AIDialActivity.this, AIDialCustomActivity.class);
                    }
                } else {
                    intent.setClass(AIDialActivity.this, AIDialCustomActivity.class);
                }
            } else {
                intent.setClass(AIDialActivity.this, AIDialRoundCustomActivity.class);
            }

            intent.putExtra("path", pathStr);
            startActivity(intent);
        }
    }

    // return cropped image Path
    private String saveCropImage(Intent data) {
        // Reads the UCrop output, scales it to screenWidth×screenHeight and writes it as a
        // quality-100 JPEG named IMG_yyyyMMddHHmmss.jpg in cropPath.
        Uri resultUri = UCrop.getOutput(data);
        String pathStr = "";

        if (resultUri != null) {
            try {
                // Returns "" when UCrop gives no output URI or the image cannot be decoded or saved.
                InputStream inputStream = getContentResolver().openInputStream(resultUri);
                Bitmap selectedImage = BitmapFactory.decodeStream(inputStream);
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A stream that BitmapFactory cannot decode yields null and an empty path.
                if (selectedImage == null) {
                    return "";
                }
                //将图片转为大小适合的bmp
                android.graphics.Matrix matrix = new android.graphics.Matrix();
                int w = selectedImage.getWidth(); //原图宽
                int h = selectedImage.getHeight(); //原图高

                float scaleWidth;
                float scaleHeight;

                // Both branches scale each axis to the screen size; a 1000×1000 crop for a 240×280
                // screen uses 0.24 × 0.28.
                if (w / (float) h >= 1) {
                    scaleWidth = ((float) screenWidth) / w;
                    scaleHeight = ((float) screenHeight) / h;
                    Log.e("bitmaputil---", "w/h--->=1");
                } else {
                    scaleWidth = (float) screenWidth / w;
                    scaleHeight = (float) screenHeight / h;
                    Log.e("bitmaputil---", "w/h---<1");
                }
                matrix.postScale(scaleWidth, scaleHeight);
                selectedImage = Bitmap.createBitmap(selectedImage, 0, 0, w, h, matrix, true);

                // Use static time stamp to create file name
                final String IMAGE_FILE_PREFIX = "IMG_";
                final String JPG = ".jpg";
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);
                String fileName = IMAGE_FILE_PREFIX + simpleDateFormat.format(new Date()) + JPG;

                // Before any prompt has arrived cropPath is still "", so the crop goes to the
                // app's external pictures folder under /dial/aiDial/crop/.
                if (cropPath.equals("")) {
                    //默认保存路径
                    cropPath = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/dial/aiDial/crop/";
                    File dir = new File(cropPath);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                }
                pathStr = cropPath + fileName;
                // saveFileName builds the same cropPath + fileName path as pathStr and creates the
                // file before it is opened.
                try (FileOutputStream fos = new FileOutputStream(saveFileName(fileName))) {
                    if (!selectedImage.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                        throw new IOException("compress failed");
                    }
                    fos.flush();
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed compress or write removes the partly written file so no empty JPEG
                    // is left behind.
                    saveFileName(fileName).delete();
                    return "";
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }

        return pathStr;
    }

    /**
     * Save the bitmap picture
     *
     * @param mbitmap bitmap
     * @return the save path
     */
    private String saveImg(Bitmap mbitmap) {
        // Writes the bitmap as a PNG named IMG_yyyyMMddHHmmss.png under the app's external
        // pictures folder /dial/aiDial/img/, creating the folder if needed; a null bitmap gives
        // "".
        String imagePath = "";
        if (mbitmap != null) {
            try {
                // getExternalFilesDir returns a File, which string concatenation turns into its
                // path.
                String galleryPath = getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/dial/aiDial/img/";
                final String IMAGE_FILE_PREFIX = "IMG_";
                final String PNG = ".png";
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);
                String imgfilename = IMAGE_FILE_PREFIX + simpleDateFormat.format(new Date()) + PNG;
                imagePath = galleryPath + imgfilename;
                File mfile = new File(imagePath);
                //创建父目录
                if (!mfile.getParentFile().exists()) {
                    mfile.getParentFile().mkdirs();
                }
                //文件的输出流
                FileOutputStream outputStream = new FileOutputStream(mfile);
                //把bitmap通过文件输出流输出，保存一个文件
                mbitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                //刷新输出流
                outputStream.flush();
                //关闭输出流
                outputStream.close();
            } catch (Exception e) {
            }
        }
        // imagePath is assigned before the file is written, so it holds the computed path even if
        // the write throws.
        return imagePath;
    }

    /**
     * Returns the File for cropPath + name after trying to create it; createNewFile leaves an
     * existing file as it is.
     */
    private File saveFileName(String mfilename) {
        File mfile = null;
        try {
            mfile = new File(cropPath + mfilename);
            mfile.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mfile;
    }

    /**
     * 表盘裁切
     */
    private void startCrop(Uri uri) {
        // Crops into a single reused cache file and returns through onActivityResult with
        // UCrop.REQUEST_CROP.
        String destinationFileName = SAMPLE_CROPPED_IMAGE_NAME + ".png";
        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), destinationFileName)));
        uCrop = basisConfig(uCrop);
        uCrop = advancedConfig(uCrop);
        uCrop.start(AIDialActivity.this);
    }

    /**
     * 切割1:1
     *
     * @param uCrop
     */
    private UCrop basisConfig(UCrop uCrop) {
        // Starts the crop with a 1:1 ratio.
        uCrop = uCrop.withAspectRatio(1, 1);

        return uCrop;
    }

    /**
     * Sets black bars, quality-100 JPEG output, hidden bottom controls, no grid and a
     * screen-shaped aspect ratio, and dims the area outside a circle when index 32 marks the dial
     * round.
     */
    private UCrop advancedConfig(UCrop uCrop) {
        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(getResources().getColor(R.color.black));
        options.setStatusBarColor(getResources().getColor(R.color.black));
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG); // set your format
        options.setCompressionQuality(100);
        options.setHideBottomControls(true);//底部控制器不显示、不可操作
        options.setShowCropGrid(false);
        //自定义裁切框宽高比
        options.withAspectRatio(screenWidth,screenHeight);

        //设置剪切框、按钮文字颜色
        options.setToolbarWidgetColor(getResources().getColor(R.color.ucrop_color_white));
        //设置剪切框标题
        options.setToolbarTitle(getString(R.string.hint_ai_ucrop_crop));

        //圆形、长方形裁切框
        if (appConfig.substring(32, 33).equals("1")) {//判断表盘形状，0：方形，1：圆形
            options.setCircleDimmedLayer(true);//圆形
        }

        return uCrop.withOptions(options);
    }

    /**
     * Records the finished dial in history before the transfer starts: the full-size download
     * becomes a PNG and the row stores the prompt text as its name.
     */
    private void saveHistoryDial(){
        // saveImg returns "" only for a null bitmap, which cannot reach here because
        // startSaveImage returns earlier in that case.
        String name = saveImg(bitmap);
        historyModel = new AIDialHistoryModel();
        historyModel.setName(audioContent);
        historyModel.setPath(name);
        historyModel.save();
    }

    /**
     * rgb888 转 rgb565
     */
    public int myRgb(int colorRgb) {
        // Packs 8-bit channels into RGB565 by keeping the top 5 bits of red, 6 of green and 5 of
        // blue.
        short r, g, b;

        // Masking first keeps the shift within one channel: for 0xFF8000, red is 0xFF0000 >> 19 =
        // 31, green 0x8000 >> 10 = 32, blue 0.
        r = (short) ((colorRgb & 0xFF0000) >> (16 + 3));
        g = (short) ((colorRgb & 0xFF00) >> (8 + 2));
        b = (short) ((colorRgb & 0xFF) >> 3);

        // 0xFF8000 becomes 31 << 11 | 32 << 5 | 0 = 0xFC00, and white becomes 0xFFFF.
        return (r << 11) | (g << 5) | b;
    }
}
