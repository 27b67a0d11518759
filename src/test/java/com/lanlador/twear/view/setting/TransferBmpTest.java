/*
 * Builds a minimal 8x8 24-bit BMP, returns it to transferBmp as the result of the screen's picker,
 * taps send, and checks that the FakeWatch records exactly one new transfer. The second test
 * pauses and stops the activity right after the tap to show the transfer outlives the screen.
 */
package com.lanlador.twear.view.setting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.lanlador.twear.R;
import com.lanlador.twear.host.DeviceTabKit;
import com.lanlador.twear.host.FakeWatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@RunWith(RobolectricTestRunner.class)
public class TransferBmpTest {

    /** A picked 24-bit BMP goes to the watch block by block, each sent when the last was written. */
    @Test
    public void pickedPictureReachesTheWatch() throws Exception {
        FakeWatch fake = DeviceTabKit.bind();
        // Earlier transfers are counted so only the ones this test causes are compared.
        int before = fake.transfers.size();
        transferBmp activity = Robolectric.buildActivity(transferBmp.class).setup().get();

        pickAndSend(activity);
        DeviceTabKit.idle(5);

        assertEquals(before + 1, fake.transfers.size());
        // A transfer is recorded as a pair of setting key and length: 8 * 8 * 2 = 128 bytes, two
        // per pixel, though the source file stores three per pixel.
        assertArrayEquals(new int[]{0x0261, 8 * 8 * 2}, fake.transfers.get(before));
    }

    /** Leaving the screen (home key) while the blocks go out does not stop the transfer. */
    @Test
    public void pictureReachesTheWatchWhenTheScreenIsLeft() throws Exception {
        FakeWatch fake = DeviceTabKit.bind();
        int before = fake.transfers.size();
        ActivityController<transferBmp> controller = Robolectric.buildActivity(transferBmp.class).setup();
        transferBmp activity = controller.get();

        pickAndSend(activity);
        // Pausing and then stopping matches the lifecycle of leaving with the home key while the
        // blocks are still going out.
        controller.pause().stop();
        DeviceTabKit.idle(5);

        assertEquals(before + 1, fake.transfers.size());
    }

    /** Picks an 8x8 24-bit BMP through the screen's picker and taps send. */
    private static void pickAndSend(transferBmp activity) throws Exception {
        activity.findViewById(R.id.iv_qrcode).performClick();
        ShadowLooper.idleMainLooper();
        // The iv_qrcode click starts the picker; the test answers that intent with RESULT_OK and
        // the file's URI as if a picture had been chosen.
        Intent pick = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(bmp(activity, 8, 8))));
        activity.findViewById(R.id.function_contacts_button).performClick();
    }

    private static File bmp(Activity activity, int width, int height) throws Exception {
        // Each BMP row is padded to a multiple of 4 bytes: width 8 gives 24 bytes, unchanged,
        // while width 5 would give 15 rounded up to 16.
        int row = (width * 3 + 3) / 4 * 4;
        // 54 header bytes plus the pixel rows: 54 + 24 * 8 = 246 for the 8x8 picture.
        int size = 54 + row * height;
        ByteBuffer b = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
        // Writes the 14-byte file header (BM, size, reserved, pixel offset 54) and the 40-byte
        // info header (size, width, positive height for bottom-up rows, 1 plane, 24 bits, no
        // compression, image size); the two zero longs fill the resolution and colour-count
        // fields, and the pixels stay zero, so the picture is black.
        b.put((byte) 'B').put((byte) 'M').putInt(size).putInt(0).putInt(54).putInt(40).putInt(width).putInt(height)
                .putShort((short) 1).putShort((short) 24).putInt(0).putInt(row * height).putLong(0).putLong(0);
        File file = new File(activity.getFilesDir(), "picture.bmp");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(b.array());
        }
        return file;
    }
}
