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
 * Picks where a video face starts and takes its five frames from there, FRAME_SPAN apart. In:
 * "select_video_path"; out: "extra_result_trans_picture", the frames as LocalMedia whose cut path
 * is a JPEG under VideoUtil.getSaveTransDir.
 */
public class TrimVideoActivity extends BaseActionActivity {

    public static final int FRAME_COUNT = 5;
    private static final long FRAME_SPAN = 200;

    private ImageView ivFrame;
    private SeekBar sbStart;
    private TextView tvTime;
    private TextView tvOk;

    private final MediaMetadataRetriever retriever = new MediaMetadataRetriever();
    private long duration;
    private Thread frameThread;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_trim_video);
        ivFrame = findViewById(R.id.iv_trim_video_frame);
        sbStart = findViewById(R.id.sb_trim_video_start);
        tvTime = findViewById(R.id.tv_trim_video_time);
        tvOk = findViewById(R.id.tv_trim_video_ok);
        setTitleBar(getString(R.string.hint_trim_video_title));
    }

    @Override
    protected void initVariables() {
        try {
            retriever.setDataSource(getIntent().getStringExtra("select_video_path"));
            String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            duration = time == null ? 0 : Long.parseLong(time);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        if (duration < FRAME_SPAN * FRAME_COUNT) {
            showToast(getString(R.string.hint_trim_video_too_short));
            finish();
            return;
        }
        sbStart.setMax((int) (duration - FRAME_SPAN * FRAME_COUNT));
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
        tvOk.setOnClickListener(v -> takeFrames(sbStart.getProgress()));
    }

    private void showStart(long start) {
        tvTime.setText(String.format("%.1f s", start / 1000f));
        Bitmap frame = retriever.getFrameAtTime(start * 1000, MediaMetadataRetriever.OPTION_CLOSEST);
        if (frame != null) {
            ivFrame.setImageBitmap(frame);
        }
    }

    private void takeFrames(long start) {
        if (frameThread != null) {
            return;
        }
        showProgress(getString(R.string.hint_trim_video_working));
        frameThread = new Thread(() -> {
            File dir = new File(VideoUtil.getSaveTransDir(mContext));
            VideoUtil.deleteFile(dir);
            dir.mkdirs();
            ArrayList<LocalMedia> frames = new ArrayList<>();
            for (int i = 0; i < FRAME_COUNT; i++) {
                Bitmap frame = retriever.getFrameAtTime((start + i * FRAME_SPAN) * 1000, MediaMetadataRetriever.OPTION_CLOSEST);
                File file = new File(dir, "frame_" + i + ".jpg");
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
            runOnUiThread(() -> {
                dismissProgress();
                frameThread = null;
                setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("extra_result_trans_picture", frames));
                finish();
            });
        });
        frameThread.start();
    }

    private static boolean save(Bitmap frame, File file) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            return frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        try {
            retriever.release();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
