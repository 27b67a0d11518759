/*
 * Walks a picked clip from VideoTransferActivity through VideoCropActivity and back, for a given
 * watch type. Robolectric shadows supply the clip's length, frames and a raw audio track; the crop
 * screen returns the mp3 name, whose bytes are checked, and handing that result back to the
 * transfer screen must leave one song of that name in its list and in the playback data pool.
 */
package com.lanlador.twear.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;

import com.lanlador.applib.utils.SPUtil;
import com.lanlador.twear.DialTestSupport;
import com.lanlador.twear.R;
import com.lanlador.twear.data.LocalPlaybackDataPool;
import com.lanlador.twear.host.FakeWatch;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.realsil.sdk.audioconnect.localplayback.LocalPlaybackModelClient;
import com.realsil.sdk.bbpro.BeeProManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class VideoTransferActivityTest {

    /** The transfer links are process-wide singletons that each test's fresh app starts again. */
    @Before
    public void setUp() throws Exception {
        // Each class's static field named instance is cleared through reflection; a class without
        // that field throws here and fails setup.
        for (Class<?> type : new Class<?>[]{LocalPlaybackDataPool.class, BeeProManager.class, LocalPlaybackModelClient.class}) {
            Field field = type.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /**
     * A picked clip goes through the crop screen: its frames become video_<s>.bin and its sound an
     * mp3 (the LAME stand-in), and both go to the watch.
     */
    @Test
    public void sendsTheCutVideoAndItsSound() throws Exception {
        // type 34: 240x296 screen (frames with a 76x98 preview)
        sendsACutVideo(34);
    }

    /** Type 55 has a 240x280 screen and no preview size: the frames go without a preview. */
    @Test
    public void sendsTheVideoToAScreenWithoutPreview() throws Exception {
        sendsACutVideo(55);
    }

    private void sendsACutVideo(int type) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // the watch is paired for classic Bluetooth
        FakeWatch fake = DialTestSupport.connect(type);
        SPUtil.put(app, "data_device_bind_mac", FakeWatch.MAC);
        // The watch is the only bonded device the adapter reports.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(fake.getDevice()));
        VideoTransferActivity screen = Robolectric.buildActivity(VideoTransferActivity.class).setup().get();
        // Runs what the screen posted while starting before the clip is picked.
        shadowOf(Looper.getMainLooper()).idle();

        // the clip: 300 ms, a frame every 100 ms, and a 440 Hz stereo tone that its decoder hands on as PCM
        String path = "/sdcard/clip.mp4";
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "300");
        for (int ms = 0; ms < 300; ms += 100) {
            // Frame times are in microseconds: 0, 100000 and 200000.
            ShadowMediaMetadataRetriever.addFrame(path, ms * 1000L, Bitmap.createBitmap(480, 560, Bitmap.Config.ARGB_8888));
        }
        // 16-bit stereo takes 4 bytes per sample frame, so 0.3 s at 44100 Hz is 44100 * 4 * 3 / 10
        // = 52920 bytes.
        ByteBuffer pcm = ByteBuffer.allocate(44100 * 4 * 3 / 10).order(ByteOrder.LITTLE_ENDIAN);
        while (pcm.hasRemaining()) {
            // position / 4 is the sample frame index; the same sample goes to both channels, with
            // amplitude 8000.
            short sample = (short) (8000 * Math.sin(pcm.position() / 4 * 2 * Math.PI * 440 / 44100));
            pcm.putShort(sample).putShort(sample);
        }
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(path), MediaFormat.createAudioFormat("audio/raw", 44100, 2), pcm.array());
        // The decoder copies each input buffer to the output unchanged, so the track's bytes reach
        // the app as written.
        ShadowMediaCodec.addDecoder("audio/raw", new ShadowMediaCodec.CodecConfig(4096, 4096, (in, out) -> out.put(in)));
        LocalMedia clip = LocalMedia.generateLocalMedia(path, PictureMimeType.ofMP4());
        clip.setRealPath(path);
        DialTestSupport.pick(screen, screen.findViewById(R.id.rl_select_video), clip);

        // The intent that started the crop screen, used both to build that screen and to hand its
        // result back.
        Intent open = shadowOf(screen).getNextStartedActivityForResult().intent;
        VideoCropActivity crop = Robolectric.buildActivity(VideoCropActivity.class, open).setup().get();
        crop.findViewById(R.id.tv_trim_video_ok).performClick();
        // Waits until the crop screen finishes itself after the cut.
        DialTestSupport.await("the cut", crop::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        Intent cut = shadowOf(crop).getResultIntent();
        String mp3 = cut.getStringExtra("videoName");
        byte[] sound = Files.readAllBytes(new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "video/" + mp3).toPath());
        // an MPEG-1 Layer III frame header: LAME made the mp3
        assertEquals(0xfffa, (sound[0] & 0xff) << 8 | sound[1] & 0xfe);
        shadowOf(screen).receiveResult(open, Activity.RESULT_OK, cut);

        // Drops the four-character ".mp3" extension; the song list holds the bare name.
        String name = mp3.substring(0, mp3.length() - 4);
        DialTestSupport.await("video on the watch", () -> screen.specifiedSongList.contains(name));
        assertEquals(1, screen.specifiedSongList.size());
        // The data pool keeps the full mp3 file name.
        assertTrue(LocalPlaybackDataPool.getInstance().getSongInfoList().stream().anyMatch(s -> s.getSongName().equals(mp3)));
    }
}
