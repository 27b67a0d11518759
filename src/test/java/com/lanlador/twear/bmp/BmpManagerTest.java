/*
 * Checks how BmpManager writes BMPs and turns saved BMPs into the watch's RGB565 lattice, both
 * plain and run-length packed. videoBmp saves a bitmap under the video picture folder and returns
 * its path. Each test reads that path back through imgToLattice, imgToLatticeCompress or
 * imgToLatticeCamera. unpack reverses the packing, so packed output can be compared with the plain
 * lattice.
 */
package com.lanlador.twear.bmp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;

import com.lanlador.twear.common.AppGlobal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BmpManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final BmpManager bmpManager = new BmpManager(context);

    private String videoBmp(Bitmap bitmap, String name) {
        bmpManager.saveVideoBmp(bitmap, "img", name);
        // This path must match where saveVideoBmp writes: the external pictures directory, then
        // video, the folder and the name.
        return context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/video/img/" + name;
    }

    /** Rows go top first, each pixel RGB565 high byte first; an odd width's row padding is skipped. */
    @Test
    public void videoFrameReadsBackAsTheLatticeOfItsPixels() {
        // In RGB565, red is 0xF800, blue 0x001F and green 0x07E0. So the 12 expected bytes are
        // red, blue, blue for the top row and blue, blue, green for the bottom row.
        Bitmap bitmap = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        bitmap.setPixel(0, 0, Color.RED);
        bitmap.setPixel(2, 1, Color.GREEN);
        byte[] lattice = bmpManager.imgToLattice(videoBmp(bitmap, "odd.bmp"));
        assertArrayEquals(new byte[]{(byte) 0xF8, 0, 0, 0x1F, 0, 0x1F, 0, 0x1F, 0, 0x1F, 0x07, (byte) 0xE0}, lattice);
    }

    /** Runs shrink to control byte + one pixel; the head tells width, height and packed length. */
    @Test
    public void packedLatticeUnpacksToTheLattice() {
        // A white 200x4 picture with one coloured pixel every 7 columns in row 1 leaves long white
        // runs for packing to shorten.
        Bitmap bitmap = Bitmap.createBitmap(200, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        for (int x = 0; x < 200; x += 7) {
            bitmap.setPixel(x, 1, Color.rgb(x, 255 - x, 40));
        }
        String path = videoBmp(bitmap, "runs.bmp");
        byte[] lattice = bmpManager.imgToLattice(path);
        byte[] packed = bmpManager.imgToLatticeCompress(path);
        // Head: width 200 and height 4 as two bytes each, then a big-endian four-byte length of
        // everything after the 8-byte head.
        assertArrayEquals(new byte[]{0, (byte) 200, 0, 4}, Arrays.copyOf(packed, 4));
        assertEquals(packed.length - 8, ((packed[4] & 0xff) << 24) | ((packed[5] & 0xff) << 16) | ((packed[6] & 0xff) << 8) | (packed[7] & 0xff));
        assertTrue(packed.length < lattice.length);
        assertArrayEquals(lattice, unpack(packed));
    }

    /** Without runs packing grows the picture; the plain form is the lattice after the same head. */
    @Test
    public void pictureWithoutRunsIsLargerPackedThanPlain() {
        // The 150 pixels all differ in colour, so there are almost no runs. The packed form then
        // reaches at least the plain 50*3*2 = 300 bytes.
        Bitmap bitmap = Bitmap.createBitmap(50, 3, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 150; i++) {
            bitmap.setPixel(i % 50, i / 50, Color.rgb(i, i * 3 % 256, 255 - i));
        }
        String path = videoBmp(bitmap, "noise.bmp");
        byte[] plain = bmpManager.imgToLatticeCamera(path);
        assertTrue(bmpManager.imgToLatticeCompress(path).length >= 50 * 3 * 2);
        // imgToLatticeCamera puts the same 8-byte head in front of the unpacked lattice: 8 + 300 =
        // 308 bytes.
        assertEquals(8 + 50 * 3 * 2, plain.length);
        assertArrayEquals(bmpManager.imgToLattice(path), Arrays.copyOfRange(plain, 8, plain.length));
        assertArrayEquals(bmpManager.imgToLattice(path), unpack(bmpManager.imgToLatticeCompress(path)));
    }

    /** A bitmap saved into a dial folder not made yet is made there, by either manager. */
    @Test
    public void bitmapSavedIntoANewFolderReadsBack() {
        Bitmap bitmap = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
        bitmap.setPixel(0, 0, Color.RED);
        bitmap.setPixel(1, 0, Color.BLUE);
        // Neither target folder exists yet, and each manager must create its own; the SDK manager
        // names its file custom.bmp.
        bmpManager.saveBmp(bitmap, "ai_new", "face.bmp");
        new com.lanlador.sdk.bmp.BmpManager(context).saveBmp(bitmap, "sdk_new");
        String dial = context.getExternalFilesDir(AppGlobal.PICTURE_FOR_DIAL_BACKGROUND_CUSTOM) + "/";
        // The red and blue pixels of the 2x1 bitmap read back as 0xF800 then 0x001F.
        assertArrayEquals(new byte[]{(byte) 0xF8, 0, 0, 0x1F}, bmpManager.imgToLattice(dial + "ai_new/face.bmp"));
        assertArrayEquals(new byte[]{(byte) 0xF8, 0, 0, 0x1F}, bmpManager.imgToLattice(dial + "sdk_new/custom.bmp"));
    }

    /** The watch's side of the packing: below 0x80 literal pixels, from 0x80 a repeated one. */
    static byte[] unpack(byte[] packed) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Starts after the 8-byte head.
        int i = 8;
        while (i < packed.length) {
            int control = packed[i++] & 0xff;
            // Below 0x80, control+1 literal pixels of two bytes each follow; 0x02 copies 6 bytes.
            if (control < 0x80) {
                out.write(packed, i, (control + 1) * 2);
                i += (control + 1) * 2;
            } else {
                // From 0x80, one pixel is repeated control-0x80+2 times, so 0x80 gives 2 copies
                // and 0xFF gives 129, while the input moves past that single pixel only.
                for (int k = 0; k < control - 0x80 + 2; k++) {
                    out.write(packed, i, 2);
                }
                i += 2;
            }
        }
        return out.toByteArray();
    }
}
