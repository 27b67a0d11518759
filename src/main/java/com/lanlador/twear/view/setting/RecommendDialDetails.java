/*
 * Shows the preview of one watch face chosen from a list and installs it on the watch, with the
 * progress bar acting as the install button. Intent extras and the saved app config string set the
 * preview, its screen-shape frame and whether the button starts as already installed. A click
 * downloads the face file over HTTP into dialDirectory, then hands that directory to SyncRtkDial,
 * whose listener drives the progress bar and records the installed index and group. The isSync
 * flag is set for the whole download and transfer and blocks back navigation and repeat installs.
 * Phone-call events can cancel a running transfer and re-send state 3 to the watch one second
 * later.
 */
package com.lanlador.twear.view.setting;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lanlador.applib.utils.BitmapUtil;
import com.lanlador.applib.utils.SPUtil;
import com.lanlador.sdk.Watch;
import com.lanlador.sdk.ble.BleCmd;
import com.lanlador.sdk.callback.BleCallback;
import com.lanlador.sdk.common.BitUtil;
import com.lanlador.sdk.exception.BleException;
import com.lanlador.twear.IbandApplication;
import com.lanlador.twear.R;
import com.lanlador.twear.SyncAlert;
import com.lanlador.twear.SyncData;
import com.lanlador.twear.SyncRtkDial;
import com.lanlador.twear.common.EventMessage;
import com.lanlador.twear.common.OnResultCallBack;
import com.lanlador.twear.service.HttpService;
import com.lanlador.twear.ui.MarqueeTextView;
import com.lanlador.twear.ui.ProgressView;
import com.lanlador.twear.view.base.BaseActionActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecommendDialDetails extends BaseActionActivity {

    // =============================================路径相关变量=================================================
    private int position, group;            //当前点击图片的索引位置
    /**
     * Decides whether the preview is loaded through Glide as an animation or decoded as a still
     * bitmap.
     */
    private boolean isGif;                  //是否含有动态表盘
    private String path = "";               //当前点击图片本地路径
    private String dialPath = "";           //当前点击图片下载路径
    private String dialDirectory = "";      //当前点击图片解压路径
    private String appConfig;
    private String screenShape;

    @BindView(R.id.iv_dial_details)
    ImageView ivDial;            //表盘大图
    @BindView(R.id.iv_dial_details_gif)
    ImageView ivDialGif;            //表盘动图
    @BindView(R.id.iv_dial_type)
    ImageView ivDialType;
    @BindView(R.id.pv_progress)
    ProgressView pvProgress;            //表盘安装进度条
    @BindView(R.id.tb_title)
    MarqueeTextView tbTitle;
    @BindView(R.id.ll_recommend_dail_details_root)
    LinearLayout llRoot;
    @BindView(R.id.ll_recommend_dail_details_title)
    LinearLayout llTitle;
    @BindView(R.id.tb_back)
    ImageView tbBack;
    @BindView(R.id.tv_recommend_dial_details_tips1)
    TextView tvTips1;
    @BindView(R.id.tv_recommend_dial_details_tips2)
    TextView tvTips2;

    // =============================================表盘传输相关变量=================================================
    private boolean isSync = false;          //表盘是否处于数据传输中

    /**
     * Colour resource ids chosen by initDialTheme; these defaults stay in use when the saved theme
     * value is neither 0 nor 1.
     */
    private int curRootColor = R.color.white;
    private int curFontColor = R.color.dial_theme_dark;

    /**
     * Non-null only while a delayed state resend is pending, so at most one resend thread exists
     * at a time.
     */
    private Thread callThread = null;
    /**
     * Time of the last accepted install click in milliseconds; starts at 0 so the first click
     * always passes isRepeatClick.
     */
    private long lastClickTime = 0;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_recommend_dial_details);
        ButterKnife.bind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        // Tells the watch this page is in state 3 as soon as it opens; the same state is re-sent
        // after a call interrupts a transfer.
        sendTransferState(3);
    }

    /**
     * Handles the three call-related event codes 8900, 8901 and 8902 in exactly the same way; only
     * the log text differs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage msg) {
        if (msg.getWhat() == 8900) {
            Log.d(TAG, "===================================================Incoming call");
            // The preference defaults to false, so nothing is cancelled unless it has been
            // explicitly stored as true.
            boolean isCallState = (boolean) SPUtil.get(mContext, "dial_update_call", false);
            // The character at index 44 of the app config string must be "2"; both this and the
            // preference are needed before a transfer is touched.
            if (!appConfig.substring(44, 45).equals("2") || !isCallState) {
                return;
            }
            // A cancel is issued only when a transfer is actually running, and then a delayed
            // state resend is scheduled.
            if (SyncRtkDial.getInstance().isRun()) {
                SyncRtkDial.getInstance().cancelTransfer();
                callThreadSend();
            }
        } else if (msg.getWhat() == 8901) {
            Log.d(TAG, "===================================================接听");
            boolean isCallState = (boolean) SPUtil.get(mContext, "dial_update_call", false);
            if (!appConfig.substring(44, 45).equals("2") || !isCallState) {
                return;
            }
            if (SyncRtkDial.getInstance().isRun()) {
                SyncRtkDial.getInstance().cancelTransfer();
                callThreadSend();
            }
        } else if (msg.getWhat() == 8902) {
            Log.d(TAG, "===================================================挂断");
            boolean isCallState = (boolean) SPUtil.get(mContext, "dial_update_call", false);
            if (!appConfig.substring(44, 45).equals("2") || !isCallState) {
                return;
            }
            if (SyncRtkDial.getInstance().isRun()) {
                SyncRtkDial.getInstance().cancelTransfer();
                callThreadSend();
            }
        }
    }

    /**
     * Waits one second on a background thread and then sends state 3 again; if a resend is already
     * pending, further requests are dropped rather than queued.
     */
    private void callThreadSend() {
        if (callThread == null) {
            callThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        callThread.sleep(1000);
                        sendTransferState(3);
                        // Clearing the field is what lets the next call event schedule a new
                        // resend.
                        callThread = null;
                    } catch (InterruptedException e) {
                        throw new RuntimeException(e);
                    }
                }
            });
            callThread.start();
        }
    }

    /**
     * 发送当前所处的状态
     */
    public void sendTransferState(int state) {
        Log.d(TAG, "==========================Incoming call send 0x73");
        Watch.getInstance().sendCmd(BleCmd.sendAlbumState(state), new BleCallback() {
            @Override

            public void onSuccess(Object data) {
                Log.d(TAG, "==========================================send state return success");
            }

            @Override
            public void onFailure(BleException exception) {
                Log.d(TAG, "==========================================send state return fail");
            }
        });
    }

    @Override
    protected void initVariables() {
        // getIntentData must run first: initImg needs path and screenShape, and initBtn needs
        // position and group, all set there.
        getIntentData();
        initImg();
        initBtn();
        initDialTheme();
        setTitleBar(getString(R.string.hint_dial_details_title));
        // Registering here means onEventMainThread receives the call events only after views and
        // intent data are ready.
        registerEventBus();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Reads the saved theme: 0 gives a gray page with a white title bar and light status bar, 1
     * gives a dark page, title bar and status bar with white text; the chosen root and font
     * colours are then applied to the root, title and both tips.
     */
    private void initDialTheme() {
        int config = (int) SPUtil.get(mContext, "dail_theme_type", 0);
        switch (config) {
            case 0:
                curRootColor = R.color.gray;
                curFontColor = R.color.dial_theme_dark;
                tbBack.setImageResource(R.mipmap.ic_back);
                llTitle.setBackgroundColor(getResources().getColor(R.color.white));
                setStatusBarWhite();
                break;
            case 1:
                curRootColor = R.color.dial_theme_dark;
                curFontColor = R.color.white;
                tbBack.setImageResource(R.mipmap.ic_back_white);
                llTitle.setBackgroundColor(getResources().getColor(R.color.dial_theme_dark));
                setStatusBarDark();
                break;
        }
        llRoot.setBackgroundColor(getResources().getColor(curRootColor));
        tbTitle.setTextColor(getResources().getColor(curFontColor));
        tvTips1.setTextColor(getResources().getColor(curFontColor));
        tvTips2.setTextColor(getResources().getColor(curFontColor));
    }

    /**
     * The light-status-bar flag switches the status bar icons to dark so they stay visible on the
     * white bar.
     */
    public void setStatusBarWhite() {
        //设置状态栏，导航栏底色
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setStatusBarColor(Color.WHITE);
        getWindow().setNavigationBarColor(Color.WHITE);
    }

    public void setStatusBarDark() {
        //设置状态栏，导航栏底色
        getWindow().getDecorView().setSystemUiVisibility(0);
        getWindow().setStatusBarColor(getResources().getColor(R.color.dial_theme_dark));
        getWindow().setNavigationBarColor(getResources().getColor(R.color.dial_theme_dark));
    }

    /**
     * 读取屏幕形状配置，并获取传过来的表盘数据：索引、分组、是否动图、预览图路径、下载地址和解压目录
     */
    private void getIntentData() {
        // The stored config is a fixed-position character string; a default string is used when
        // nothing has been saved.
        appConfig = (String) SPUtil.get(mContext, "data_app_config", "1111111000100001001010010011010000000006000000000000000000000000000000000000000000000");
        // Index 32 holds the screen shape: "0" selects the square frame and square handling below,
        // any other character the round one.
        screenShape = appConfig.substring(32, 33);
        if (screenShape.equals("0")) {
            ivDialType.setImageResource(R.mipmap.dial_square_background);
        } else {
            ivDialType.setImageResource(R.mipmap.dial_round_background);
        }
        Intent intent = getIntent();
        // Missing index and group extras become -1, the same value initBtn uses as the default for
        // the saved installed face.
        position = intent.getIntExtra("position", -1);
        group = intent.getIntExtra("group", -1);
        isGif = intent.getBooleanExtra("itemIsGif", false);
        path = intent.getStringExtra("filePath");
        dialPath = intent.getStringExtra("dialPath");
        dialDirectory = intent.getStringExtra("dialDirectory") ;
        Log.d("表盘详情", "=============================================isGif=" + isGif + ",path=" + path + ",dialPath=" + dialPath + ",group=" + group + ",position=" + position);
    }

    /**
     * 显示表盘预览图
     */
    private void initImg() {
        // Nothing is shown when the path is empty, leaving the frame image alone.
        if (!path.equals("")) {
            File file = new File(path);
            Bitmap dialBitmap = null;
            try (InputStream in = mContext.getContentResolver().openInputStream(Uri.fromFile(file))) {
                // The file is decoded first even for animations; a file that cannot be decoded as
                // an image leaves both image views empty.
                dialBitmap = BitmapFactory.decodeStream(in);
                if (dialBitmap != null) {
                    if (isGif) {
                        if (screenShape.equals("0")) {
                            // Square screens put the animation into the separate gif view, round
                            // screens into the main preview view.
                            Glide.with(mContext).asGif().load(path).into(ivDialGif);
                        } else {
                            Glide.with(mContext).asGif().load(path).into(ivDial);
                        }
                    } else {
                        // Square stills get 50-pixel rounded corners through
                        // getRoundedCornerBitmap; round stills are shown unchanged.
                        dialBitmap.setHasAlpha(true);
                        if (screenShape.equals("0")) {
                            ivDial.setImageBitmap(getRoundedCornerBitmap(dialBitmap, 50));
                        } else {
                            ivDial.setImageBitmap(dialBitmap);
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns a new ARGB_8888 bitmap the size of the input: a black rounded-rectangle mask is
     * drawn, the input is drawn over it with SRC_IN so only pixels inside the rounded shape
     * survive, and a 2-pixel black outline is stroked on the same shape. The input bitmap is not
     * modified.
     */
    public Bitmap getRoundedCornerBitmap(Bitmap bitmap, int pixels) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectF = new RectF(rect);
        float roundPx = pixels;
        paint.setAntiAlias(true);
        // Starts from a fully transparent canvas so everything outside the rounded shape stays
        // transparent.
        canvas.drawARGB(0, 0, 0, 0);

        paint.setColor(0xFF000000);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        // SRC_IN keeps the source only where the destination already has alpha, that is inside the
        // rounded rectangle drawn just before.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        Paint borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(0xFF000000); // 设置边框颜色为黑色
        borderPaint.setStrokeWidth(2); // 设置边框宽度为2
        canvas.drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), roundPx, roundPx, borderPaint);


        return output;
    }

    /**
     * 设置表盘安装按钮的状态
     */
    private void initBtn() {
        if ((int) SPUtil.get(mContext, "data_push_dial_index", -1) == position && (int) SPUtil.get(mContext, "data_push_dial_group", -1) == group) {
            pvProgress.setProgress(100);
            pvProgress.setText(getString(R.string.hint_sync_dial_finsh));
            pvProgress.setTextColor(Color.parseColor("#FF010101"));
            pvProgress.setProgressDrawable(getResources().getDrawable(R.drawable.dial_background));
            pvProgress.setClickable(false);
        } else {
            pvProgress.setProgress(0);
            pvProgress.setText(getString(R.string.hint_sync_dial));
            pvProgress.setClickable(true);
        }
    }


    @Override
    protected void initListener() {
        // The listener is set on the SyncRtkDial singleton, so it replaces any listener another
        // screen set earlier.
        SyncRtkDial.getInstance().setSyncAlertListener(new SyncRtkDial.OnSyncAlertListener() {
            @Override
            public void onResult(boolean result) {
                /**
                 * 此处更新本地数据
                 */
                if (result) {
                    // Saving index and group on success is what makes initBtn show this face as
                    // installed the next time the page opens.
                    SPUtil.put(IbandApplication.getIntance().getApplicationContext(), "data_push_dial_index", position);
                    SPUtil.put(IbandApplication.getIntance().getApplicationContext(), "data_push_dial_group", group);
                }
                // The click index is reset on both success and failure.
                SyncRtkDial.getInstance().setClickIndex(-1);
                try {
                    // The transfer reports from outside the UI thread, so view changes are posted
                    // with runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Success locks the button at 100%; failure clears isSync and restores
                            // the clickable 0% install button.
                            if (result) {
                                isSync = false;
                                pvProgress.setClickable(false);
                                pvProgress.setProgress(100);
                                pvProgress.setText(getString(R.string.hint_sync_dial_finsh));
                                pvProgress.setTextColor(Color.parseColor("#FF010101"));
                                pvProgress.setProgressDrawable(getResources().getDrawable(R.drawable.dial_background));
                            } else {
                                isSync = false;
                                pvProgress.setClickable(true);
                                pvProgress.setProgress(0);
                                pvProgress.setText(getString(R.string.hint_sync_dial));
                                pvProgress.setTextColor(Color.parseColor("#FF00993E"));
                                // From Android 13 the drawable is taken through the activity's
                                // getDrawable.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                    pvProgress.setProgressDrawable(RecommendDialDetails.this.getDrawable(R.drawable.dial_progress));
                                } else {
                                    pvProgress.setProgressDrawable(getResources().getDrawable(R.drawable.dial_progress));
                                }
                            }
                        }
                    });
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onProgress(int progress) {
                // Progress that arrives after the transfer has stopped is ignored so it cannot
                // overwrite the final button state set by onResult.
                if (!SyncRtkDial.getInstance().isRun()) {
                    return;
                }
                try {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pvProgress.setProgress(progress);
                            // Reaching 100 clears isSync so back navigation works again even
                            // before onResult arrives.
                            if (progress == 100) {
                                isSync = false;
                            }
                        }
                    });
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 控件点击事件处理
     *
     * @param v
     */
    @OnClick({R.id.pv_progress, R.id.tb_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tb_back:
                // Leaving is blocked while a download or transfer is running; the same rule is
                // applied to key presses in onKeyDown.
                if (isSync) {
                    showToast(getString(R.string.hint_action_in_sync));
                    break;
                }

                finish();
                break;
            case R.id.pv_progress:
                Log.d(TAG, "================================click install");
                // Clicks less than 1000 ms after the last accepted one are ignored before any
                // other check.
                if (isRepeatClick()) {
                    Log.d(TAG, "================================Repeat click return");
                    return;
                }

                // Refuses to start while this page or the alert or data sync singletons report a
                // running job.
                if (isSync || SyncAlert.getInstance(mContext).isRun() || SyncData.getInstance().isRun()) {
                    showToast(getString(R.string.hint_action_in_sync));
                    break;
                }

                // isSync is set before the download starts, so a second click in the meantime is
                // refused above.
                isSync = true;
                pvProgress.setText(mContext.getString(R.string.hint_downloading));
                syncDial();
                break;
        }
    }

    /**
     * Returns true for clicks within 1000 ms of the last accepted click; only accepted clicks move
     * lastClickTime, e.g. clicks at 5000, 5600 and 6000 ms are accepted, rejected and accepted.
     */
    private boolean isRepeatClick() {
        long curentTime = System.currentTimeMillis();
        if ((curentTime - lastClickTime) >= 1000) {
            lastClickTime = curentTime;
            return false;
        }
        return true;
    }

    /**
     * 先下载表盘文件，再进行传输
     */
    private void syncDial() {
        // During a ringing or active call nothing is downloaded: the sync state and button are
        // restored to the clickable 0% state and a tip is shown.
        if (isCallActive(mContext)) {
            isSync = false;
            SyncRtkDial.getInstance().setDwonload(false);
            SyncRtkDial.getInstance().setClickIndex(-1);
            pvProgress.setProgress(0);
            pvProgress.setTextColor(Color.parseColor("#FF00993E"));
            pvProgress.setText(getString(R.string.hint_sync_dial));
            pvProgress.setClickable(true);
            showToast(getString(R.string.hint_call_tip));
            return;
        }
        SyncRtkDial.getInstance().setDwonload(true);
        // 保存文件路径
        String binPath = dialDirectory + "/dial.bin";
        Log.d(TAG,"============================================binPath=" + binPath);
        HttpService.getInstance().downloadDialFile(dialPath, binPath, new OnResultCallBack() {
            @Override
            public void onResult(boolean result, Object obj) {
                Log.i("download", "result=" + result);
                if (result) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On success the download flag is cleared and the transfer starts;
                            // isSync stays true until onResult or progress 100.
                            SyncRtkDial.getInstance().setDwonload(false);
                            SyncRtkDial.getInstance().sync(dialDirectory + "/");
                            pvProgress.setClickable(false);
                            pvProgress.setProgress(0);
                            pvProgress.setText(getString(R.string.hint_dial_in_sync));
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A failed download restores the same idle state as the call check
                            // above.
                            isSync = false;
                            SyncRtkDial.getInstance().setDwonload(false);
                            SyncRtkDial.getInstance().setClickIndex(-1);
                            pvProgress.setProgress(0);
                            pvProgress.setTextColor(Color.parseColor("#FF00993E"));
                            pvProgress.setText(getString(R.string.hint_sync_dial));
                            pvProgress.setClickable(true);
                        }
                    });
                }
            }
        });
    }

    /**
     * Treats ringing and off-hook as an active call; a SecurityException from reading the call
     * state is caught and reported as no call.
     */
    public static boolean isCallActive(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return telephonyManager.getCallState() == TelephonyManager.CALL_STATE_OFFHOOK ||
                    telephonyManager.getCallState() == TelephonyManager.CALL_STATE_RINGING;
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Writes dialCheck.bin into dialDirectory with a 5-byte header: byte 0 is the checksum of the
     * file data, bytes 1 to 4 hold the data length from BitUtil.to4Bytes, and the data follows, so
     * a 1000-byte file becomes 1005 bytes.
     */
    public void addCheck(String binPath) {
        byte[] data = BitmapUtil.binToByte(binPath);
        byte[] checkSum = getChecksum(data);
        byte[] checkData = new byte[data.length + 5];
        System.arraycopy(checkSum, 0, checkData, 0, 1);
        System.arraycopy(BitUtil.to4Bytes(data.length), 0, checkData, 1, 4);
        System.arraycopy(data, 0, checkData, 5, data.length);
        BitmapUtil.byteDialBin(dialDirectory, "dialCheck.bin", checkData);
    }

    /**
     * Returns the one byte that makes the unsigned sum of the data plus this byte a multiple of
     * 256; e.g. bytes summing to 300 give 256 - 300 = -44, masked to 212, and 300 + 212 = 512.
     */
    public byte[] getChecksum(byte[] data) {
        int sum = 0;
        for (byte b : data) {
            sum += b & 0xFF; // 遍历数组中的每个字节并求和，这里使用 & 0xFF 来忽略字节的正负号
        }
        sum = 256 - sum;
        byte[] checkSum = new byte[1];
        checkSum[0] = (byte) (sum & 0xFF);
        Log.d(TAG, "=============================checksum=" + BitUtil.parseByte2HexStr(checkSum));
        return checkSum;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While syncing, every key press is consumed with a tip, including back, so the page
        // cannot be closed by key.
        if (isSync) {
            showToast(getString(R.string.hint_action_in_sync));
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
