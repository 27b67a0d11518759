package com.lanlador.twear.video;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lanlador.twear.R;
import com.lanlador.twear.videoeditor.utils.VideoUtil;
import com.lanlador.twear.view.base.BaseActionActivity;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.torrorex.lamemp3.LameJni;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * Cuts up to MAX_LENGTH of a video from the start the user picks: its frames every FRAME_INTERVAL
 * and its sound as an mp3. In: "select_video_path"; out: "extra_result_trans_picture" (frames as
 * LocalMedia with their JPEG as cut path), "videoName" (video_<seconds>.mp3 under
 * getExternalFilesDir(PICTURES)/video/) and "timeLength" (the clip's length in ms).
 */
public class VideoCropActivity extends BaseActionActivity {

    private static final long MAX_LENGTH = 10000;
    private static final long FRAME_INTERVAL = 100;

    private ImageView ivFrame;
    private SeekBar sbStart;
    private TextView tvTime;
    private TextView tvOk;

    private final MediaMetadataRetriever retriever = new MediaMetadataRetriever();
    private String videoPath;
    private long duration;
    private Thread cropThread;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_trim_video);
        ivFrame = findViewById(R.id.iv_trim_video_frame);
        sbStart = findViewById(R.id.sb_trim_video_start);
        tvTime = findViewById(R.id.tv_trim_video_time);
        tvOk = findViewById(R.id.tv_trim_video_ok);
        setTitleBar(getString(R.string.hint_video_crop_title));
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
        if (duration < FRAME_INTERVAL) {
            showToast(getString(R.string.hint_video_crop_fail));
            finish();
            return;
        }
        sbStart.setMax((int) Math.max(0, duration - MAX_LENGTH));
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
        tvOk.setOnClickListener(v -> crop(sbStart.getProgress()));
    }

    private void showStart(long start) {
        tvTime.setText(String.format("%.1f s - %.1f s", start / 1000f, Math.min(duration, start + MAX_LENGTH) / 1000f));
        Bitmap frame = retriever.getFrameAtTime(start * 1000, MediaMetadataRetriever.OPTION_CLOSEST);
        if (frame != null) {
            ivFrame.setImageBitmap(frame);
        }
    }

    private void crop(long start) {
        if (cropThread != null) {
            return;
        }
        showProgress(getString(R.string.hint_trim_video_working));
        cropThread = new Thread(() -> {
            long length = Math.min(MAX_LENGTH, duration - start);
            File frameDir = new File(VideoUtil.getSaveTransDir(mContext));
            VideoUtil.deleteFile(frameDir);
            frameDir.mkdirs();
            ArrayList<LocalMedia> frames = new ArrayList<>();
            for (long time = 0; time < length; time += FRAME_INTERVAL) {
                Bitmap frame = retriever.getFrameAtTime((start + time) * 1000, MediaMetadataRetriever.OPTION_CLOSEST);
                File file = new File(frameDir, "frame_" + frames.size() + ".jpg");
                if (frame == null || !save(frame, file)) {
                    break;
                }
                LocalMedia media = LocalMedia.generateLocalMedia(file.getAbsolutePath(), PictureMimeType.ofJPEG());
                media.setCutPath(file.getAbsolutePath());
                media.setCut(true);
                frames.add(media);
            }
            String audioDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/video/";
            new File(audioDir).mkdirs();
            String name = "video_" + System.currentTimeMillis() / 1000;
            boolean audio = !frames.isEmpty() && toMp3(start, length, audioDir + name + ".pcm", audioDir + name + ".mp3");
            runOnUiThread(() -> {
                dismissProgress();
                cropThread = null;
                if (audio) {
                    setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("extra_result_trans_picture", frames)
                            .putExtra("videoName", name + ".mp3").putExtra("timeLength", length));
                } else {
                    showToast(getString(R.string.hint_video_crop_fail));
                }
                finish();
            });
        });
        cropThread.start();
    }

    private static boolean save(Bitmap frame, File file) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            return frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Decodes the clip's sound to 16-bit PCM, then has LAME make the mp3 of it.
     */
    private boolean toMp3(long start, long length, String pcmPath, String mp3Path) {
        MediaExtractor extractor = new MediaExtractor();
        MediaCodec codec = null;
        try (FileOutputStream pcm = new FileOutputStream(pcmPath)) {
            extractor.setDataSource(videoPath);
            MediaFormat format = null;
            for (int i = 0; i < extractor.getTrackCount() && format == null; i++) {
                MediaFormat track = extractor.getTrackFormat(i);
                if (String.valueOf(track.getString(MediaFormat.KEY_MIME)).startsWith("audio/")) {
                    extractor.selectTrack(i);
                    format = track;
                }
            }
            if (format == null) {
                return false;
            }
            extractor.seekTo(start * 1000, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
            long end = (start + length) * 1000;
            codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
            codec.configure(format, null, null, 0);
            codec.start();
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            boolean inputDone = false;
            int idle = 0;
            while (true) {
                if (!inputDone) {
                    int in = codec.dequeueInputBuffer(10000);
                    if (in >= 0) {
                        int size = extractor.readSampleData(codec.getInputBuffer(in), 0);
                        if (size < 0 || extractor.getSampleTime() > end) {
                            codec.queueInputBuffer(in, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            codec.queueInputBuffer(in, 0, size, extractor.getSampleTime(), 0);
                            extractor.advance();
                        }
                    }
                }
                int out = codec.dequeueOutputBuffer(info, 10000);
                if (out >= 0) {
                    ByteBuffer buffer = codec.getOutputBuffer(out);
                    byte[] bytes = new byte[info.size];
                    buffer.position(info.offset);
                    buffer.get(bytes);
                    pcm.write(bytes);
                    codec.releaseOutputBuffer(out, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        break;
                    }
                } else if (inputDone && out == MediaCodec.INFO_TRY_AGAIN_LATER && ++idle > 100) {
                    break;
                }
            }
            pcm.close();
            LameJni lame = new LameJni();
            lame.pcmTomp3(pcmPath, mp3Path, format.getInteger(MediaFormat.KEY_CHANNEL_COUNT),
                    format.getInteger(MediaFormat.KEY_SAMPLE_RATE), 128);
            lame.destroy();
            return new File(mp3Path).length() > 0;
        } catch (IOException | RuntimeException | LinkageError e) {
            e.printStackTrace();
            return false;
        } finally {
            if (codec != null) {
                codec.release();
            }
            extractor.release();
            new File(pcmPath).delete();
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
