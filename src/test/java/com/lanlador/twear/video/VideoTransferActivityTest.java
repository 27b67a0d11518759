package com.lanlador.twear.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;

import com.lanlador.applib.utils.SPUtil;
import com.lanlador.sdk.Watch;
import com.lanlador.sdk.callback.BleConnectCallback;
import com.lanlador.sdk.exception.BleException;
import com.lanlador.twear.host.FakeWatch;
import com.lanlador.twear.videoeditor.utils.VideoUtil;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class VideoTransferActivityTest {

    private static void await(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("no " + what, condition.getAsBoolean());
    }

    /** The cut clip's frames become video_1.bin, which goes to the watch with the clip's mp3. */
    @Test
    public void sendsTheCutVideoAndItsSound() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Field field = Watch.class.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, null);
        Watch.getInstance().init(app);
        FakeWatch fake = FakeWatch.powerOn(app);
        Watch.getInstance().connect(fake.getDevice(), false, false, new BleConnectCallback() {
            @Override
            public void onConnectSuccess() {
            }

            @Override
            public void onConnectFailure(BleException exception) {
            }
        });
        SPUtil.put(app, "data_device_bind_mac", FakeWatch.MAC);
        // 240x296 screen (frames with a 76x98 preview); the watch is paired for classic Bluetooth
        SPUtil.put(app, "data_app_config", "1111111110000001110000001000005000001063000000000000000000000000000000000000000000000000000000000000");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(fake.getDevice()));
        await("connection", () -> Watch.getInstance().isAvailable());
        VideoTransferActivity screen = Robolectric.buildActivity(VideoTransferActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // what the cut screen leaves: frames and the clip's sound
        File frames = new File(VideoUtil.getSaveTransDir(app));
        frames.mkdirs();
        ArrayList<LocalMedia> cut = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            File frame = new File(frames, "frame_" + i + ".jpg");
            Bitmap bitmap = Bitmap.createBitmap(480, 560, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.rgb(40 * i, 90, 160));
            try (FileOutputStream out = new FileOutputStream(frame)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            LocalMedia media = LocalMedia.generateLocalMedia(frame.getPath(), PictureMimeType.ofJPEG());
            media.setCutPath(frame.getPath());
            cut.add(media);
        }
        File audio = new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/video/video_1.mp3");
        audio.getParentFile().mkdirs();
        Files.write(audio.toPath(), new byte[3000]);
        screen.onActivityResult(1002, Activity.RESULT_OK, new Intent()
                .putParcelableArrayListExtra("extra_result_trans_picture", cut)
                .putExtra("videoName", "video_1.mp3").putExtra("timeLength", 300L));

        await("video on the watch", () -> screen.specifiedSongList.contains("video_1"));
        assertEquals(1, screen.specifiedSongList.size());
    }
}
