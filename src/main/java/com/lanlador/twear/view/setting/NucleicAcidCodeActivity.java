/*
 * Lets the user pick an image, crop it to the watch screen's shape, save it as a JPEG and push it
 * to a connected watch as a bitmap. initVariables works out the target pixel size from a stored
 * config string and restores an image saved earlier. onActivityResult chains the pick result into
 * UCrop and the crop result into the saved file. startSendBmp scales that file on a worker thread,
 * writes custom.bmp and hands it to SyncCustomDial, whose listener from initListener updates
 * pvInstall. The fields inSync and sendBmpThread are shared across threads and block re-entry.
 */
package com.lanlador.twear.view.setting;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextPaint;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlador.applib.utils.BitmapUtil;
import com.lanlador.applib.utils.SPUtil;
import com.lanlador.sdk.Watch;
import com.lanlador.twear.R;
import com.lanlador.twear.SyncCustomDial;
import com.lanlador.twear.bmp.BmpManager;
import com.lanlador.twear.common.AppGlobal;
import com.lanlador.twear.common.EventMessage;
import com.lanlador.twear.ui.ProgressView;
import com.lanlador.twear.view.base.BaseActionActivity;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NucleicAcidCodeActivity extends BaseActionActivity {

    @BindView(R.id.rl_select_part)
    RelativeLayout rlSelectPart;
    @BindView(R.id.tv_enter_explain)
    TextView tvEnterExplain;
    @BindView(R.id.iv_qr_code)
    ImageView ivQrCode;
    @BindView(R.id.tv_binding_step)
    TextView tvBindingStep;
    @BindView(R.id.pv_install)
    ProgressView pvInstall;

    /**
     * Request code for the gallery pick; crop results come back under UCrop.REQUEST_CROP instead,
     * so onActivityResult tells the two steps apart by this value.
     */
    private final int REQUEST_IMAGE = 1001;
    private static final String SAMPLE_CROPPED_IMAGE_NAME = "SampleCropImage";
    /**
     * Single characters taken from appConfig at index 30 and 31; only screenType is used, to
     * choose the pixel size below.
     */
    private String screenType,flashType;
    /**
     * Used both as the crop aspect ratio and as the exact scale target before sending; a
     * screenType outside 0 to 5 matches no branch and leaves both at the int default of 0.
     */
    private int screenWidth,screenHeight;
    private int storeScreenWidth = 360;
    private int storeScreenHeight = 400;
    private String appConfig;
    /**
     * Set on the worker thread just before the bitmap is handed to SyncCustomDial and cleared by
     * the listener callbacks; while true, taps on pvInstall and key presses are swallowed.
     */
    private boolean inSync;
    /**
     * Non-null while a send is being prepared or running; startSendBmp starts a new thread only
     * when this is null, and resetSendBmp and the sync listener clear it on the UI thread.
     */
    private Thread sendBmpThread = null;
    private int type;
    private String qr;

    private BmpManager bmpManager;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_nucleic_acid_code);
        ButterKnife.bind(this);
    }

    @Override
    protected void initVariables() {
        registerEventBus();
        setUnderline(tvEnterExplain);
        setTitleBar(getString(R.string.hint_nucleic_acid_code));
        tvBindingStep.setText(getString(R.string.hint_nucleic_acid_code_binding_steps));
        bmpManager = new BmpManager(mContext);
        // Falls back to the built-in default when nothing is stored; the substrings below need the
        // string to be at least 32 characters long or they throw.
        appConfig=(String)SPUtil.get(mContext,"data_app_config","1111111110000001110000001000001101001063000000000000000000000000000000000000000000000000000000000000");
        screenType=appConfig.substring(30,31);
        flashType=appConfig.substring(31,32);
        Log.e(TAG,"screenType="+screenType+"flashType="+flashType+"appConfig.substring(28,29)="+appConfig.substring(28,29));
        // Maps the screen type character to a pixel size, e.g. type 2 gives 360 x 360 and type 3
        // gives 320 x 385.
        if (screenType.equals("0")){
            screenWidth=240;
            screenHeight=280;
        }else if (screenType.equals("1")){
            screenWidth=240;
            screenHeight=286;
        }else if (screenType.equals("2")){
            screenWidth=360;
            screenHeight=360;
        }else if (screenType.equals("3")){
            screenWidth=320;
            screenHeight=385;
        }
        else if (screenType.equals("4")){
            screenWidth=240;
            screenHeight=284;
        }
        else if (screenType.equals("5")){
            screenWidth=240;
            screenHeight=296;
        }
        // Restores an image saved earlier; binding is enabled only when the file exists and opens
        // without an IOException, otherwise the button stays disabled.
        String fileName = "code.jpg";
        String path = mContext.getExternalFilesDir(Environment. DIRECTORY_PICTURES) + "/code/"+fileName;
        File file = new File(path);
        if (file.exists()) {
            try (InputStream in = mContext.getContentResolver().openInputStream(Uri.fromFile(file))) {
                Bitmap bitmap = BitmapFactory. decodeStream(in);
                ivQrCode.setVisibility(View.VISIBLE);
                ivQrCode.setImageBitmap(bitmap);
                installEnable(true);
            } catch (IOException e) {
                installEnable(false);
                e.printStackTrace();
            }
        }else {
            installEnable(false);
        }
    }

    @Override
    protected void initListener() {
        // The listener is stored on the SyncCustomDial singleton, so registering it here routes
        // every transfer result to this activity; each callback is posted with runOnUiThread
        // before touching views or the shared fields.
        SyncCustomDial.getInstance(mContext).setSyncAlertListener(new SyncCustomDial.OnSyncAlertListener() {
            @Override
            public void onResult(final boolean isSuccess) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("SyncCustomDial","onresult isSuccess="+isSuccess);
                        pvInstall.setText(getString(R.string.hint_bind));
                        pvInstall.setClickable(true);
                        pvInstall.setProgress(100);
                        inSync = false;
                        sendBmpThread = null;
                        // A finished transfer re-enables the button with the bind text whatever
                        // the outcome; only a failure adds a toast.
                        if (!isSuccess) {
                            showToast(getString(R.string.hint_sync_no));
                        }
                    }
                });
            }

            @Override
            public void onProgress(final int progress) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("SyncCustomDial","onProgress progress="+progress);
                        pvInstall.setProgress(progress);
                        // Reaching 100 is treated as completion: the button shows the success
                        // text, stays unclickable and its bar is reset to 0.
                        if (progress == 100) {
                            pvInstall.setText(getString(R.string.hint_card_bind_success));
                            pvInstall.setClickable(false);
                            pvInstall.setProgress(0);
                            inSync = false;
                            sendBmpThread = null;
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; a cancelled pick or crop leaves the screen
        // unchanged.
        if (resultCode == RESULT_OK) {
            // Second step of the flow: UCrop's output URI is decoded and shown; a null bitmap
            // returns without touching the button.
            if (requestCode == UCrop.REQUEST_CROP) {
                Uri resultUri = UCrop.getOutput(data);
                if (resultUri != null) {
                    try {
                        try (InputStream in = getContentResolver().openInputStream(resultUri)) {
                            Bitmap bitmap = BitmapFactory.decodeStream(in);
                            if(bitmap == null) return;
                            ivQrCode.setVisibility(View.VISIBLE);
                            ivQrCode.setImageBitmap(bitmap);
                            // The cropped image is saved as code.jpg at JPEG quality 100. A failed
                            // write is reported and does not enable binding.
                            File myCaptureFile = saveFileName("code.jpg");
                            try (FileOutputStream bos = new FileOutputStream(myCaptureFile)) {
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                                bos.flush();
                                bos.close();
                            }
                            catch (Exception e){
                                Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            installEnable(true);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(this, R.string.toast_cannot_retrieve_cropped_image, Toast.LENGTH_SHORT).show();
                }
            }else if(requestCode == REQUEST_IMAGE){
                try {
                    Uri selectedUri;
                    // On Android 10 (API 29) only, the picked URI is turned into a File by
                    // BitmapUtil and re-exposed through this app's FileProvider authority; other
                    // versions hand the picker's URI straight to the crop.
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                        File CropPhoto = BitmapUtil.uriToFileApiQ(data.getData(), this);
                        selectedUri = FileProvider.getUriForFile(mContext.getApplicationContext(),
                                "com.lanlador.twear.fileprovider",
                                CropPhoto);
                        Log.e(TAG, "CropPhoto=" + CropPhoto + "selectedUri=" + selectedUri);
                    } else {
                        selectedUri = data.getData();
                    }
                    if (selectedUri != null) {
                        startCrop(selectedUri);
                    } else {
                        Toast.makeText(this, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show();
                    }
                } catch (NullPointerException e) {
                    Toast.makeText(this, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }
    }

    @OnClick({R.id.rl_select_part,R.id.tv_enter_explain, R.id.pv_install})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // tv_enter_explain is bound to this method but has no case, so its taps do nothing.
            case R.id.rl_select_part:
                startActivityForResult(BitmapUtil.getPickIntent(), REQUEST_IMAGE);
                break;
            case R.id.pv_install:

                    // A tap during a running transfer is ignored; otherwise the button is locked
                    // at 0 before the worker thread starts.
                    if (inSync) {
                        Log.e("mmp", "insync return");
                        return;
                    }
                pvInstall.setText(getString(R.string.hint_bind_in_progress));
                pvInstall.setClickable(false);
                pvInstall.setProgress(0);
                startSendBmp();

                break;
        }
    }

    /**
     * 给TextView添加下划线
     *
     * @param view
     */
    public void setUnderline(TextView view) {
        TextPaint textPaint = view.getPaint();
        //设置画笔文本下划线
        textPaint.setFlags(Paint.UNDERLINE_TEXT_FLAG);
        //消除锯齿问题
        textPaint.setAntiAlias(true);
    }

    /**
     * Start cropping activity for pre-acquired image saved on the device and customize settings for each input
     */
    private void startCrop(@NonNull Uri uri) {
        // The crop result always goes to the same file in the cache directory, so each crop
        // replaces the previous one.
        String destinationFileName = SAMPLE_CROPPED_IMAGE_NAME + ".png";
        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), destinationFileName)));
        uCrop = basisConfig(uCrop);
        uCrop = advancedConfig(uCrop);

        uCrop.start(NucleicAcidCodeActivity.this);
    }

    /**
     * Sets a square ratio on the builder; advancedConfig also passes screenWidth:screenHeight
     * through UCrop.Options.
     */
    private UCrop basisConfig(UCrop uCrop) {
        int ratioX = 1;
        int ratioY = 1;
        return uCrop.withAspectRatio(ratioX, ratioY);
    }

    /**
     * Output is JPEG at quality 100 with the bottom controls and grid hidden; the ratio is the
     * screen's pixel size, e.g. 240:280 for type 0, so the crop already has the shape it is later
     * scaled to.
     */
    private UCrop advancedConfig(@NonNull UCrop uCrop) {
        UCrop.Options options = new UCrop.Options();

        options.setToolbarColor(getResources().getColor(R.color.black));
        options.setStatusBarColor(getResources().getColor(R.color.black));

        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(100);

        options.setHideBottomControls(true);
        options.setShowCropGrid(false);
        options.withAspectRatio(screenWidth,screenHeight);
        options.setToolbarWidgetColor(getResources().getColor(R.color.ucrop_color_toolbar));
        options.setToolbarTitle(getString(R.string.ucrop_crop));

        return uCrop.withOptions(options);
    }


    /**
     * Shows the error reported by the crop activity.
     */
    private void handleCropError(@NonNull Intent result) {
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            Log.e(TAG, "handleCropError: ", cropError);
            Toast.makeText(this, cropError.getMessage(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, R.string.toast_unexpected_error, Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Builds the path inside the app's external directory AppGlobal.PICTURE_FOR_NUCLEIC_ACID_CODE;
     * createNewFile leaves an existing file as it is, and exceptions are only logged, so the
     * caller still gets a File object.
     */
    private File saveFileName(String fileName) {
        File dir = getExternalFilesDir(AppGlobal.PICTURE_FOR_NUCLEIC_ACID_CODE);
        File file = null;
        try {
            file = new File(dir + "/" + fileName);
            file.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Only one worker runs at a time: a call while sendBmpThread is set does nothing.
     */
    public  void startSendBmp() {
        if (sendBmpThread == null) {
            sendBmpThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Without a watch connection the button is re-enabled so the user can retry
                    // after connecting.
                    if (!Watch.getInstance().isAvailable()) {
                        showToast(getString(R.string.hintUnConnect));
                        resetSendBmp(true);
                        return;
                    }

                    String fileName = "code.jpg";
                    String path = mContext.getExternalFilesDir(Environment. DIRECTORY_PICTURES) + "/code/"+fileName;
                    File file = new File(path);
                    if (file.exists()) {
                        Bitmap bitmap = null;
                        // Decoding runs on the worker thread; a null bitmap or an IOException
                        // clears the thread field and disables the button.
                        try (InputStream in = getContentResolver().openInputStream(Uri.fromFile(saveFileName(fileName)))) {
                            bitmap = BitmapFactory. decodeStream(in);
                            if (bitmap == null) {
                                resetSendBmp(false);
                                return;
                            }

                            // Each axis is scaled on its own to the exact screen size, e.g. a 1000
                            // x 1167 crop for a 240 x 280 screen gets factors 0.24 and about
                            // 0.2399, giving 240 x 280 with filtering on.
                            int w = bitmap.getWidth();
                            int h = bitmap.getHeight();
                            int newW =screenWidth;
                            int newH= screenHeight;
                            float scaleWidth = ((float) newW) / w;
                            float scaleHeight = ((float) newH) / h;
                            Matrix matrix = new Matrix();
                            matrix.postScale(scaleWidth, scaleHeight);
                            Bitmap resizeBitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);

                            // beginSendBmp reads custom.bmp by path from the
                            // PICTURE_FOR_NUCLEIC_ACID_CODE directory, so it must be called only
                            // after this write.
                            bmpManager.saveCodeBmp(resizeBitmap,"custom.bmp");

                            beginSendBmp();
                        } catch (IOException e) {
                            e.printStackTrace();
                            resetSendBmp(false);
                        }


                    } else {
                        resetSendBmp(false);
                    }
                }
            });
            sendBmpThread.start();
        }
    }

    /**
     * Posted to the UI thread because it touches pvInstall; clearing sendBmpThread lets the next
     * tap start a new worker, and inSync is left as it is.
     */
    private void resetSendBmp(final boolean enable) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sendBmpThread = null;
                installEnable(enable);
            }
        });
    }

    /**
     * Runs on the worker thread; inSync is set before sendBmp so taps and key presses are blocked
     * from the start of the transfer, and progress and the result then arrive through the listener
     * from initListener.
     */
    private  void beginSendBmp(){
        String path = getExternalFilesDir(AppGlobal.PICTURE_FOR_NUCLEIC_ACID_CODE) + "/custom.bmp";
        Log.e("hunan","path="+path);
        inSync = true;
        SyncCustomDial.getInstance(mContext).sendBmp(0,0, path, true);
    }

    /**
     * Enables or disables the install button.
     *
     * @param enable
     */
    public void installEnable(boolean enable) {
        Log.e("setContact","progressEnable enable="+enable);
        // Both states show the same bind text; only clickability and the bar fill, 100 when
        // enabled and 0 when disabled, differ.
        pvInstall.setTextColor(Color.parseColor("#FFFFFFFF"));
        if (enable) {
            pvInstall.setText(getString(R.string.hint_bind));
            pvInstall.setClickable(true);
            pvInstall.setProgress(100);

        } else {
            pvInstall.setText(getString(R.string.hint_bind));
            pvInstall.setClickable(false);
            pvInstall.setProgress(0);
        }
    }

    /**
     * 切换到主线程中运行
     * @param ev
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage ev) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While a transfer runs, every key, Back included, is consumed with a toast, so key events
        // cannot leave the screen mid-sync.
        if (inSync) {
            showToast(getString(R.string.hint_action_in_sync));
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
