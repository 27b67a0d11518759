/*
 * Fills in the frame screen for cutting a sound clip. The bar picks a start, and cut takes up to
 * ten seconds from there: frames saves one JPEG every 100 ms, and toMp3 decodes the same span of
 * the audio track to a temporary PCM file that LAME turns into an mp3. A result intent is returned
 * only when at least one frame and a non-empty mp3 exist. Otherwise cut returns null and the base
 * screen shows the fail hint.
 */
package com.lanlador.twear.video;

import android.content.Intent;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Environment;

import com.lanlador.twear.R;
import com.lanlador.twear.videoeditor.ui.activity.VideoFramesActivity;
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
public class VideoCropActivity extends VideoFramesActivity {

    private static final long MAX_LENGTH = 10000;
    private static final long FRAME_INTERVAL = 100;

    @Override
    protected int getTitleId() {
        return R.string.hint_video_crop_title;
    }

    @Override
    protected int getFailHintId() {
        return R.string.hint_video_crop_fail;
    }

    @Override
    protected long getMinLength() {
        // Any video at least one frame interval long is accepted.
        return FRAME_INTERVAL;
    }

    @Override
    protected long getClipLength() {
        return MAX_LENGTH;
    }

    @Override
    protected String getTimeText(long start) {
        // The end is clamped to the video. With a duration of 4200 the bar stays at 0 and this
        // shows "0.0 s - 4.2 s".
        return String.format("%.1f s - %.1f s", start / 1000f, Math.min(duration, start + MAX_LENGTH) / 1000f);
    }

    @Override
    protected Intent cut(long start) {
        // Shorter videos give a shorter clip. Duration 4200 and start 0 give length 4200 and
        // frames at 0, 100, ..., 4100, which is 42 JPEGs.
        long length = Math.min(MAX_LENGTH, duration - start);
        ArrayList<LocalMedia> frames = frames(start, length, FRAME_INTERVAL);
        String audioDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/video/";
        new File(audioDir).mkdirs();
        String name = "video_" + System.currentTimeMillis() / 1000;
        // Frames are checked first, so the audio is not decoded when no frame could be saved.
        if (frames.isEmpty() || !toMp3(start, length, audioDir + name + ".pcm", audioDir + name + ".mp3")) {
            return null;
        }
        return new Intent().putParcelableArrayListExtra("extra_result_trans_picture", frames)
                .putExtra("videoName", name + ".mp3").putExtra("timeLength", length);
    }

    /**
     * Decodes the clip's sound to 16-bit PCM, then has LAME make the mp3 of it.
     */
    private boolean toMp3(long start, long length, String pcmPath, String mp3Path) {
        MediaExtractor extractor = new MediaExtractor();
        // Stays null until the codec is created, so finally releases a codec only if one exists.
        MediaCodec codec = null;
        try (FileOutputStream pcm = new FileOutputStream(pcmPath)) {
            extractor.setDataSource(videoPath);
            MediaFormat format = null;
            // Takes the first track whose MIME type starts with "audio/". String.valueOf turns a
            // missing type into "null", which never matches.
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
            // Times are in microseconds. Seeking to the closest sync sample can land somewhat off
            // start.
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
                        // Input ends at the end of the track or at the first sample past end;
                        // start 2000 and length 10000 give an end of 12,000,000 µs. That last
                        // sample is not queued.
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
                    // Each output buffer is copied from info.offset for info.size bytes and handed
                    // back to the codec before the next dequeue.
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
            // Closed before LAME reads the file; the later close by try-with-resources then has no
            // effect.
            pcm.close();
            LameJni lame = new LameJni();
            // The channel count and sample rate come from the source track's format.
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
            // The PCM file is deleted on every path; the mp3 stays.
            new File(pcmPath).delete();
        }
    }
}
