package com.lanlador.twear.view.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.lanlador.applib.utils.SPUtil;
import com.lanlador.twear.IbandApplication;
import com.lanlador.twear.R;
import com.lanlador.twear.data.LocalPlaybackDataPool;
import com.lanlador.twear.host.DeviceTabKit;
import com.lanlador.twear.host.FakeWatch;
import com.lanlador.twear.host.HostIbandApplication;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.realsil.sdk.audioconnect.localplayback.entity.SongInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostIbandApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlbumManagerActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A picked photo becomes the watch's picture file (picture and preview), is sent and listed from the watch. */
    @Test
    public void photoIsSentAndListed() throws Exception {
        FakeWatch fake = DeviceTabKit.bind();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(fake.getDevice()));
        shadowOf(IbandApplication.getIntance()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        File photo = folder.newFile("beach.png");
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(30, 144, 255));
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // the album keeps a preview beside each picture on watches with screen type 3 (config character 30)
        StringBuilder config = new StringBuilder("1111111110000001110000001000001101001063000000000000000000000000000000000000000000000000000000000000");
        config.setCharAt(30, '3');
        SPUtil.put(IbandApplication.getIntance(), "data_app_config", config.toString());
        AlbumManagerActivity activity = Robolectric.buildActivity(AlbumManagerActivity.class).setup().get();
        DeviceTabKit.idle(2);
        activity.findViewById(R.id.add_music_button).performClick();
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        media.setRealPath(photo.getPath());
        media.setMimeType("image/png");
        media.setWidth(400);
        media.setHeight(300);
        ArrayList<LocalMedia> picked = new ArrayList<>(Collections.singletonList(media));
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));

        LocalPlaybackDataPool pool = LocalPlaybackDataPool.getInstance();
        for (int i = 0; i < 400 && (pool.getSongInfoList() == null || pool.getSongInfoList().isEmpty()); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        }
        assertEquals(1, pool.getSongInfoList().size());
        SongInfo sent = pool.getSongInfoList().get(0);
        assertTrue(sent.getSongName().matches("album_\\d+_1\\.bin"));
    }
}
