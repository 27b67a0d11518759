/*
 * Runs a live camera2 preview into this TextureView and turns the frame on screen into a saved
 * picture. The owner calls onResume and onPause, which set the resumed flag. The camera opens only
 * when the view is resumed and the surface texture is available, from whichever of onResume or
 * onSurfaceTextureAvailable comes last. openCamera, startPreview and closeCamera share camera and
 * previewSurface, and every device and session callback is delivered through mHandler on the main
 * looper. takePicture posts its frame to the same handler, which saves it and reports the path.
 */
package com.lanlador.twear.view.setting;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

import com.lanlador.twear.common.AppGlobal;
import com.lanlador.twear.common.Utils;

import java.util.Collections;

/**
 * Camera preview of the remote camera (camera2 on a TextureView). A picture is the frame on
 * screen, saved by message 55 of mHandler into AppGlobal.PICTURE_STORE_DIRECTORY; the listener
 * gets its path.
 */
public class CameraPreview extends TextureView implements TextureView.SurfaceTextureListener {

    public interface OnSavePictureListener {
        void setAlbum(String path);
    }

    private static final String TAG = "CameraPreview";

    /**
     * Set only by onResume. openCamera dereferences it, so onResume must come before any open.
     */
    private Context context;
    private OnSavePictureListener listener;
    private String cameraId = "0";
    private CameraDevice camera;
    private Surface previewSurface;
    /**
     * True between onResume and onPause. It is checked again when the device finishes opening,
     * because the pause may arrive first.
     */
    private boolean resumed;

    /** Message 55 carries a taken frame (Bitmap) until it is saved. */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 55) {
                String name = "IMG_" + System.currentTimeMillis() + ".jpg";
                // The name comes from the current time in milliseconds, so two frames handled in
                // the same millisecond get the same name.
                Utils.setPicToView((Bitmap) msg.obj, "/" + name);
                if (listener != null) {
                    listener.setAlbum(AppGlobal.PICTURE_STORE_DIRECTORY + "/" + name);
                }
            }
        }
    };

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public void onResume(Context context, OnSavePictureListener listener) {
        this.context = context;
        this.listener = listener;
        resumed = true;
        // If the texture is not ready yet, onSurfaceTextureAvailable opens the camera later.
        if (isAvailable()) {
            openCamera();
        }
    }

    public void onPause() {
        // The flag is cleared before closing, so an open still in flight is closed in onOpened
        // instead of starting a preview.
        resumed = false;
        closeCamera();
    }

    /** "0" back, "1" front. */
    public void switchCamera(String id) {
        cameraId = id;
        // With a surface and a resumed view the new id takes effect at once; otherwise it is used
        // at the next open.
        closeCamera();
        if (resumed && isAvailable()) {
            openCamera();
        }
    }

    public void takePicture() {
        // getBitmap copies the current preview frame at the view's size. It returns null when the
        // surface texture is not available, and then nothing is saved.
        Bitmap frame = getBitmap();
        if (frame != null) {
            mHandler.sendMessage(mHandler.obtainMessage(55, frame));
        }
    }

    private void openCamera() {
        try {
            CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            manager.openCamera(cameraId, new CameraDevice.StateCallback() {
                @Override
                public void onOpened(CameraDevice device) {
                    // The view was paused while the device was opening, so the device is closed at
                    // once and camera stays unset.
                    if (!resumed) {
                        device.close();
                        return;
                    }
                    camera = device;
                    startPreview();
                }

                @Override
                public void onDisconnected(CameraDevice device) {
                    device.close();
                    camera = null;
                }

                @Override
                public void onError(CameraDevice device, int error) {
                    Log.e(TAG, "camera error " + error);
                    device.close();
                    camera = null;
                }
            }, mHandler);
        } catch (CameraAccessException | SecurityException | IllegalArgumentException e) {
            // Failures are only logged, including a missing camera permission (SecurityException)
            // or an unknown id (IllegalArgumentException). camera stays null and no preview
            // starts.
            Log.e(TAG, "openCamera: " + e);
        }
    }

    private void startPreview() {
        try {
            // Each start wraps the current SurfaceTexture in a new Surface, so the one from a
            // previous open is released first.
            if (previewSurface != null) {
                previewSurface.release();
            }
            final Surface surface = new Surface(getSurfaceTexture());
            previewSurface = surface;
            final CaptureRequest.Builder request = camera.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            request.addTarget(surface);
            camera.createCaptureSession(Collections.singletonList(surface), new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(CameraCaptureSession session) {
                    try {
                        // The session is configured asynchronously. If closeCamera ran in the
                        // meantime, camera is null and no repeating request is set.
                        if (camera != null) {
                            session.setRepeatingRequest(request.build(), null, mHandler);
                        }
                    } catch (CameraAccessException | IllegalStateException e) {
                        Log.e(TAG, "preview: " + e);
                    }
                }

                @Override
                public void onConfigureFailed(CameraCaptureSession session) {
                    Log.e(TAG, "preview not configured");
                }
            }, mHandler);
        } catch (CameraAccessException | IllegalStateException e) {
            Log.e(TAG, "startPreview: " + e);
        }
    }

    private void closeCamera() {
        // Fields that are already null are skipped, so this may run several times in a row from
        // onPause, switchCamera and surface loss.
        if (camera != null) {
            camera.close();
            camera = null;
        }
        if (previewSurface != null) {
            previewSurface.release();
            previewSurface = null;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (resumed) {
            openCamera();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        closeCamera();
        // Returning true lets the TextureView release the SurfaceTexture itself. The camera is
        // closed first so it no longer draws into it.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
