/*
 * Robolectric tests for the personal-information screen cover two kinds of change. Edits made
 * through its name screen, date dialog and height dialog must be stored in IbandDB and, with a
 * fake watch connected through HomeMyTestSupport, sent to the watch as profile bytes. A picked
 * avatar must be saved and shown on later visits. Each step ends by idling the main looper, so the
 * posted save and send run before the asserts.
 */
package com.lanlador.twear.view.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RadioGroup;

import com.lanlador.applib.utils.SPUtil;
import com.lanlador.twear.HomeMyTestSupport;
import com.lanlador.twear.IbandDB;
import com.lanlador.twear.R;
import com.lanlador.twear.bean.UserModel;
import com.lanlador.twear.host.FakeWatch;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class UserActivityTest {

    /**
     * From My, with the watch connected: a new name, birthday and height go to the watch with the
     * profile; once it accepts, the user is stored.
     */
    @Test
    public void editedNameBirthdayAndHeightReachTheWatchAndAreStored() throws Exception {
        // The screen is reached as a user reaches it: the My tab, then the personal-information
        // row, whose started intent builds UserActivity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FakeWatch fake = HomeMyTestSupport.connectWatch();
        ((RadioGroup) main.findViewById(R.id.rg_main_tab)).check(R.id.rb_main_my);
        main.findViewById(R.id.menu_personal_information).performClick();
        UserActivity screen = Robolectric.buildActivity(UserActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().get();

        screen.findViewById(R.id.hi_name).performClick();
        // The name screen is started for a result, which Robolectric does not deliver, so it is
        // handed back with receiveResult.
        ShadowActivity.IntentForResult rename = shadowOf(screen).getNextStartedActivityForResult();
        ChangeUsernameActivity names = Robolectric.buildActivity(ChangeUsernameActivity.class, rename.intent).setup().get();
        ((EditText) names.findViewById(R.id.et_name)).setText("Ada");
        // The toolbar menu view confirms the new name.
        names.findViewById(R.id.tb_menu).performClick();
        shadowOf(screen).receiveResult(rename.intent, shadowOf(names).getResultCode(), shadowOf(names).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Ada", IbandDB.getInstance().getUser().getUserName());

        // the first save keeps the default birthday, which the date dialog opens on
        screen.findViewById(R.id.hi_birthday).performClick();
        Dialog date = ShadowDialog.getLatestDialog();
        ((NumberPicker) ((ViewGroup) date.findViewById(R.id.ll_picker)).getChildAt(0)).setValue(2001);
        date.findViewById(R.id.dialog_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2001-01-01", IbandDB.getInstance().getUser().getUserBirthday());

        screen.findViewById(R.id.hi_height).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        NumberPicker picker = (NumberPicker) ((ViewGroup) dialog.findViewById(R.id.ll_picker)).getChildAt(0);
        // heights start at 80 cm
        picker.setValue(182 - 80);
        dialog.findViewById(R.id.dialog_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The bytes the fake watch holds under key 0x0243 are read unsigned with & 0xff: byte 2
        // must carry the 182 cm height, and byte 3 must be 65.
        byte[] sent = fake.settings.get(0x0243);
        assertEquals(182, sent[2] & 0xff);
        assertEquals(65, sent[3] & 0xff);
        UserModel user = IbandDB.getInstance().getUser();
        assertEquals("Ada", user.getUserName());
        assertEquals("182", user.getUserHeight());
    }

    /** A picture picked as avatar is kept as the icon file, shown, and shown again on the next visit. */
    @Test
    public void pickedAvatarIsSavedAndShown() throws Exception {
        // Camera and image permissions are granted up front, so no permission request stops the
        // avatar tap.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES);
        UserActivity screen = Robolectric.buildActivity(UserActivity.class).setup().get();
        // the selector ignores taps within 600 ms of the clock's start
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.findViewById(R.id.iv_user_icon_setting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The selector's intent is kept so that its result can be posted back to the screen.
        ShadowActivity.IntentForResult selector = shadowOf(screen).getNextStartedActivityForResult();

        // A 64 by 64 single-colour JPEG written to the cache directory is the picked photo.
        File picture = new File(screen.getCacheDir(), "me.jpg");
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 90, 40));
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        LocalMedia media = LocalMedia.generateLocalMedia(picture.getPath(), PictureMimeType.ofJPEG());
        // The media is marked as cropped, with its crop path on the same file, so either path the
        // screen reads leads to this picture.
        media.setCutPath(picture.getPath());
        media.setCut(true);
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // putIntentResult packs the picked list as the selector's result, delivered here with
        // RESULT_OK.
        shadowOf(screen).receiveResult(selector.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(((String) SPUtil.get(screen, "data_user_head", "")).isEmpty());
        // the round icon keeps its own size: it is scaled down only to fit 2592 pixels
        assertEquals(64, shown(screen).getWidth());
        // A new screen must load the avatar from the saved file, and it must still be 64 px wide.
        UserActivity again = Robolectric.buildActivity(UserActivity.class).setup().get();
        assertEquals(64, shown(again).getWidth());
    }

    /**
     * Returns the bitmap now set on the round icon view; the cast expects a BitmapDrawable.
     */
    private static Bitmap shown(Activity screen) {
        return ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.iv_user_icon)).getDrawable()).getBitmap();
    }

    /** With no profile saved yet, the birthday opens on the default date; the picked date is stored and the profile sent. */
    @Test
    public void firstBirthdayPickIsStoredAndSent() throws Exception {
        FakeWatch fake = HomeMyTestSupport.connectWatch();
        // With no profile stored, OK on the untouched dialog keeps its date, 1998-01-01, and the
        // profile sent carries 175 in byte 2.
        UserActivity screen = Robolectric.buildActivity(UserActivity.class).setup().get();
        screen.findViewById(R.id.hi_birthday).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1998-01-01", IbandDB.getInstance().getUser().getUserBirthday());
        assertEquals(175, fake.settings.get(0x0243)[2] & 0xff);
    }
}
