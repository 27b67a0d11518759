package com.lanlador.twear.view.setting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.lanlador.twear.DialTestSupport;
import com.lanlador.twear.R;
import com.lanlador.twear.host.FakeWatch;
import com.lanlador.twear.videoeditor.ui.activity.TrimVideoActivity;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;

/**
 * The custom faces the dial hub opens (picture, photos, video; square or round by the watch's
 * shape): what the user picks goes to the watch as one gallery frame of screen-sized pictures,
 * and the install bar runs to "complete". Round screens differ from square ones by size only.
 */
@RunWith(RobolectricTestRunner.class)
public class DialCustomFacesTest {

    /** Square 240x280 watch (type 6): one picture picked and cropped. */
    @Test
    public void pictureFace() throws Exception {
        FakeWatch fake = DialTestSupport.connect(6);
        DialImageCustomActivity screen = DialTestSupport.openFromHub(R.id.iv_image_dial, DialImageCustomActivity.class);
        DialTestSupport.pick(screen, screen.findViewById(R.id.tv_select_picture), DialTestSupport.picture("picked", 480, 560));
        assertArrayEquals(new int[]{0x0263, 7 + 240 * 280 * 2}, DialTestSupport.install(screen, R.id.pv_install, fake));
    }

    /** A picked picture that can no longer be read is refused at install, and the face sent before is not sent again. */
    @Test
    public void unreadablePictureSendsNoFace() throws Exception {
        unreadablePictureSendsNoFace(6, DialImageCustomActivity.class, 480, 560);
    }

    /** Round watch: the same refusal on the round picture screen. */
    @Test
    public void unreadablePictureSendsNoFaceOnARoundWatch() throws Exception {
        unreadablePictureSendsNoFace(9, DialRoundImageCustomActivity.class, 720, 720);
    }

    private void unreadablePictureSendsNoFace(int deviceType, Class<? extends Activity> type, int width, int height) throws Exception {
        FakeWatch fake = DialTestSupport.connect(deviceType);
        Activity screen = DialTestSupport.openFromHub(R.id.iv_image_dial, type);
        DialTestSupport.pick(screen, screen.findViewById(R.id.tv_select_picture), DialTestSupport.picture("picked", width, height));
        DialTestSupport.install(screen, R.id.pv_install, fake);
        LocalMedia gone = DialTestSupport.picture("gone", width, height);
        assertTrue(new File(gone.getCutPath()).delete());
        DialTestSupport.pick(screen, screen.findViewById(R.id.tv_select_picture), gone);
        View install = screen.findViewById(R.id.pv_install);
        install.performClick();
        for (int i = 0; i < 100; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, fake.transfers.size());
        assertTrue(install.isClickable());
    }

    /** Round 360x360 watch (type 9): two photos added from the grid's add tile. */
    @Test
    public void photoFaceOnARoundWatch() throws Exception {
        FakeWatch fake = DialTestSupport.connect(9);
        DialRoundPhotoCustomActivity screen = DialTestSupport.openFromHub(R.id.iv_photo_dial, DialRoundPhotoCustomActivity.class);
        GridView added = screen.findViewById(R.id.gv_added_background);
        DialTestSupport.pick(screen, added.getChildAt(0).findViewById(R.id.iv_add),
                DialTestSupport.picture("first", 720, 720), DialTestSupport.picture("second", 720, 720));
        assertEquals(3, added.getAdapter().getCount());
        assertArrayEquals(new int[]{0x0263, 7 + 2 * 360 * 360 * 2}, DialTestSupport.install(screen, R.id.pv_install, fake));
    }

    /** The colour cell tapped is the one marked, so cells 1 and 2 keep apart: square video face. */
    @Test
    public void tappedColourIsMarked() throws Exception {
        DialTestSupport.connect(6);
        tappedColourIsMarked(R.id.iv_video_dial, DialVideoCustomActivity.class);
    }

    /** Round watch: the same on the round picture and video faces. */
    @Test
    public void tappedColourIsMarkedOnARoundWatch() throws Exception {
        DialTestSupport.connect(9);
        tappedColourIsMarked(R.id.iv_image_dial, DialRoundImageCustomActivity.class);
        tappedColourIsMarked(R.id.iv_video_dial, DialRoundVideoCustomActivity.class);
    }

    private void tappedColourIsMarked(int button, Class<? extends Activity> type) throws Exception {
        Activity screen = DialTestSupport.openFromHub(button, type);
        GridView colours = screen.findViewById(R.id.gv_dial_color);
        for (int cell : new int[]{2, 1, 3}) {
            colours.getChildAt(cell).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < 4; i++) {
                View mark = colours.getChildAt(i).findViewById(R.id.iv_dial_font_color_select);
                assertEquals(type.getSimpleName() + " cell " + cell, i == cell, mark.getVisibility() == View.VISIBLE);
            }
        }
    }

    /** Square watch: a picked clip goes to the trim screen, whose five frames make the face. */
    @Test
    public void videoFace() throws Exception {
        FakeWatch fake = DialTestSupport.connect(6);
        DialVideoCustomActivity screen = DialTestSupport.openFromHub(R.id.iv_video_dial, DialVideoCustomActivity.class);
        LocalMedia clip = LocalMedia.generateLocalMedia("/sdcard/clip.mp4", PictureMimeType.ofMP4());
        clip.setWidth(480);
        clip.setHeight(560);
        DialTestSupport.pick(screen, screen.findViewById(R.id.tv_select_picture), clip);
        Intent trim = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(TrimVideoActivity.class.getName(), trim.getComponent().getClassName());
        ArrayList<LocalMedia> frames = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            frames.add(DialTestSupport.picture("frame" + i, 480, 560));
        }
        shadowOf(screen).receiveResult(trim, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("extra_result_trans_picture", frames));
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(new int[]{0x0263, 7 + 5 * 240 * 280 * 2}, DialTestSupport.install(screen, R.id.pv_install, fake));
    }
}
