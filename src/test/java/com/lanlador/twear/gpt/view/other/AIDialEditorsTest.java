package com.lanlador.twear.gpt.view.other;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lanlador.applib.utils.SPUtil;
import com.lanlador.twear.DialTestSupport;
import com.lanlador.twear.R;
import com.lanlador.twear.common.AppGlobal;
import com.lanlador.twear.gpt.bean.AIDialHistoryModel;
import com.lanlador.twear.host.FakeWatch;
import com.lanlador.twear.view.main.AIDialActivity;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * The editors the AI face screen opens on the cropped picture (extra "path"), each installing
 * through its own path.
 */
@RunWith(RobolectricTestRunner.class)
public class AIDialEditorsTest {

    private final Context app = RuntimeEnvironment.getApplication();

    private int[] install(FakeWatch fake, Class<? extends Activity> editor, int button) throws Exception {
        String path = DialTestSupport.picture("cropped", 600, 700).getCutPath();
        Activity screen = Robolectric.buildActivity(editor, new Intent(app, editor).putExtra("path", path)).setup().get();
        return DialTestSupport.install(screen, button, fake);
    }

    /** The watch's stored config, padded to 100 characters, with digits set at (index, digit) pairs. */
    private void config(int... set) {
        StringBuilder config = new StringBuilder((String) SPUtil.get(app, "data_app_config", ""));
        while (config.length() < 100) {
            config.append('0');
        }
        for (int i = 0; i < set.length; i += 2) {
            config.setCharAt(set[i], (char) ('0' + set[i + 1]));
        }
        SPUtil.put(app, "data_app_config", config.toString());
    }

    /** Square 240x280 watch: the face with rounded corners and its small picture, uncompressed. */
    @Test
    public void squareEditorInstallsFaceAndSmallPicture() throws Exception {
        assertArrayEquals(new int[]{0x0263, 7 + 240 * 280 * 2 + 104 * 128 * 2},
                install(DialTestSupport.connect(6), AIDialCustomActivity.class, R.id.pv_install));
    }

    /** Round 360x360 watch: the face cut to a circle and its small picture. */
    @Test
    public void roundEditorInstallsCircleFaceAndSmallPicture() throws Exception {
        assertArrayEquals(new int[]{0x0263, 7 + 360 * 360 * 2 + 104 * 128 * 2},
                install(DialTestSupport.connect(9), AIDialRoundCustomActivity.class, R.id.pv_install));
    }

    /**
     * A square watch with full previews and the many-texture style (config characters 44 and 62)
     * gets a wallpaper: style, colour and positions, then the compressed picture and its preview.
     */
    @Test
    public void diyEditorInstallsAWallpaper() throws Exception {
        FakeWatch fake = DialTestSupport.connect(6);
        // 240x296 square screen (30: 5), previews (44: 2, 53: 1), many-texture wallpaper (62: 1)
        config(30, 5, 44, 2, 53, 1, 62, 1);
        assertEquals(0x0268, install(fake, AIDialDIYActivity.class, R.id.pv_install_wallpaper)[0]);
    }

    /**
     * From the AI face screen, a history picture cropped for a 240x280 watch with 8M flash (screen
     * type 0) opens the DIY editor, whose face reaches the watch.
     */
    @Test
    public void diyEditorFromAIFaceScreenOpensOnScreenTypeZero() throws Exception {
        // type 6: screen type 0, flash 0 (30, 31); round previews (44: 2), many-texture style (62: 1)
        FakeWatch fake = DialTestSupport.connect(6);
        config(44, 2, 62, 1);
        AIDialHistoryModel history = new AIDialHistoryModel();
        history.setPath(DialTestSupport.picture("sea", 600, 700).getCutPath());
        history.save();
        AIDialActivity ai = Robolectric.buildActivity(AIDialActivity.class).setup().get();
        ai.findViewById(R.id.ll_ai_dial_history_number1).performClick();
        ShadowActivity.IntentForResult crop = shadowOf(ai).getNextStartedActivityForResult();
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        ArrayList<View> done = new ArrayList<>();
        cropper.getWindow().getDecorView().findViewsWithText(done, "Done", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        done.get(0).performClick();
        shadowOf(ai).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        Activity diy = Robolectric.buildActivity(AIDialDIYActivity.class, shadowOf(ai).getNextStartedActivity()).setup().get();

        assertEquals(0x0268, DialTestSupport.install(diy, R.id.pv_install_wallpaper, fake)[0]);
        // built as a 240x280 24-bit BMP in the folder of a watch with 8M flash
        File face = new File(app.getExternalFilesDir(AppGlobal.PICTURE_FOR_DIAL_BACKGROUND_CUSTOM), "240280/custom0.bmp");
        assertEquals(54 + 240 * 280 * 3, face.length());
    }
}
