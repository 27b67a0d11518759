/*
 * Sends one song to a fake watch through the music screen and waits until the list read back from
 * the watch shows it. The selector's answer is faked with a MusicInfo naming a real temp file, so
 * the activity reads actual bytes from disk.
 */
package com.lanlador.twear.view.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.widget.ListView;

import com.lanlador.twear.IbandApplication;
import com.lanlador.twear.R;
import com.lanlador.twear.bean.MusicInfo;
import com.lanlador.twear.host.DeviceTabKit;
import com.lanlador.twear.host.FakeWatch;
import com.lanlador.twear.host.HostIbandApplication;
import com.realsil.sdk.audioconnect.localplayback.entity.SongInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostIbandApplication.class)
public class MusicManagerActivityTest {

    /**
     * Holds the song file for the test and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A song picked on the phone is sent over the local-playback link and then listed from the watch. */
    @Test
    public void songIsSentAndListed() throws Exception {
        FakeWatch fake = DeviceTabKit.bind();
        // Registers the fake watch as the only bonded Bluetooth device.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(fake.getDevice()));
        shadowOf(IbandApplication.getIntance()).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);
        File song = folder.newFile("Morning.mp3");
        // 40000 zero bytes give the song a non-empty body to transfer.
        Files.write(song.toPath(), new byte[40000]);

        MusicManagerActivity activity = Robolectric.buildActivity(MusicManagerActivity.class).setup().get();
        DeviceTabKit.idle(2);
        activity.findViewById(R.id.add_music_button).performClick();
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Tapping add must open the selector screen; its answer is then forged with one MusicInfo
        // under the key outputList.
        assertEquals(MusicSelectorActivity.class.getName(), request.getComponent().getClassName());
        MusicInfo picked = new MusicInfo();
        picked.setName(song.getName());
        picked.setFilePath(song.getPath());
        ArrayList<MusicInfo> out = new ArrayList<>(Collections.singletonList(picked));
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("outputList", out));

        ListView songs = activity.findViewById(R.id.lv_song_list);
        // Same wait as the e-book test: up to 400 rounds of a 50 ms sleep plus 200 ms of
        // main-looper time, about 20 seconds at most.
        for (int i = 0; i < 400 && (songs.getAdapter() == null || songs.getAdapter().getCount() == 0); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        }
        assertEquals(1, songs.getAdapter().getCount());
        // The name listed comes back from the watch and must match the picked file's name,
        // extension included.
        assertEquals("Morning.mp3", ((SongInfo) songs.getAdapter().getItem(0)).getSongName());
    }
}
