package com.lanlador.twear.videoeditor.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lanlador.twear.R;
import com.lanlador.twear.videoeditor.utils.VideoUtil;
import com.lanlador.twear.view.base.BaseActionActivity;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * A screen that shows the frame at the start picked on a bar and, on OK, cuts from there in the
 * background. In: "select_video_path"; the cut's result intent is handed back, a failed cut shows the
 * fail hint.
 */
public abstract class VideoFramesActivity extends BaseActionActivity {

    private ImageView ivFrame;
    private SeekBar sbStart;
    private TextView tvTime;
    private TextView tvOk;

    protected final MediaMetadataRetriever retriever = new MediaMetadataRetriever();
    protected String videoPath;
    protected long duration;
    private Thread cutThread;

    protected abstract int getTitleId();

    /** Shown when the video is shorter than getMinLength() or the cut fails. */
    protected abstract int getFailHintId();

    protected abstract long getMinLength();

    /** The longest clip: the bar ends where one would still fit. */
    protected abstract long getClipLength();

    protected abstract String getTimeText(long start);

    /** Runs in the background: the result intent, or null when the cut failed. */
    protected abstract Intent cut(long start);

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_trim_video);
        ivFrame = findViewById(R.id.iv_trim_video_frame);
        sbStart = findViewById(R.id.sb_trim_video_start);
        tvTime = findViewById(R.id.tv_trim_video_time);
        tvOk = findViewById(R.id.tv_trim_video_ok);
        setTitleBar(getString(getTitleId()));
    }

    @Override
    protected void initVariables() {
        videoPath = getIntent().getStringExtra("select_video_path");
        try {
            retriever.setDataSource(videoPath);
            String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            duration = time == null ? 0 : Long.parseLong(time);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        if (duration < getMinLength()) {
            showToast(getString(getFailHintId()));
            finish();
            return;
        }
        sbStart.setMax((int) Math.max(0, duration - getClipLength()));
        showStart(0);
    }

    @Override
    protected void initListener() {
        sbStart.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                showStart(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        tvOk.setOnClickListener(v -> startCut(sbStart.getProgress()));
    }

    private void showStart(long start) {
        tvTime.setText(getTimeText(start));
        Bitmap frame = retriever.getFrameAtTime(start * 1000, MediaMetadataRetriever.OPTION_CLOSEST);
        if (frame != null) {
            ivFrame.setImageBitmap(frame);
        }
    }

    private void startCut(long start) {
        if (cutThread != null) {
            return;
        }
        showProgress(getString(R.string.hint_trim_video_working));
        cutThread = new Thread(() -> {
            Intent result = cut(start);
            runOnUiThread(() -> {
                dismissProgress();
                cutThread = null;
                if (isDestroyed()) {
                    releaseRetriever();
                }
                if (result != null) {
                    setResult(RESULT_OK, result);
                } else {
                    showToast(getString(getFailHintId()));
                }
                finish();
            });
        });
        cutThread.start();
    }

    /**
     * The frames of [start, start + length) every interval ms as JPEGs under VideoUtil.getSaveTransDir
     * (emptied first), as LocalMedia whose cut path is the JPEG; up to the first frame that fails.
     */
    protected ArrayList<LocalMedia> frames(long start, long length, long interval) {
        File dir = new File(VideoUtil.getSaveTransDir(mContext));
        VideoUtil.deleteFile(dir);
        dir.mkdirs();
        ArrayList<LocalMedia> frames = new ArrayList<>();
        for (long time = 0; time < length; time += interval) {
            Bitmap frame = retriever.getFrameAtTime((start + time) * 1000, MediaMetadataRetriever.OPTION_CLOSEST);
            File file = new File(dir, "frame_" + frames.size() + ".jpg");
            if (frame == null || !save(frame, file)) {
                break;
            }
            LocalMedia media = LocalMedia.generateLocalMedia(file.getAbsolutePath(), PictureMimeType.ofJPEG());
            media.setRealPath(file.getAbsolutePath());
            media.setCutPath(file.getAbsolutePath());
            media.setCut(true);
            media.setWidth(frame.getWidth());
            media.setHeight(frame.getHeight());
            frames.add(media);
        }
        return frames;
    }

    private static boolean save(Bitmap frame, File file) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            return frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** A cut still running when the screen is destroyed releases the retriever when it ends. */
    @Override
    protected void onDestroy() {
        if (cutThread == null) {
            releaseRetriever();
        }
        super.onDestroy();
    }

    private void releaseRetriever() {
        try {
            retriever.release();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }
}
