/*
 * While the activity is resumed, this class repeatedly decodes the camera preview's current bitmap
 * on the main thread, and it finishes with RESULT_OK as soon as a code yields a non-null value.
 * onResume starts the preview and schedules the first attempt after 500 ms. Each failed attempt
 * reschedules itself, and onPause cancels the pending attempt before pausing the preview. The
 * flash button toggles the torch and keeps its own on/off flag in step with the last successful
 * call.
 */
package com.lanlador.twear.view.main;

import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.lanlador.twear.R;
import com.lanlador.twear.view.base.BaseActionActivity;
import com.lanlador.twear.view.model.SettingFragment;
import com.lanlador.twear.view.setting.CameraPreview;

/**
 * Scans the watch's pairing code with the camera (preview inside "rim", flash button). Returns
 * SettingFragment.RESULT_TYPE RESULT_SUCCESS with the code's text as RESULT_STRING.
 */
public class QrHmsActivity extends BaseActionActivity {
    /**
     * Container that receives the CameraPreview created in initVariables.
     */
    @BindView(R.id.rim)
    FrameLayout frameLayout;
    @BindView(R.id.flush_btn)
    ImageView flushBtn;

    private CameraPreview preview;
    /**
     * Flipped only after setTorchMode succeeds, so a failed call leaves it matching the torch's
     * last set state.
     */
    private boolean flashOn;
    /**
     * Bound to the main looper, so every scan, including decoding, runs on the UI thread.
     */
    private final Handler scanHandler = new Handler(Looper.getMainLooper());

    /** Looks at the preview's current frame twice a second until a code is read. */
    private final Runnable scan = new Runnable() {
        @Override
        public void run() {
            // Photo mode is turned off so the options treat the bitmap as a frame from a live
            // stream rather than a still picture.
            HmsScan[] result = ScanUtil.decodeWithBitmap(mContext, preview.getBitmap(),
                    new HmsScanAnalyzerOptions.Creator().setPhotoMode(false).create());
            // A non-empty result whose first entry has a null value counts as a miss and falls
            // through to another attempt.
            if (result.length > 0 && result[0].getOriginalValue() != null) {
                Intent intent = new Intent();
                intent.putExtra(SettingFragment.RESULT_TYPE, SettingFragment.RESULT_SUCCESS);
                intent.putExtra(SettingFragment.RESULT_STRING, result[0].getOriginalValue());
                setResult(RESULT_OK, intent);
                finish();
            } else {
                // Re-posting this same runnable keeps a single chain of scans, which is what
                // removeCallbacks in onPause relies on to stop.
                scanHandler.postDelayed(this, 500);
            }
        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_qr_hms);
        ButterKnife.bind(this);
    }

    @Override
    protected void initVariables() {
        // frameLayout is only set once ButterKnife.bind in initView has run, so this must come
        // after it.
        preview = new CameraPreview(mContext, null);
        frameLayout.addView(preview, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void initListener() {
        flushBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The torch is set on camera id "0" to the opposite of flashOn.
                try {
                    ((CameraManager) getSystemService(Context.CAMERA_SERVICE)).setTorchMode("0", !flashOn);
                    flashOn = !flashOn;
                } catch (CameraAccessException | IllegalArgumentException e) {
                    // On failure the exception is printed and flashOn is left unchanged, so the
                    // next tap retries the same state.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        preview.onResume(this, null);
        // The first scan waits 500 ms, which gives the preview time to produce a frame.
        scanHandler.postDelayed(scan, 500);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancelling before preview.onPause ensures no queued scan asks a paused preview for its
        // bitmap.
        scanHandler.removeCallbacks(scan);
        preview.onPause();
    }
}
