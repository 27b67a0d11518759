/*
 * Drives the DIY watch-face screen under Robolectric. One test checks what reaches a fake type-6
 * watch when install is tapped; the others drive the colour bar with synthetic touch events. Two
 * helpers are shared: touch sends one event at the bar's vertical middle, and colour draws the bar
 * onto an off-screen bitmap before reading its colour, so the reading reflects the latest layout
 * or restored state. Each test connects the fake watch before the activity is built.
 */
package com.lanlador.twear.view.setting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.lanlador.twear.DialTestSupport;
import com.lanlador.twear.R;
import com.lanlador.twear.host.FakeWatch;
import com.lanlador.twear.ui.ColorPickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Uses Robolectric's default graphics mode; only the colour-keeping test switches to native
 * graphics through its own annotation.
 */
@RunWith(RobolectricTestRunner.class)
public class DialNewStyleActivityTest {

    /** The DIY face: the composed preview goes to the watch as one 240x280 picture with its style. */
    @Test
    public void sendsTheDiyFace() throws Exception {
        // type 6: square 240x280 screen, 8M flash
        FakeWatch fake = DialTestSupport.connect(6);
        // setup() takes the activity through create, start, resume and visible, so the install
        // button exists and can be clicked at once.
        DialNewStyleActivity screen = Robolectric.buildActivity(DialNewStyleActivity.class).setup().get();
        screen.findViewById(R.id.pv_install).performClick();
        // Expected second value traced: 240 * 280 = 67200, times 2 = 134400, plus 6 = 134406.
        // awaitFaces is asked to wait for one face.
        assertArrayEquals(new int[]{0x0264, 6 + 240 * 280 * 2}, DialTestSupport.awaitFaces(fake, 1));
    }

    /**
     * The caller chooses the action, so a tap is a DOWN and then an UP at the same x. Down time
     * and event time are both now, with the metaState given as 0.
     */
    private static void touch(ColorPickerView bar, int action, int x) {
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, bar.getHeight() / 2f, 0));
    }

    /** The colour under the indicator, once the bar has been drawn. */
    private static int colour(ColorPickerView bar) {
        // Drawing onto a throwaway bitmap of the bar's own size runs its drawing code, so getColor
        // reads the colour after any relayout or restore. A bar with zero width or height would
        // make createBitmap throw.
        bar.draw(new Canvas(Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888)));
        return bar.getColor();
    }

    /** The colour bar keeps its colours and the place the user dragged to over a relayout, a rotation and a process death. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void colourBarKeepsItsColoursAndPlace() throws Exception {
        DialTestSupport.connect(6);
        ActivityController<DialNewStyleActivity> controller = Robolectric.buildActivity(DialNewStyleActivity.class).setup();
        ColorPickerView bar = controller.get().findViewById(R.id.color_picker);
        // Three quarters across: on a bar 400 pixels wide that is x = 300, and the UP at the same
        // spot makes it a tap.
        touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth() * 3 / 4);
        touch(bar, MotionEvent.ACTION_UP, bar.getWidth() * 3 / 4);
        // Reference colour for the three later checks: relayout, recreate and the parcelled
        // restore.
        int picked = colour(bar);

        bar.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        // Comparing hex strings makes a failure show both colours in readable form.
        assertEquals(Integer.toHexString(picked), Integer.toHexString(colour(bar)));

        // recreate() stands for a rotation: the activity is rebuilt from its saved state, so the
        // bar must be looked up again.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        bar = controller.get().findViewById(R.id.color_picker);
        assertEquals(Integer.toHexString(picked), Integer.toHexString(colour(bar)));

        // The process is killed in the background: the state comes back through a parcel.
        Bundle saved = new Bundle();
        // Pause, save, then stop is the order the platform follows before a background process can
        // be killed; saved holds what comes back.
        controller.pause().saveInstanceState(saved).stop();
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(saved);
        // Marshalling to bytes and reading them into a fresh parcel forces every saved value
        // through real parcelling, which a bundle kept in memory would skip.
        byte[] bytes = parcel.marshall();
        parcel.recycle();
        parcel = Parcel.obtain();
        parcel.unmarshall(bytes, 0, bytes.length);
        parcel.setDataPosition(0);
        // The activity's class loader lets any custom Parcelable in the bundle be read back.
        Bundle restored = parcel.readBundle(DialNewStyleActivity.class.getClassLoader());
        parcel.recycle();

        // A brand-new activity is stepped through its lifecycle by hand so that create,
        // restoreInstanceState and postCreate all receive the restored bundle, as after a process
        // death.
        bar = Robolectric.buildActivity(DialNewStyleActivity.class).create(restored).start().restoreInstanceState(restored)
                .postCreate(restored).resume().visible().get().findViewById(R.id.color_picker);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Integer.toHexString(picked), Integer.toHexString(colour(bar)));
    }

    /** A drag that runs past the bar's end and lifts there still ends the tracking. */
    @Test
    public void dragLiftedPastTheBarEndEndsTracking() throws Exception {
        DialTestSupport.connect(6);
        DialNewStyleActivity screen = Robolectric.buildActivity(DialNewStyleActivity.class).setup().get();
        ColorPickerView bar = screen.findViewById(R.id.color_picker);
        List<String> calls = new ArrayList<>();
        // The listener records only the tracking callbacks, so the list holds just the start and
        // stop events in order.
        bar.setOnColorPickerChangeListener(new ColorPickerView.OnColorPickerChangeListener() {
            @Override
            public void onColorChanged(ColorPickerView picker, int color) {
            }

            @Override
            public void onStartTrackingTouch(ColorPickerView picker) {
                calls.add("start");
            }

            @Override
            public void onStopTrackingTouch(ColorPickerView picker) {
                calls.add("stop");
            }
        });
        touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth() / 2);
        // The move goes to the last pixel of the bar and the lift lands there, the case named in
        // the test.
        touch(bar, MotionEvent.ACTION_MOVE, bar.getWidth() - 1);
        touch(bar, MotionEvent.ACTION_UP, bar.getWidth() - 1);
        assertEquals(Arrays.asList("start", "stop"), calls);
    }
}
