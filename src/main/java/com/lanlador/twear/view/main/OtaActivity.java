/*
 * Shows a firmware update screen for a bound wearable. On start it reads stored device settings,
 * shows a product picture (bundled, cached or downloaded), fetches a version XML on a worker
 * thread and, when a newer image is listed, downloads the firmware file to app-specific external
 * storage. The push then starts from the update button, or by itself when a config flag and the
 * launch type agree. The stored platform value picks the route: a zip sent through the
 * no.nordicsemi DFU service when it is 0, otherwise a bin sent through the com.realsil GATT
 * adapter. Both routes feed the same progress image, percent text and status label, and share the
 * inPush flag, which blocks leaving the screen during a push.
 */
package com.lanlador.twear.view.main;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlador.applib.utils.FileUtil;
import com.lanlador.applib.utils.LogUtil;
import com.lanlador.applib.utils.SPUtil;
import com.lanlador.applib.utils.ToastUtil;
import com.lanlador.sdk.callback.BleConnectCallback;
import com.lanlador.sdk.exception.BleException;
import com.lanlador.twear.R;
import com.lanlador.twear.common.AppGlobal;
import com.lanlador.twear.common.DeviceUpdate;
import com.lanlador.twear.common.DomXmlParse;
import com.lanlador.twear.common.HDFCheckVersionListener;
import com.lanlador.twear.common.OnDialResultCallBack;
import com.lanlador.twear.common.OnResultCallBack;
import com.lanlador.twear.common.OtaDomXmlParse;
import com.lanlador.twear.common.Utils;
import com.lanlador.twear.service.DfuService;
import com.lanlador.twear.service.HttpService;
import com.lanlador.twear.view.base.BaseActionActivity;
import com.realsil.sdk.dfu.model.DfuConfig;
import com.realsil.sdk.dfu.model.DfuProgressInfo;
import com.realsil.sdk.dfu.model.OtaDeviceInfo;
import com.realsil.sdk.dfu.model.Throughput;
import com.realsil.sdk.dfu.utils.ConnectParams;
import com.realsil.sdk.dfu.utils.DfuAdapter;
import com.realsil.sdk.dfu.utils.GattDfuAdapter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.UUID;

import no.nordicsemi.android.dfu.DfuProgressListener;
import no.nordicsemi.android.dfu.DfuProgressListenerAdapter;
import no.nordicsemi.android.dfu.DfuServiceController;
import no.nordicsemi.android.dfu.DfuServiceInitiator;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;

/**
 * Overrides the initView, initVariables and initListener hooks of BaseActionActivity. mContext,
 * qwearApplication and the progress-dialog helpers used throughout come from that base class. The
 * Realsil route only advances through adapter callbacks: initialize, then a state callback
 * triggers connect, then another state callback triggers startOtaProcedure.
 */
public class OtaActivity extends BaseActionActivity {
    private static final String TAG = "laOtaActivity";

    private DfuConfig mDfuConfig;
    private GattDfuAdapter mDfuAdapter;
    private OtaDeviceInfo mOtaDeviceInfo;

    /**
     * The same service UUID is kept twice. The UUID form goes to ConnectParams in
     * connectRemoteDevice and the string form to DfuConfig in startOtaProcess, so both must change
     * together.
     */
    private UUID OTA_SERVICE = UUID.fromString("0000d0ff-3c17-d293-8e48-14fe2e4da212");
    private String rtlOtaService = "0000d0ff-3c17-d293-8e48-14fe2e4da212";

    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_ota_progress)
    TextView tvOtaProgress;
    @BindView(R.id.tv_ota_result)
    TextView tvOtaResult;
    @BindView(R.id.tv_version_label)
    TextView tvVersionLabel;
    @BindView(R.id.tv_firmware_type)
    TextView tvFirmwareType;
    @BindView(R.id.iv_ota)
    ImageView ivOta;
    @BindView(R.id.iv_progress)
    ImageView ivProgress;
    @BindView(R.id.tv_ota_ok)
    TextView tvOtaOk;
    @BindView(R.id.tv_upgrading)
    TextView tvUpgrading;
    @BindView(R.id.tv_button_update)
    TextView tvButtonUpdate;
    /**
     * Created lazily, and only for device types that have no bundled picture in initVariables.
     */
    private DeviceUpdate deviceUpdate = null;

    /**
     * Flag string read from preferences. This class reads only the character at index 49 of it, in
     * getOTAFile.
     */
    private String appConfig;
    /**
     * firm is the installed firmware version. It is shown as "V" + firm and compared against the
     * versions in the XML.
     */
    String firm;
    /**
     * deviceType selects the bundled picture, the preview folder and the path segment of the
     * update URL.
     */
    String deviceType;

    /**
     * An empty projectName selects the older XML download, which matches entries by id only. A
     * non-empty value selects downloadOtaXml, which matches by both id and name.
     */
    String projectName;
    private String mac;
    private String name;
    /**
     * Stays 0 until startUpgrade reads it from preferences. 0 picks the zip route through start();
     * any other value picks initRtl(). The OK button also reads it.
     */
    private int platform;

    private String idUrl;

    /**
     * When true, a successful push sets a 10-second reboot countdown instead of 5, and
     * progressHandler starts another push when the countdown ends.
     */
    private boolean isInfiniti;

    String version = "/version.xml";

    /**
     * mProcessState holds the last Realsil process state. onProgressChanged of the Realsil
     * callback only reacts while it equals 521.
     */
    private int mProgressValue;
    protected int mProcessState;
    /**
     * pushButtonClickable becomes true only after the firmware download succeeds. Each click
     * clears it, so one download allows one push. inPush stays true from startUpgrade until
     * success, 100 percent or an error.
     */
    private boolean pushButtonClickable = false;
    private boolean inPush = false;

    /**
     * Non-null while a version check runs. checkDeviceUpdate refuses to start a second one, and
     * the result callbacks reset it to null.
     */
    private Thread otaUpdateThread = null;
    /**
     * Comes from the "type" intent extra, default 1. Only the value 2, together with the config
     * flag, makes the push start by itself after the download.
     */
    private int type;
    private String fileUrl;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Inflates the layout and binds the ButterKnife views used by every later method.
        setContentView(R.layout.activity_device_ota);
        ButterKnife.bind(this);
    }

    @Override
    protected void initVariables() {
        setTitleBar(getString(R.string.hint_title_ota));
        // Settings saved elsewhere in the app are read from preferences with empty-string
        // defaults. An empty deviceType falls to the downloaded-picture branch below.
        String bindName = (String) SPUtil.get(this, "data_device_bind_name", "");
        firm = (String) SPUtil.get(mContext, "data_setting_firmware", "");
        deviceType = (String) SPUtil.get(mContext, "data_firmware_type", "");
        projectName = (String)SPUtil.get(mContext,"data_project_name","");
        idUrl = "http://203.0.113.10/vendor/preview/" + deviceType + "/";
        type = getIntent().getIntExtra("type",1);

        appConfig = (String) SPUtil.get(mContext, "data_app_config", "1111111110000001110000001000001101001063000000000000000000000000000000000000000000000000000000000000");
        // Known device types get a bundled picture. Any other type gets its preview from the
        // server and cache through getIdVersion and displayIdPicture.
        if (deviceType.equals("0005")) {
            ivOta.setImageResource(R.mipmap.ota_watch7);
        } else if (deviceType.equals("0006")
        || deviceType.equals("0012")
        || deviceType.equals("0016")
        ) {
            ivOta.setImageResource(R.mipmap.ota_p8gt);
        } else if (deviceType.equals("0008")) {
            ivOta.setImageResource(R.mipmap.ota_watch7_big);
        } else if (deviceType.equals("0010")) {
            ivOta.setImageResource(R.mipmap.ota_watch7_l33a);
        } else if (deviceType.equals("0011")) {
            ivOta.setImageResource(R.mipmap.ota_watch7_l33a2);
        } else if (deviceType.equals("0018")) {
            ivOta.setImageResource(R.mipmap.ota_watch7_l33sa_a2);
        } else {
                    if (deviceUpdate == null) {
                        deviceUpdate = new DeviceUpdate(mContext);
                    }

            // The local folder is <external pictures dir>/id/<deviceType>, the same folder
            // displayIdPicture looks in.
            deviceUpdate.getIdVersion(idUrl, mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/id/" + deviceType, deviceType, new HDFCheckVersionListener() {
                        @Override
                        public void onResult(final boolean isSuccess) {
                            // displayIdPicture runs whatever isSuccess is, so a cached or freshly
                            // downloaded preview is tried in both cases.
                            Log.e("laOtaActivity", "isSuccess=" + isSuccess);
                    // Returns early when mContext is null, because the cast and runOnUiThread
                    // below need it.
                    if (mContext == null) return;
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            displayIdPicture();
                        }
                    });
                        }
                    });
        }
        // The progress dialog opened here stays up until the firmware download ends or the check
        // finds no newer image.
        tvVersion.setText("V" + firm);
        showProgress(getString(R.string.hint_check_version));
        // Shows the project name next to the type when one is set. The same test chooses which
        // version parser handles the XML.
        if (projectName.equals("")){
            tvFirmwareType.setText(deviceType);
            getOTAVersion(deviceType, firm, false);
        }else {
            tvFirmwareType.setText(deviceType + "  " + projectName);
            getNewOTAVersion(deviceType,firm,false);
        }
    }

    /**
     * Reuses <pictures>/id/<type>/preview.png when it exists. Otherwise it downloads idUrl +
     * "preview.png", shows it, and writes it to disk on a separate thread for the next visit.
     */
    private void displayIdPicture() {
        if (mContext == null) return;
        String localPath = "id/" + deviceType + "/preview.png";
        String previewUrl = idUrl + "preview.png";
        Log.i("mmp","path=" + mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/" + localPath + "previewpath=" + previewUrl);
        final File file = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/" + localPath);
        if (file.exists()) {
            Log.i("mmp", "preview exist");
            try {
                InputStream in = mContext.getContentResolver().openInputStream(Uri.fromFile(file));
                Bitmap tempBitmap;
                // The finally block closes the stream right after decoding. A null bitmap, meaning
                // the file could not be decoded, leaves the current image unchanged.
                try {
                    tempBitmap = BitmapFactory.decodeStream(in);
                } finally {
                    if (in != null) {
                        try { in.close(); } catch (IOException e) { e.printStackTrace(); }
                    }
                }
                if (tempBitmap == null) return;
                // Marks the bitmap as having transparency before it is set on the view.
                tempBitmap.setHasAlpha(true);
                ivOta.setImageBitmap(tempBitmap);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            HttpService.getInstance().getPreviewImage(previewUrl, 0, new OnDialResultCallBack() {
                @Override
                public void onResult(final boolean result, final int progress, final Object resultData) {
                    // The download callback is moved onto the UI thread because it touches ivOta.
                    if (mContext == null) return;
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (result) {
                                final Bitmap bitmap = (Bitmap) resultData;
                                // A successful call with no bitmap falls back to the default_small
                                // picture, and nothing is saved.
                                if (bitmap == null) {
                                    ivOta.setImageResource(R.mipmap.default_small);
                                    return;
                                }
                                bitmap.setHasAlpha(true);
                                ivOta.setImageBitmap(bitmap);

                                // PNG compression and the file write run off the UI thread, after
                                // the bitmap is already on screen.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        FileOutputStream out = null;
                                        try {
                                            out = new FileOutputStream(Utils.saveIdFileName(mContext, deviceType));
                                            // A false result from compress is turned into an
                                            // IOException, so it takes the same cleanup path as a
                                            // write error.
                                            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                                                throw new IOException("compress preview failed");
                                            }
                                            out.flush();
                                        } catch (Exception e) {
                                            Log.e("idpicture", "save preview failed", e);
                                            // The stream is closed and set to null here so the
                                            // finally block does not close it a second time.
                                            if (out != null) {
                                                try { out.close(); } catch (IOException ignored) { }
                                                out = null;
                                            }
                                            // Deletes the path that exists() checked, so the next
                                            // visit takes the download branch again instead of
                                            // decoding a partial image.
                                            file.delete();
                                        } finally {
                                            if (out != null) {
                                                try { out.close(); } catch (IOException e) { e.printStackTrace(); }
                                            }
                                        }
                                    }
                                }).start();
                            } else {
                                Log.e("idpicture", "no picture");
                            }
                        }
                    });
                }
            });
        }
    }


    /**
     * Downloads the firmware on a new thread. Platform 1 stores ota.bin, any other value stores
     * ota.zip, both in the PICTURE_FOR_DIAL_BACKGROUND_CUSTOM folder. These names must match the
     * files read by startOtaProcess (ota.bin) and start (ota.zip).
     */
    private void getOTAFile(final String fileUrl) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int platformType = (int) SPUtil.get(mContext, "key_firmware_platform", 0);
                String fileName = platformType == 1 ? "ota.bin" : "ota.zip";
                String filePath = mContext.getExternalFilesDir(AppGlobal.PICTURE_FOR_DIAL_BACKGROUND_CUSTOM) + "/" + fileName;
                HttpService.getInstance().downloadOTAFile(fileUrl, filePath, new OnResultCallBack() {
                    @Override
                    public void onResult(boolean result, Object resultStr) {
                        // Returns early when mContext is null, because the UI work below needs it.
                        if (mContext == null) return;
                        if (result) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissProgress();
                                    showToast(R.string.hint_ota_file_success);
                                    // A successful download arms the update button, which
                                    // onViewClicked checks.
                                    pushButtonClickable = true;
                                    // substring(49, 50) takes exactly one character, so appConfig
                                    // must be at least 50 characters long.
                                    char flag = appConfig.substring(49, 50).equals("1") ? '1' : '0';
                                    if (flag == '1' && type == 2) {//判断串的第50位是否为1，不是则显示升级按钮
                                        // This check always passes, because the flag was set two
                                        // lines above. Clearing it afterwards makes a later button
                                        // click do nothing.
                                        if (pushButtonClickable) {
                                            startUpgrade();
                                            tvOtaProgress.setVisibility(View.VISIBLE);
                                            tvUpgrading.setVisibility(View.VISIBLE);
                                            ivOta.setVisibility(View.GONE);
                                            tvButtonUpdate.setClickable(false);
                                            tvButtonUpdate.setBackgroundResource(R.mipmap.button_background_disable);
                                        }
                                        pushButtonClickable = false;
                                    } else {//配置字不为1，显示更新按钮
                                        // Only the look of the button changes here. The click
                                        // still works through pushButtonClickable.
                                        tvButtonUpdate.setBackgroundResource(R.mipmap.button_background_available);
                                    }
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // On failure pushButtonClickable stays false, so the update
                                    // button ignores clicks.
                                    dismissProgress();
                                    showToast(R.string.hint_ota_file_fail);
                                }
                            });
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Can be called from worker threads, because it posts the toast to the UI thread itself.
     */
    private void showToast(final int res) {
        if ((Activity) mContext == null) return;
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(mContext, res);
            }
        });
    }


    /**
     * Starts at most one fetch at a time. While otaUpdateThread is set, a further call is dropped
     * and its callback never runs. The callbacks in getOTAVersion and getNewOTAVersion clear the
     * field.
     */
    public void checkDeviceUpdate(final OnResultCallBack onResultCallBack) {
        if (otaUpdateThread == null) {
            otaUpdateThread = new Thread(new Runnable() {

                @Override
                public void run() {
                    // The choice of download method must match the Image type that the calling
                    // method casts the result to.
                    if(projectName.equals("")){
                        HttpService.getInstance().downloadXml("https://203.0.113.10/app/update/" + deviceType + version, onResultCallBack);
                    }else{
                        HttpService.getInstance().downloadOtaXml("https://203.0.113.10/app/update/" + deviceType + version, onResultCallBack);
                    }

                }
            });
            otaUpdateThread.start();
        }
    }

    /**
     * 后台检查版本
     *
     * @param deviceType
     * @param deviceVersion
     */
    public void getOTAVersion(final String deviceType, final String deviceVersion, final boolean isForce) {
        LogUtil.d(TAG, "getOTAVersion() called with: deviceType = [" + deviceType + "], deviceVersion = [" + deviceVersion + "], isForce = [" + isForce + "]");
        checkDeviceUpdate(new OnResultCallBack() {
            @Override
            public void onResult(boolean result, Object resultData) {
                if (mContext == null) return;
                // Any failed fetch only closes the progress dialog, and the button stays disabled.
                if (result) {
                    LogUtil.d(TAG, "onResult() called with: result = [" + result + "], o = [" + resultData.toString() + "]");
                    if (resultData != null) {
                        // The result is cast to a list of DomXmlParse.Image, which downloadXml is
                        // expected to return.
                        List<DomXmlParse.Image> list = (List<DomXmlParse.Image>) resultData;
                        boolean hasUpdate = false;
                        for (final DomXmlParse.Image image : list) {
                            if (image.id.equals(deviceType)) {
                                // compareVersion is positive only when the listed version is
                                // newer. For example, least "1.10" against installed "1.9" gives
                                // 10 versus 9, which is positive, so an update is found.
                                boolean condition = compareVersion(image.least, deviceVersion) > 0;
                                // isForce downloads even when the version is equal or older.
                                // initVariables passes false.
                                if (condition || isForce) {
                                    // The new version is stored before the download starts.
                                    SPUtil.put(mContext, "data_setting_firmware_new", image.least);
                                    hasUpdate = true;
                                    fileUrl = "https://203.0.113.10/app/update/" + image.id + "/" + image.file;
                                    LogUtil.d(TAG, "fileUrl = " + fileUrl);
                                    // 更新版本信息的提示
                                    ((Activity) mContext).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            tvVersionLabel.setText(getString(R.string.hint_new_version_found));
                                            tvVersion.setText("V" + image.least);
                                            changeTextProgress(getString(R.string.hint_ota_file_download));
                                        }
                                    });
                                    // Each matching entry starts its own download, and fileUrl
                                    // keeps the last one.
                                    getOTAFile(fileUrl);
                                }
                            }
                        }
                        // With no newer image, the dialog closes and pushButtonClickable stays
                        // false.
                        if (! hasUpdate) {
                            ((Activity) mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissProgress();
                                }
                            });
                        }
                    }
                } else {
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgress();
                        }
                    });
                }
                // Clears the guard so checkDeviceUpdate can run again.
                otaUpdateThread = null;
            }
        });
    }

    /**
     * Splits both strings on dots and pads the shorter one with "0". Each part is compared as a
     * Long, or as text when either part is not a number. For example, "1.2" against "1.2.0" gives
     * 0, and "1.2a" against "1.2b" compares "2a" with "2b" and returns a negative value.
     */
    private static int compareVersion(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            String sa = i < pa.length ? pa[i].trim() : "0";
            String sb = i < pb.length ? pb[i].trim() : "0";
            int c;
            try {
                c = Long.valueOf(sa).compareTo(Long.valueOf(sb));
            } catch (NumberFormatException e) {
                c = sa.compareTo(sb);
            }
            if (c != 0) return c;
        }
        return 0;
    }

    /**
     * Works like getOTAVersion, with two differences. It casts entries to OtaDomXmlParse.Image,
     * and an entry must also have a name equal to the projectName field, which is not a parameter.
     */
    public void getNewOTAVersion(final String deviceType, final String deviceVersion, final boolean isForce) {
        LogUtil.d(TAG, "getOTAVersion() called with: deviceType = [" + deviceType + "], deviceVersion = [" + deviceVersion + "], isForce = [" + isForce + "]");
        checkDeviceUpdate(new OnResultCallBack() {
            @Override
            public void onResult(boolean result, Object resultData) {
                if (mContext == null) return;
                if (result) {
                    LogUtil.d(TAG, "onResult() called with: result = [" + result + "], o = [" + resultData.toString() + "]");
                    if (resultData != null) {
                        List<OtaDomXmlParse.Image> list = (List<OtaDomXmlParse.Image>) resultData;
                        boolean hasUpdate = false;
                        for (final OtaDomXmlParse.Image image : list) {
                            // Both the device type and the project name must match, so one XML can
                            // list several projects per type.
                            if (image.id.equals(deviceType) && image.name.equals(projectName)) {
                                boolean condition = compareVersion(image.least, deviceVersion) > 0 ;
                                if (condition || isForce) {
                                    SPUtil.put(mContext, "data_setting_firmware_new", image.least);
                                    hasUpdate = true;
                                    fileUrl = "https://203.0.113.10/app/update/" + image.id + "/" + image.file;
                                    LogUtil.d(TAG, "fileUrl = " + fileUrl);
                                    // 更新版本信息的提示
                                    ((Activity) mContext).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            tvVersionLabel.setText(getString(R.string.hint_new_version_found));
                                            tvVersion.setText("V" + image.least);
                                            changeTextProgress(getString(R.string.hint_ota_file_download));
                                        }
                                    });
                                    // As in getOTAVersion, every matching newer entry starts its
                                    // own download.
                                    getOTAFile(fileUrl);
                                }
                            }
                        }
                        if (! hasUpdate) {
                            ((Activity) mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissProgress();
                                }
                            });
                        }
                    }
                } else {
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgress();
                        }
                    });
                }
                otaUpdateThread = null;
            }
        });
    }


    @Override
    protected void initListener() {
        tvOtaOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tvOtaResult.getText().toString().equals(getString(R.string.error_ota_fail)) ) {
                    finish();
                } else if ((int) SPUtil.get(mContext, "data_device_connect_state", 0) == 1) {
                    showToast(getString(R.string.hint_connect_success));
                    finish();
                } else if (platform == 0){
                    showProgress(getString(R.string.hint_connecting));
                    connect();
                } else {
                    finish();
                }
            }
        });

        tvOtaProgress.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // startUpgrade overwrites isInfiniti from getStartType(), so a long press only has
                // an effect after the push has begun.
                isInfiniti = true;
                showToast("开启无限OTA模式");
                return true;
            }
        });
    }

    /**
     * Reads battery, connection state, MAC, name and platform from preferences. It refuses to
     * push, and finishes the screen, when the battery is under 30 (29 fails, 30 passes) or the
     * connection state is not 1. Otherwise it picks the zip or Realsil route.
     */
    private void startUpgrade() {
        try {
            isInfiniti = getStartType() == 1;
            int battery = (int) SPUtil.get(mContext, "data_battery_num", 0);
            int connectState = (int) SPUtil.get(mContext, "data_device_connect_state", 0);
            mac = (String) SPUtil.get(mContext, "data_device_bind_mac", "");
            name = (String) SPUtil.get(mContext, "data_device_bind_name", "");
            platform = (int) SPUtil.get(mContext, "key_firmware_platform", 0);
            Log.e(TAG, "battery=" + battery);
            if (battery < 30) {//判断电池电量
                showToast(getString(R.string.toast_ota_battery_low));
                finish();
                return;
            }
            if (connectState != 1) {
                showToast(getString(R.string.hintUnConnect));//蓝牙未连接，无法升级
                finish();
                return;
            }
            // start() sends ota.zip through the Nordic service. initRtl() only initializes the
            // Realsil adapter, and its callbacks carry on from there.
            if (platform == 0){
                start();
            } else {
                initRtl();
            }
            // "state_app_ota_run" is set to true here, and onDestroy sets it back to false.
            inPush = true;
            SPUtil.put(mContext, "state_app_ota_run", true);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from the adapter state callback once mOtaDeviceInfo is filled. It returns without
     * pushing when FileUtil reports no SD card path. mac and name come from startUpgrade.
     */
    public void startOtaProcess() {
        String path = null;
        if (FileUtil.getSdCardPath() == null) { return; }
        path = getExternalFilesDir(AppGlobal.PICTURE_FOR_DIAL_BACKGROUND_CUSTOM)
                + "/ota.bin";
        // Points the config at the ota.bin file written by getOTAFile.
        mDfuConfig.setFilePath(path);
        mDfuConfig.setFileLocation(0);
        mDfuConfig.setFileIndicator(-1);
        mDfuConfig.setAddress(mac);
        mDfuConfig.setLocalName(name);

        mDfuConfig.setOtaServiceUuid(rtlOtaService);

        // Turns off the SDK's version check and turns on its IC and section-size checks. The work
        // mode value is passed through to the SDK unchanged.
        mDfuConfig.setVersionCheckEnabled(false);
        mDfuConfig.setIcCheckEnabled(true);
        mDfuConfig.setSectionSizeCheckEnabled(true);
        mDfuConfig.setWaitActiveCmdAckEnabled(false);
        mDfuConfig.setFileSuffix("bin");
        mDfuConfig.setOtaWorkMode(16);
        try {
            mDfuAdapter.startOtaProcedure(mDfuConfig, mOtaDeviceInfo, true);
        }catch (UnsatisfiedLinkError e){
            e.printStackTrace();
        }
    }


    /**
     * Receives every Realsil adapter event. Adapter states move the flow forward, process states
     * switch the UI, and progress is shown only during process state 521.
     */
    private DfuAdapter.DfuHelperCallback mDfuHelperCallback = new DfuAdapter.DfuHelperCallback() {
        @Override
        public void onStateChanged(int state) {
            super.onStateChanged(state);
            // After initialize reports state 258, the device is connected. When state 527 follows,
            // the device info is read and the push starts.
            if (state == 258) {
                Log.e("RTL", "STATE_INIT_OK");
                connectRemoteDevice();
            } else if (state == 527) {
                mOtaDeviceInfo = mDfuAdapter.getOtaDeviceInfo();
                Log.e("RTL", "deviceinfo=" + mOtaDeviceInfo.toString());
                startOtaProcess();
                Log.e("RTL", "state prepared");
            }
        }

        @Override
        public void onError(final int type, final int code) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.e("RTL", "type=" + type + "code=" + code);
                    inPush = false;
                    updateProgress(0);
                    ivOta.setVisibility(View.GONE);
                    tvUpgrading.setText(R.string.error_ota_fail);
                }
            });
        }

        @Override
        public void onProcessStateChanged(int state, Throughput throughput) {
            super.onProcessStateChanged(state, throughput);
            // The state is stored first, so onProgressChanged can filter on it.
            mProcessState = state;
            if (state == 258) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        inPush = false;
                        ivOta.setVisibility(View.GONE);
                        tvUpgrading.setText(R.string.hint_ota_success);
                        // resetTime is the countdown length that progressHandler reads.
                        resetTime = isInfiniti ? 10 : 5;
                    }
                });
            } else if (state == 523) {
            } else if (state == 514) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvOtaProgress.setVisibility(View.VISIBLE);
                        tvUpgrading.setVisibility(View.VISIBLE);
                        ivOta.setVisibility(View.GONE);
                    }
                });
            }
        }

        @Override
        public void onProgressChanged(final DfuProgressInfo dfuProgressInfo) {
            super.onProgressChanged(dfuProgressInfo);
            if (mProcessState == 521) {
                if (dfuProgressInfo != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProgressValue = dfuProgressInfo.getTotalProgress();
                            updateProgress(mProgressValue);
                            tvOtaProgress.setText(mProgressValue + "%");
                            // Reaching 100 percent also clears inPush and shows the success text,
                            // in addition to process state 258.
                            if (mProgressValue == 100) {
                                inPush = false;
                                tvUpgrading.setText(R.string.hint_ota_success);
                            }
                        }
                    });
                }
            }
        }
    };

    /**
     * Creates a new config on each call and registers mDfuHelperCallback. Nothing else happens
     * until that callback reports state 258.
     */
    private void initRtl(){
        mDfuConfig = new DfuConfig();
        mDfuAdapter = GattDfuAdapter.getInstance(this);
        mDfuAdapter.initialize(mDfuHelperCallback);
    }

    private void connectRemoteDevice() {
        // The builder allows up to 3 reconnect attempts and uses the UUID form of the service ID.
        ConnectParams.Builder builder = new ConnectParams.Builder()
                .address(mac)
                .localName(name)
                .reconnectTimes(3);
        builder.otaServiceUuid(OTA_SERVICE);

        mDfuAdapter.connectDevice(builder.build());
    }

    /**
     * Calls HttpService.sendOtaData on a new thread and only logs the result.
     */
    private void sendOtaData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpService.getInstance().sendOtaData(getApplicationContext(), new OnResultCallBack() {
                    @Override
                    public void onResult(boolean result, Object resultData) {
                        LogUtil.d("OtaActivity", "onResult() called with: result = [" + result + "], o = [" + resultData + "]");
                    }
                });
            }
        }).start();
    }


    /**
     * The handle returned when start() launches DfuService.
     */
    private DfuServiceController controller;

    /**
     * Sends ota.zip to mac through DfuService with the bond kept and notifications disabled, and
     * with the library's experimental buttonless Secure DFU mode enabled. It returns without
     * starting when no SD card path is reported. Progress arrives only through
     * mDfuProgressListener.
     */
    private void start() {
        final DfuServiceInitiator dfuServiceInitiator = new DfuServiceInitiator(mac)
                .setDeviceName(name)
                .setDisableNotification(true)
                .setKeepBond(true);
        dfuServiceInitiator.setUnsafeExperimentalButtonlessServiceInSecureDfuEnabled(true);
        if (FileUtil.getSdCardPath() == null) { return; }
        final String path = getExternalFilesDir(AppGlobal.PICTURE_FOR_DIAL_BACKGROUND_CUSTOM)
                + "/ota.zip";
        dfuServiceInitiator.setZip(path);
        controller = dfuServiceInitiator.start(this, DfuService.class);
    }



    /**
     * Receives Nordic DFU events only while registered, which is between onResume and onPause.
     */
    private DfuProgressListener mDfuProgressListener = new DfuProgressListenerAdapter() {
        @Override
        public void onDeviceConnecting(final String deviceAddress) {
            LogUtil.d(TAG, "onDeviceConnecting() called with: deviceAddress = [" + deviceAddress + "]");
        }

        @Override
        public void onDfuProcessStarting(final String deviceAddress) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvOtaProgress.setVisibility(View.VISIBLE);
                    tvUpgrading.setVisibility(View.VISIBLE);
                    LogUtil.d(TAG, "onDfuProcessStarting() called with: deviceAddress = [" + deviceAddress + "]");
                }
            });
        }

        @Override
        public void onProgressChanged(final String deviceAddress, final int percent, final float speed, final float avgSpeed, final int currentPart, final int partsTotal) {
            super.onProgressChanged(deviceAddress, percent, speed, avgSpeed, currentPart, partsTotal);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateProgress(percent);
                    tvOtaProgress.setText(percent + "%");
                    if (percent == 100) {
                        inPush = false;
                        ivOta.setVisibility(View.GONE);
                        tvUpgrading.setText(R.string.hint_ota_success);
                        resetTime = isInfiniti ? 10 : 5;
                    }
                    LogUtil.d(TAG, "onProgressChanged() called with: deviceAddress = [" + deviceAddress + "], percent = [" + percent + "], speed = [" + speed + "], avgSpeed = [" + avgSpeed + "], currentPart = [" + currentPart + "], partsTotal = [" + partsTotal + "]");
                }
            });
        }

        @Override
        public void onError(final String deviceAddress, final int error, final int errorType, final String message) {
            super.onError(deviceAddress, error, errorType, message);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    inPush = false;
                    updateProgress(0);
                    ivOta.setVisibility(View.GONE);
                    tvUpgrading.setText(R.string.error_ota_fail);
                    LogUtil.d(TAG, "onError() called with: deviceAddress = [" + deviceAddress + "], error = [" + error + "], errorType = [" + errorType + "], message = [" + message + "]");
                }
            });
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Events that arrive while the screen is paused are missed, so the progress shown after
        // resuming is the last one seen.
        DfuServiceListenerHelper.registerProgressListener(this, mDfuProgressListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        DfuServiceListenerHelper.unregisterProgressListener(this, mDfuProgressListener);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.e("hunan", "inPush=" + inPush);
        if (inPush) {
            showToast(getString(R.string.hint_upgrading));
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        // Clears "state_app_ota_run" through the application context before the activity goes
        // away.
        SPUtil.put(qwearApplication, "state_app_ota_run", false);
        super.onDestroy();
        dismissProgress();
        // mDfuAdapter exists only after the Realsil route ran. It is aborted, then closed.
        if (mDfuAdapter != null){
            mDfuAdapter.abort();
            mDfuAdapter.close();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Swipe-back is disabled, so a gesture cannot close the screen during a push.
        setSwipeBackEnable(false);
    }

    /**
     * Callback with a single boolean prompt flag.
     */
    public interface UpdateListener{
        void prompt(boolean prompt);
    }

    @OnClick({R.id.tv_button_update, R.id.tb_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tb_back:
                if (inPush) {
                    showToast(getString(R.string.hint_upgrading));
                } else {
                    finish();
                }
                break;
            case R.id.tv_button_update:
                Log.e("hunan", "click button update");
                if (pushButtonClickable) {
                    startUpgrade();
                    tvOtaProgress.setVisibility(View.VISIBLE);
                    tvUpgrading.setVisibility(View.VISIBLE);
                    ivOta.setVisibility(View.GONE);
                    tvButtonUpdate.setClickable(false);
                    tvButtonUpdate.setBackgroundResource(R.mipmap.button_background_disable);
                }
                pushButtonClickable = false;
                break;
        }
    }

    /**
     * Returns <PICTURE_FOR_DIAL_BACKGROUND_CUSTOM dir>/fileName after createNewFile, which leaves
     * an existing file untouched. If createNewFile throws, the exception is printed and the same
     * File object is still returned.
     */
    public File saveFileName(String fileName) {
        File filePath = null;
        File folder = mContext.getExternalFilesDir(AppGlobal.PICTURE_FOR_DIAL_BACKGROUND_CUSTOM);
        try {
            filePath = new File(folder + "/" + fileName);
            filePath.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return filePath;
    }

    /**
     * Maps even percentages from 0 to 100 to the matching image. Odd or out-of-range values leave
     * the image unchanged.
     */
    private void updateProgress(int percent) {
        switch (percent) {
            case 0:
                ivProgress.setImageResource(R.mipmap.percent_0);
                break;
            case 2:
                ivProgress.setImageResource(R.mipmap.percent_2);
                break;
            case 4:
                ivProgress.setImageResource(R.mipmap.percent_4);
                break;
            case 6:
                ivProgress.setImageResource(R.mipmap.percent_6);
                break;
            case 8:
                ivProgress.setImageResource(R.mipmap.percent_8);
                break;
            case 10:
                ivProgress.setImageResource(R.mipmap.percent_10);
                break;
            case 12:
                ivProgress.setImageResource(R.mipmap.percent_12);
                break;
            case 14:
                ivProgress.setImageResource(R.mipmap.percent_14);
                break;
            case 16:
                ivProgress.setImageResource(R.mipmap.percent_16);
                break;
            case 18:
                ivProgress.setImageResource(R.mipmap.percent_18);
                break;
            case 20:
                ivProgress.setImageResource(R.mipmap.percent_20);
                break;
            case 22:
                ivProgress.setImageResource(R.mipmap.percent_22);
                break;
            case 24:
                ivProgress.setImageResource(R.mipmap.percent_24);
                break;
            case 26:
                ivProgress.setImageResource(R.mipmap.percent_26);
                break;
            case 28:
                ivProgress.setImageResource(R.mipmap.percent_28);
                break;
            case 30:
                ivProgress.setImageResource(R.mipmap.percent_30);
                break;
            case 32:
                ivProgress.setImageResource(R.mipmap.percent_32);
                break;
            case 34:
                ivProgress.setImageResource(R.mipmap.percent_34);
                break;
            case 36:
                ivProgress.setImageResource(R.mipmap.percent_36);
                break;
            case 38:
                ivProgress.setImageResource(R.mipmap.percent_38);
                break;
            case 40:
                ivProgress.setImageResource(R.mipmap.percent_40);
                break;
            case 42:
                ivProgress.setImageResource(R.mipmap.percent_42);
                break;
            case 44:
                ivProgress.setImageResource(R.mipmap.percent_44);
                break;
            case 46:
                ivProgress.setImageResource(R.mipmap.percent_46);
                break;
            case 48:
                ivProgress.setImageResource(R.mipmap.percent_48);
                break;
            case 50:
                ivProgress.setImageResource(R.mipmap.percent_50);
                break;
            case 52:
                ivProgress.setImageResource(R.mipmap.percent_52);
                break;
            case 54:
                ivProgress.setImageResource(R.mipmap.percent_54);
                break;
            case 56:
                ivProgress.setImageResource(R.mipmap.percent_56);
                break;
            case 58:
                ivProgress.setImageResource(R.mipmap.percent_58);
                break;
            case 60:
                ivProgress.setImageResource(R.mipmap.percent_60);
                break;
            case 62:
                ivProgress.setImageResource(R.mipmap.percent_62);
                break;
            case 64:
                ivProgress.setImageResource(R.mipmap.percent_64);
                break;
            case 66:
                ivProgress.setImageResource(R.mipmap.percent_66);
                break;
            case 68:
                ivProgress.setImageResource(R.mipmap.percent_68);
                break;
            case 70:
                ivProgress.setImageResource(R.mipmap.percent_70);
                break;
            case 72:
                ivProgress.setImageResource(R.mipmap.percent_72);
                break;
            case 74:
                ivProgress.setImageResource(R.mipmap.percent_74);
                break;
            case 76:
                ivProgress.setImageResource(R.mipmap.percent_76);
                break;
            case 78:
                ivProgress.setImageResource(R.mipmap.percent_78);
                break;
            case 80:
                ivProgress.setImageResource(R.mipmap.percent_80);
                break;
            case 82:
                ivProgress.setImageResource(R.mipmap.percent_82);
                break;
            case 84:
                ivProgress.setImageResource(R.mipmap.percent_84);
                break;
            case 86:
                ivProgress.setImageResource(R.mipmap.percent_86);
                break;
            case 88:
                ivProgress.setImageResource(R.mipmap.percent_88);
                break;
            case 90:
                ivProgress.setImageResource(R.mipmap.percent_90);
                break;
            case 92:
                ivProgress.setImageResource(R.mipmap.percent_92);
                break;
            case 94:
                ivProgress.setImageResource(R.mipmap.percent_94);
                break;
            case 96:
                ivProgress.setImageResource(R.mipmap.percent_96);
                break;
            case 98:
                ivProgress.setImageResource(R.mipmap.percent_98);
                break;
            case 100:
                ivProgress.setImageResource(R.mipmap.percent_100);
                break;
        }
    }

    ProgressDialog progressDialog;
    /**
     * Seconds of reboot countdown. Both success handlers set it to 5, or to 10 in infinite mode.
     */
    int resetTime = 5;
    /**
     * A countdown in which msg.what is the number of seconds elapsed. Each message with what <=
     * resetTime schedules what + 1 one second later. With resetTime 5: 0 shows the dialog with
     * "(5)", messages 1 to 5 show "(4)" down to "(0)", and 6 closes it after six seconds.
     */
    Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                progressDialog = new ProgressDialog(mContext);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setMessage(getString(R.string.hint_device_reboot) + "(" + resetTime + ")");
                progressDialog.show();
            } else if (msg.what <= resetTime) {
                if (progressDialog != null)
                    progressDialog.setMessage(getString(R.string.hint_device_reboot) + "(" + (resetTime - msg.what) + ")");
            } else {
                if (progressDialog != null)
                    progressDialog.dismiss();

                // In infinite mode a connected device is pushed again at once through start(), the
                // zip route. Otherwise connectCallback reconnects first.
                if (isInfiniti) {
                    if ((int) SPUtil.get(mContext, "data_device_connect_state", 0) == 1) {
                        start();
                    } else {
                        qwearApplication.service.initConnect(false, connectCallback);
                    }
                }
            }

            if (msg.what <= resetTime) {
                progressHandler.sendEmptyMessageDelayed(msg.what + 1, 1000);
            }
        }
    };

    /**
     * A failed connect calls initConnect again with this same callback, so it retries until a
     * connect succeeds. Success then starts the zip push.
     */
    BleConnectCallback connectCallback = new BleConnectCallback() {
        @Override
        public void onConnectSuccess() {
            start();
        }

        @Override
        public void onConnectFailure(BleException exception) {
            qwearApplication.service.initConnect(false, connectCallback);
        }
    };

    /**
     * Used by the OK button when the device is disconnected on platform 0. Success shows a toast
     * and closes the screen. Failure shows a toast and keeps the screen open, so OK can be pressed
     * again.
     */
    private void connect() {
        qwearApplication.service.initConnect(false, new BleConnectCallback() {
            @Override
            public void onConnectSuccess() {
                showToast(getString(R.string.hint_connect_success));
                finish();
            }

            @Override
            public void onConnectFailure(BleException exception) {
                if (mContext == null) return;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast(getString(R.string.error_connect_fail));
                    }
                });
            }
        });
    }

}
