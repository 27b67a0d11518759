package com.lanlador.twear.view.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.location.LocationManager;
import android.os.Looper;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlador.twear.R;
import com.lanlador.twear.host.HostIbandApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The walk from the start on a 360×740 dp phone: each tab is touched, then each control it shows, and each
 * screen or dialog such a touch opens; then the watch is bound by touch and the device tab walked again.
 * Every control on the way has a size, comes on the screen (scrolled to where it scrolls) and takes a touch
 * where it shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest {

    private final List<String> faults = new ArrayList<>();

    @Test
    public void everyControlOnTheWayFromTheStartTakesATouch() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        View root = main.getWindow().getDecorView();
        RadioGroup bar = main.findViewById(R.id.rg_main_tab);
        for (int i = 0; i < bar.getChildCount(); i++) {
            walk(main, bar.getChildAt(i));
        }

        // the way in to the watch, with location allowed and on: the device tab's add button, the watch the
        // search finds, then the pairing's two buttons
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(main.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        touch(root, main.findViewById(R.id.rb_main_device), "rb_main_device");
        touch(root, main.findViewById(R.id.iv_add_device), "rb_main_device > iv_add_device");
        Dialog search = ShadowDialog.getLatestDialog();
        View searchRoot = search.getWindow().getDecorView();
        settle(searchRoot, 6);
        RecyclerView found = search.findViewById(R.id.rv_device);
        touch(searchRoot, found.getChildAt(0), "search > the watch found");
        settle(searchRoot, 60);
        touch(searchRoot, search.findViewById(R.id.bt_pairing_successful), "search > bt_pairing_successful");
        touch(searchRoot, search.findViewById(R.id.bt_wear_tips), "search > bt_wear_tips");
        assertTrue(HostIbandApplication.watch.isConnected());
        walk(main, main.findViewById(R.id.rb_main_device));
        assertEquals(String.join("\n", faults), 0, faults.size());
    }

    /** Touches the tab, then each control it shows, and looks over each screen or dialog such a touch opens. */
    private void walk(MainActivity main, View tab) throws Exception {
        View root = main.getWindow().getDecorView();
        touch(root, tab, name(tab));
        assertTrue(((RadioButton) tab).isChecked());
        for (View control : controls(root)) {
            if (!control.isShown()) {
                continue;
            }
            Dialog before = ShadowDialog.getLatestDialog();
            String where = name(tab) + " > " + name(control);
            if (!touch(root, control, where)) {
                continue;
            }
            Activity screen = open(main);
            if (screen != null) {
                check(screen.getWindow().getDecorView(), where + " > " + screen.getLocalClassName());
                screen.finish();
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog != before && dialog.isShowing()) {
                check(dialog.getWindow().getDecorView(), where + " > dialog");
                dialog.dismiss();
            }
            ShadowLooper.idleMainLooper();
        }
    }

    /** The screen the last touch started, opened as Android would open it; null when none was started. */
    private static Activity open(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || next.getComponent() == null) {
            return null;
        }
        Activity screen = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        ShadowLooper.idleMainLooper();
        return screen;
    }

    /** Each control of a screen opened on the way: sized, on the screen and reached, without touching it. */
    private void check(View root, String where) {
        for (View control : controls(root)) {
            reach(root, control, where + " > " + name(control));
        }
    }

    /** Touches the control as a finger would; true when the touch reached it. */
    private boolean touch(View root, View control, String where) {
        int[] at = reach(root, control, where);
        if (at == null) {
            return false;
        }
        boolean[] clicked = {false};
        control.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void sendAccessibilityEvent(View host, int eventType) {
                clicked[0] |= eventType == AccessibilityEvent.TYPE_VIEW_CLICKED;
            }
        });
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at[0], at[1], 0));
        settle(root, 1);
        control.setAccessibilityDelegate(null);
        if (!clicked[0]) {
            faults.add(where + ": a touch at " + at[0] + "," + at[1] + " doesn't reach it");
        }
        return clicked[0];
    }

    /** Seconds pass and the screen draws its frames, so that what a touch started (a page scroll, a search) ends. */
    private static void settle(View root, int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        ShadowLooper.idleMainLooper();
    }

    /** Scrolls the control on the screen; the point to touch it, or null (fault noted) when it has no size or stays off. */
    private int[] reach(View root, View control, String where) {
        if (control.getWidth() == 0 || control.getHeight() == 0) {
            faults.add(where + ": 0 px");
            return null;
        }
        control.requestRectangleOnScreen(new Rect(0, 0, control.getWidth(), control.getHeight()), true);
        ShadowLooper.idleMainLooper();
        Rect shown = new Rect();
        int[] at = new int[2];
        control.getLocationInWindow(at);
        if (!control.getGlobalVisibleRect(shown) || !shown.intersect(0, 0, root.getWidth(), root.getHeight())
                || (long) shown.width() * shown.height() * 2 < (long) control.getWidth() * control.getHeight()) {
            faults.add(where + ": off the screen at " + at[0] + "," + at[1]);
            return null;
        }
        // where it shows, a finger takes its centre, or the part a clickable child inside it doesn't hold
        List<Rect> parts = new ArrayList<>();
        parts.add(shown);
        for (int i = 0; control instanceof ViewGroup && i < ((ViewGroup) control).getChildCount(); i++) {
            Rect part = new Rect();
            if (((ViewGroup) control).getChildAt(i).getGlobalVisibleRect(part) && part.intersect(shown)) {
                parts.add(part);
            }
        }
        for (Rect part : parts) {
            if (target(root, part.centerX(), part.centerY()) == control) {
                return new int[]{part.centerX(), part.centerY()};
            }
        }
        return new int[]{shown.centerX(), shown.centerY()};
    }

    /** The view that takes a touch at (x, y): the topmost clickable one there. */
    private static View target(View view, int x, int y) {
        Rect bounds = new Rect();
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(bounds) || !bounds.contains(x, y)) {
            return null;
        }
        for (int i = view instanceof ViewGroup ? ((ViewGroup) view).getChildCount() - 1 : -1; i >= 0; i--) {
            View inside = target(((ViewGroup) view).getChildAt(i), x, y);
            if (inside != null) {
                return inside;
            }
        }
        return view.isClickable() || view.isLongClickable() ? view : null;
    }

    /** The shown views that take clicks, in drawing order. */
    private static List<View> controls(View view) {
        List<View> found = new ArrayList<>();
        if (view.isShown() && view.hasOnClickListeners() && view.isEnabled()) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                found.addAll(controls(group.getChildAt(i)));
            }
        }
        return found;
    }

    private static String name(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException noName) {
            return view.getClass().getSimpleName();
        }
    }
}
