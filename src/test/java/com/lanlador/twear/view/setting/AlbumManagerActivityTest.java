/*
 * Drives the album screen against a fake bonded watch. Each test writes pictures, hands them to
 * the screen through the gallery helper, then polls the main looper until the pool's song list,
 * the list view or a finish toast shows the transfer. Reopening the screen checks what is listed
 * afterwards. The app config under data_app_config is written before the screen is built, since
 * its character 30 decides whether a preview goes with each picture.
 */
package com.lanlador.twear.view.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ListView;

import com.lanlador.applib.utils.SPUtil;
import com.lanlador.twear.DialTestSupport;
import com.lanlador.twear.IbandApplication;
import com.lanlador.twear.R;
import com.lanlador.twear.data.LocalPlaybackDataPool;
import com.lanlador.twear.host.DeviceTabKit;
import com.lanlador.twear.host.FakeWatch;
import com.lanlador.twear.host.HostIbandApplication;
import com.luck.picture.lib.entity.LocalMedia;
import com.realsil.sdk.audioconnect.localplayback.entity.SongInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostIbandApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlbumManagerActivityTest {

    /**
     * JUnit gives each test a fresh folder and deletes it afterwards, so the PNG written by
     * sendsOnePhoto never outlives its test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A picked photo becomes the watch's picture file (picture and preview), is sent and listed from the watch. */
    @Test
    public void photoIsSentAndListed() throws Exception {
        sendsOnePhoto('3');
    }

    /** A watch whose screen type has no preview size (type 0) gets the picture alone. */
    @Test
    public void photoIsSentToAScreenWithoutPreview() throws Exception {
        sendsOnePhoto('0');
    }

    /**
     * Shared by the two single-photo tests, which differ only in the screen-type character: '3'
     * sends picture and preview, '0' the picture alone. Both must end with exactly one listed file
     * named album_<number>_1.bin.
     */
    private void sendsOnePhoto(char screenType) throws Exception {
        FakeWatch fake = DeviceTabKit.bind();
        // The watch must be among the default adapter's bonded devices, or the screen finds no
        // watch to send to.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(fake.getDevice()));
        shadowOf(IbandApplication.getIntance()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        File photo = folder.newFile("beach.png");
        // A solid 400 x 300 bitmap is enough to decode and scale, and PNG at quality 100 keeps it
        // lossless.
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(30, 144, 255));
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // the album keeps a preview beside each picture on watches with screen type 3 (config character 30)
        StringBuilder config = new StringBuilder("1111111110000001110000001000001101001063000000000000000000000000000000000000000000000000000000000000");
        // Only character 30 changes; the rest of the config string stays as given.
        config.setCharAt(30, screenType);
        SPUtil.put(IbandApplication.getIntance(), "data_app_config", config.toString());
        AlbumManagerActivity activity = Robolectric.buildActivity(AlbumManagerActivity.class).setup().get();
        // Lets the screen's start-up work with the fake watch run before the pick.
        DeviceTabKit.idle(2);
        // The media entry uses the file's path as both path and real path, with the PNG's mime
        // type and its true size.
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        media.setRealPath(photo.getPath());
        media.setMimeType("image/png");
        media.setWidth(400);
        media.setHeight(300);
        // the gallery's tap guard is static: the helper clears it so the test runs in any order
        DialTestSupport.pick(activity, activity.findViewById(R.id.add_music_button), media);

        LocalPlaybackDataPool pool = LocalPlaybackDataPool.getInstance();
        // Polls up to 400 rounds, each sleeping 50 ms for background work and advancing the main
        // looper 200 ms, and stops at the first entry. The null check comes first because the pool
        // may hold no list before the first file arrives.
        for (int i = 0; i < 400 && (pool.getSongInfoList() == null || pool.getSongInfoList().isEmpty()); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        }
        // Exactly one entry; a second would mean the picture went twice.
        assertEquals(1, pool.getSongInfoList().size());
        SongInfo sent = pool.getSongInfoList().get(0);
        assertTrue(sent.getSongName().matches("album_\\d+_1\\.bin"));
    }

    /** After one photo was sent, the next pick sends only the new photo. */
    @Test
    public void nextPickSendsOnlyTheNewPhoto() throws Exception {
        LocalMedia[] photos = bindAndMakeTwoPhotos();
        LocalMedia beach = photos[0];
        LocalMedia hill = photos[1];
        // The controller is kept so this screen can be paused, stopped and destroyed before a
        // fresh one is opened.
        ActivityController<AlbumManagerActivity> first = Robolectric.buildActivity(AlbumManagerActivity.class).setup();
        DeviceTabKit.idle(2);
        ListView list = first.get().findViewById(R.id.lv_song_list);
        // Counts whatever is already listed, so the later checks hold whatever the start state is;
        // a missing adapter counts as zero.
        int before = list.getAdapter() == null ? 0 : list.getAdapter().getCount();
        DialTestSupport.pick(first.get(), first.get().findViewById(R.id.add_music_button), beach);
        DialTestSupport.await("the first picture listed", () -> list.getAdapter() != null && list.getAdapter().getCount() == before + 1);
        DialTestSupport.pick(first.get(), first.get().findViewById(R.id.add_music_button), hill);
        // The second send counts as done once the list grows past the first new entry or the
        // finish toast shows, whichever comes first.
        DialTestSupport.await("the second sending done", () -> list.getAdapter().getCount() > before + 1
                || ShadowToast.showedToast("所有图片传输完成"));
        first.pause().stop().destroy();

        // A fresh screen builds its list again, which is what the count below checks.
        AlbumManagerActivity album = Robolectric.buildActivity(AlbumManagerActivity.class).setup().get();
        ListView again = album.findViewById(R.id.lv_song_list);
        DialTestSupport.await("the pictures listed", () -> again.getAdapter() != null && again.getAdapter().getCount() >= before + 2);
        // Exactly two more than before: had the second pick sent the beach again, the count would
        // be before + 3.
        assertEquals(before + 2, again.getAdapter().getCount());
    }

    /** Two photos picked together both reach the watch; the album opened again lists them and deletes one. */
    @Test
    public void twoPhotosAreSentListedAndOneDeleted() throws Exception {
        LocalMedia[] photos = bindAndMakeTwoPhotos();
        LocalMedia beach = photos[0];
        LocalMedia hill = photos[1];
        ActivityController<AlbumManagerActivity> first = Robolectric.buildActivity(AlbumManagerActivity.class).setup();
        DeviceTabKit.idle(2);
        // Both pictures go in one pick, so one sending run carries them in order.
        DialTestSupport.pick(first.get(), first.get().findViewById(R.id.add_music_button), beach, hill);
        // The finish toast is matched by its exact text, so changing that string in the screen
        // breaks this wait.
        DialTestSupport.await("both pictures sent", () -> ShadowToast.showedToast("所有图片传输完成"));
        first.pause().stop().destroy();

        AlbumManagerActivity album = Robolectric.buildActivity(AlbumManagerActivity.class).setup().get();
        ListView list = album.findViewById(R.id.lv_song_list);
        DialTestSupport.await("both pictures listed", () -> list.getAdapter().getCount() == 2);
        // The second entry ends in _2, the number the second picture gets.
        assertTrue(((SongInfo) list.getAdapter().getItem(1)).getSongName().matches("album_\\d+_2\\.bin"));
        // The delete icon opens a popup. The main looper is idled so the popup is shown before its
        // delete entry is clicked.
        list.getChildAt(0).findViewById(R.id.iv_delete_song).performClick();
        ShadowLooper.idleMainLooper();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_delete).performClick();
        DialTestSupport.await("one picture deleted", () -> list.getAdapter().getCount() == 1);
    }

    /** Binds the watch, lets the app read pictures and makes two to pick: a wide beach and a tall hill. */
    private static LocalMedia[] bindAndMakeTwoPhotos() throws Exception {
        FakeWatch fake = DeviceTabKit.bind();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(fake.getDevice()));
        shadowOf(IbandApplication.getIntance()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // The same config as the single-photo tests, with character 30 already 3, so both pictures
        // travel with previews.
        SPUtil.put(IbandApplication.getIntance(), "data_app_config",
                "1111111110000001110000001000003101001063000000000000000000000000000000000000000000000000000000000000");
        // One wide and one tall picture (400 x 300 and 300 x 400), so both orientations are
        // scaled.
        LocalMedia beach = DialTestSupport.picture("beach", 400, 300);
        LocalMedia hill = DialTestSupport.picture("hill", 300, 400);
        // The real path is set to the path itself, as sendsOnePhoto does by hand.
        beach.setRealPath(beach.getPath());
        hill.setRealPath(hill.getPath());
        return new LocalMedia[]{beach, hill};
    }
}
