/*
 * Camera screen that previews through a CameraPreview view and shows the newest saved picture as
 * the album thumbnail. It takes a photo after a countdown started by the capture button or by
 * event 2581. It also tells the watch over BLE when the camera view opens or closes. count is 3
 * while idle and counts down during a shot. The capture, album and switch buttons stay unclickable
 * from countdown start until setAlbum or onResume; exit stops a pending shot after onPause, and
 * the key_camera_is_open preference records whether the watch was told the camera is open.
 */
package com.lanlador.twear.view.setting;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.media.ImageReader;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lanlador.applib.base.BaseActivity;
import com.lanlador.applib.utils.SPUtil;
import com.lanlador.sdk.Watch;
import com.lanlador.sdk.ble.BleCmd;
import com.lanlador.sdk.callback.BleCallback;
import com.lanlador.sdk.exception.BleException;
import com.lanlador.twear.R;
import com.lanlador.twear.common.AppGlobal;
import com.lanlador.twear.common.EventMessage;
import com.lanlador.twear.common.Utils;
import com.lanlador.twear.ui.CircleImageView;
import com.lanlador.twear.view.base.BaseActionActivity;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CameraActivity extends BaseActionActivity implements CameraPreview.OnSavePictureListener {
    private static final String BACK_CAMERA = "0";
    private static final String FRONT_CAMERA = "1";
    public static final int LENS_FACING_FRONT_ID = 0;
    public static final int LENS_FACING_BACK_ID = 1;
    private static final SparseIntArray ORIENTATIONS = new SparseIntArray();

    static {
        ORIENTATIONS.append(0, 90);
        ORIENTATIONS.append(1, 0);
        ORIENTATIONS.append(2, 270);
        ORIENTATIONS.append(3, 180);
    }

    private SurfaceHolder mSurfaceHolder;
    private CameraManager mCameraManager;

    private CameraCaptureSession mCameraCaptureSession;

    private CameraDevice mCameraDevice;

    private ImageReader mImageReader;

    private Handler mChildHandler;
    private Handler mMainHandler;

    private boolean isBackCameraOn = true;
    /**
     * This id is passed to svCamera.switchCamera. The switch button toggles it between "0" and
     * "1", and judgeCameraId sets it when only one camera exists.
     */
    private String mCameraId = BACK_CAMERA;
    private static final int RESULT_IMAGE = 1;

    private Animation mAnimation;
    /**
     * Set when event 2580 closes the screen, so onPause does not send the camera-off command.
     */
    private boolean isDeviceControlExit = false;
    private boolean inSavePictureDelayExit = false;
    private MediaPlayer mp;
    /**
     * Set in onPause and cleared in onResume. A countdown that reaches zero while it is true takes
     * no picture.
     */
    private boolean exit;
    /**
     * Seconds left in the countdown. The value 3 means no countdown is running, and both start
     * paths check for it so a second countdown is not started.
     */
    private int count = 3;
    @BindView(R.id.iv_camera_start)
    ImageView ivCameraStart;
    @BindView(R.id.iv_capture)
    ImageView ivCapture;
    @BindView(R.id.iv_album)
    CircleImageView ivAlbum;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_switch)
    ImageView ivSwitch;
    @BindView(R.id.iv_countdown)
    TextView ivCountdown;
    @BindView(R.id.texture_view)
    CameraPreview svCamera;
    @BindView(R.id.rl_view)
    RelativeLayout rlView;
    private ArrayList<File> images;

    private KeyguardManager mKeyguardManager;
    /**
     * True for 800 ms after onResume sends the open command. During that time the back key and the
     * back button are ignored.
     */
    private boolean inPush = false;//防止蓝牙指令连续相机开启；

    /**
     * Each message 0 shows the current count, animates it, decrements it and reschedules itself
     * one second later. Starting from 3, the digits 3, 2 and 1 appear one second apart, and the
     * shot fires one second after 1, four seconds after the start.
     */
    private Handler countDownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                if (count > 0) {
                    ivCountdown.setText("" + count);
                    addMyAnimation();
                    count--;
                    countDownHandler.sendEmptyMessageDelayed(0, 1000);
                } else {
                    if (!exit) {
                        ivCountdown.setText("");
                        // mp is created in initVariables and released only in onDestroy, so it is
                        // still set here.
                        mp.start();
                        svCamera.takePicture();
                        // Resetting to 3 lets the next countdown start; the buttons stay disabled
                        // until setAlbum re-enables them.
                        count = 3;
                    }
                }
            }
        }
    };

    @Override
    public void setAlbum(String path) {
        Log.e("mmp", "path=" + path);
        // A missing file, or a path that makes File throw, leaves the buttons disabled until
        // onResume.
        if (!fileIsExists(path)) {
            return;
        }
        try {
            Glide.with(mContext).load(new File(path)).into(ivAlbum);
            ivAlbum.setClickable(true);
            ivCapture.setClickable(true);
            ivSwitch.setClickable(true);
            //图片保存在本地相册后,刷新在系统相册
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(new File(path));
            intent.setData(uri);
            getApplicationContext().sendBroadcast(intent);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.e("mmp", "keycode=" + keyCode);
        // Back is swallowed during the 800 ms after the open command and while the switch button
        // is disabled, which covers the countdown and the wait for the saved picture.
        if (keyCode == KeyEvent.KEYCODE_BACK && inPush) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && !ivSwitch.isClickable()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Returns false when the file does not exist or when building or checking it throws, for
     * example for a null path.
     */
    public boolean fileIsExists(String strFile) {
        try {
            File f = new File(strFile);
            if (!f.exists()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }

        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_camera);
        ButterKnife.bind(this);


    }

    @Override
    protected void initVariables() {
        registerEventBus();
        // Shutter sound played when the countdown reaches zero.
        mp = MediaPlayer.create(this, R.raw.shot);

        mKeyguardManager = (KeyguardManager) mContext.getSystemService(Context.KEYGUARD_SERVICE);

    }


    @Override
    protected void initListener() {
        ivCameraStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                svCamera.setVisibility(View.VISIBLE);
                ivCapture.setVisibility(View.VISIBLE);
            }
        });

        ivSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between back "0" and front "1", then passes the new id to svCamera.
                if (mCameraId.equals(BACK_CAMERA)) {
                    mCameraId = FRONT_CAMERA;
                } else {
                    mCameraId = BACK_CAMERA;
                }
                svCamera.switchCamera(mCameraId);
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Closing is ignored while inPush is true.
                if (!inPush) {
                    CameraActivity.this.finish();
                }
            }
        });

        ivAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                open();
            }
        });

        ivCapture.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Repeat taps within BaseActivity's fast-click window are dropped.
                if (BaseActivity.isFastDoubleClick()) return;

                // Only an idle countdown (count 3) is started, so taps during a countdown do
                // nothing. The first message is sent after one second, so the first digit appears
                // one second after the tap.
                if (count == 3) {
                    ivAlbum.setClickable(false);
                    ivCapture.setClickable(false);
                    ivSwitch.setClickable(false);
                    countDownHandler.sendEmptyMessageDelayed(0, 1000);
                }
            }
        });
    }

    private void open() {
        startActivity(AlbumActivity.class);
    }


    private boolean isInSavePicture() {
        // A pending message 55 on the preview's handler is treated as a picture save still in
        // progress.
        boolean inSave = svCamera.mHandler.hasMessages(55);
        Log.e("mmp", "inSave=" + inSave);
        return inSave;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage eventMessage) {
        // Event 2581 starts the same countdown as the capture button, under the same count == 3
        // guard.
        if (eventMessage.getWhat() == 2581) {
            if (count == 3) {
                ivAlbum.setClickable(false);
                ivCapture.setClickable(false);
                ivSwitch.setClickable(false);
                countDownHandler.sendEmptyMessageDelayed(0, 1000);
            }
        } else if (eventMessage.getWhat() == 2580
                && (int) SPUtil.get(mContext, "key_camera_is_open", 0) == 1) {
            // Marks this close as driven by event 2580 so onPause skips the off command. The
            // preference check means the event is acted on only after onResume has recorded the
            // camera as open.
            isDeviceControlExit = true;
            Log.e("mmp", "ACTION_CAMERA_EXIT");
            this.finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Resets countdown state that onPause may have left mid-count.
        count = 3;
        exit = false;
        svCamera.onResume(this, this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }

        // Sends the open command only when the preference says the camera is closed. A resume
        // after a locked-screen pause leaves the value at 1, so the command is not resent.
        if ((int) SPUtil.get(mContext, "key_camera_is_open", 0) == 0) {
            inPush = true;
            // Removing a pending message first restarts the 800 ms window instead of letting an
            // earlier message end it early.
            delayHandler.removeMessages(1);
            delayHandler.sendEmptyMessageDelayed(1, 800);
            Log.e("camera", "onResume");

            //添加异常捕捉
            try {
                Watch.getInstance().sendCmd(BleCmd.setCameraViewOnOff(1), new BleCallback() {
                    @Override
                    public void onSuccess(Object obj) {

                    }

                    @Override
                    public void onFailure(BleException exception) {

                    }
                });
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            // Written even if the send threw, so onPause later sends the matching off command.
            SPUtil.put(mContext, "key_camera_is_open", 1);
        }
        svCamera.setVisibility(View.VISIBLE);
        ivCapture.setVisibility(View.VISIBLE);
        ivAlbum.setClickable(true);
        ivCapture.setClickable(true);
        ivSwitch.setClickable(true);
        setAlbumImage();
    }

    private void setAlbumImage() {
        // Creates the picture folder on first use and leaves the thumbnail as it is. Otherwise it
        // shows the first file from Utils.getPath, or a placeholder when the folder is empty.
        File file = new File(AppGlobal.PICTURE_STORE_DIRECTORY);
        if (!file.exists()) {
            Log.e("CameraActivity", "file.exists=" + file.exists());
            file.mkdirs();
        } else {
            images = Utils.getPath(AppGlobal.PICTURE_STORE_DIRECTORY);
            if (images.size() > 0) {
                Glide.with(mContext).load(images.get(0)).into(ivAlbum);
            } else {
                Glide.with(mContext).load(R.mipmap.album_no_picture).into(ivAlbum);
            }

        }
    }

    /**
     * Any message reloads the album thumbnail.
     */
    Handler receiverNumberFromNotification = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            setAlbumImage();
        }
    };

    Handler delayHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            inPush = false;
        }
    };

    @Override
    protected void onPause() {
        Log.e("CameraActi", "onPause");
        super.onPause();
        ivCountdown.setText("");
        // Cancelling the countdown and the pending message 55, then setting exit, keeps a shot
        // from firing after the screen is left.
        countDownHandler.removeMessages(0);
        svCamera.mHandler.removeMessages(55);
        exit = true;
        svCamera.onPause();

        //灭屏后也有onPause回调,锁屏时不改变相机控制状态
        if (!mKeyguardManager.inKeyguardRestrictedInputMode()) {
            // Only a pause without the lock screen marks the camera closed. Unless event 2580
            // caused the exit, it also sends the off command.
            SPUtil.put(this, "key_camera_is_open", 0);
            if (!isDeviceControlExit) {
                Log.e("camera", "isDeviceControlExit");
                Watch.getInstance().sendCmd(BleCmd.setCameraViewOnOff(0), new BleCallback() {
                    @Override
                    public void onSuccess(Object obj) {

                    }

                    @Override
                    public void onFailure(BleException exception) {

                    }
                });
            }
        }

    }

    @Override
    protected void onDestroy() {
        if (mp != null) {
            mp.release();
            mp = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result relaunches CameraActivity and closes this instance.
        startActivity(CameraActivity.class);
        this.finish();
    }

    public void addMyAnimation() {
        // mAnimation is loaded in onCreate; resetting it lets the same animation replay for each
        // digit.
        mAnimation.reset();
        ivCountdown.startAnimation(mAnimation);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binding here makes ivSwitch available before judgeCameraId may hide it.
        ButterKnife.bind(this);
        mAnimation = AnimationUtils.loadAnimation(this, R.anim.count_down_exit);
        judgeCameraId();
    }


    /**
     * Returns -1 when no camera is listed and 2 otherwise, including the one-camera case and any
     * caught exception. With exactly one camera it points mCameraId at that camera's facing and
     * hides the switch button. With two or more cameras nothing changes, and onCreate ignores the
     * result.
     */
    private int judgeCameraId() {
        int devicenumber = 2;
        try {
            CameraManager manager = (CameraManager) this.getSystemService(Context.CAMERA_SERVICE);
            String[] CameraIdList = manager.getCameraIdList();
            Log.d(TAG, "xyz debug judgeCameraId: cameraIdList.length is " + CameraIdList.length);
            switch (CameraIdList.length) {
                case 0:
                    Log.e(TAG, "xyz debug judgeCameraId: 当前没有可用摄像头!!!!");
                    devicenumber = -1;
                    break;
                case 1:
                    CameraCharacteristics characteristics = manager.getCameraCharacteristics(CameraIdList[0]);
                    int facing = characteristics.get(CameraCharacteristics.LENS_FACING);
                    if (facing == CameraMetadata.LENS_FACING_FRONT) {
                        mCameraId = FRONT_CAMERA;
                        Log.d(TAG, "xyz debug judgeCameraId: 当前只有1个前摄像头");
                    }
                    if (facing == CameraMetadata.LENS_FACING_BACK) {
                        mCameraId = BACK_CAMERA;
                        Log.d(TAG, "xyz debug judgeCameraId: 当前只有1个后摄像头");
                    }
                    ivSwitch.setVisibility(View.INVISIBLE);
                    break;
                case 2:
                    Log.d(TAG, "xyz debug judgeCameraId: 当前有2个可用摄像头！");
                    devicenumber = 2;
                    break;
            }
        } catch (CameraAccessException e) {
            Log.e(TAG, "xyz debug judgeCameraId: error is " + e.getMessage());
            e.printStackTrace();
        } catch (IllegalStateException e) {
            Log.e(TAG, "judgeCameraId IllegalStateException");
            e.printStackTrace();

        } catch (Exception e) {
            e.printStackTrace();

        }
        return devicenumber;
    }
}
