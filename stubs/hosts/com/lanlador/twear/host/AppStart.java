package com.lanlador.twear.host;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.RadioGroup;

import com.lanlador.twear.R;
import com.lanlador.twear.view.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): runs the app in Robolectric as Android would (the manifest's
 * application, then the launcher) with the stand-ins, and saves each tab as a PNG under
 * target/screens/. Not a test: `mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class AppStart {

    private static final int[] TABS = {R.id.rb_main_home, R.id.rb_main_report, R.id.rb_main_sport,
            R.id.rb_main_device, R.id.rb_main_my};
    private static final String[] NAMES = {"home", "report", "sport", "device", "my"};

    @Test
    public void start() throws Exception {
        File files = new File("target/stand-in-server");
        files.mkdirs();
        StandInServer server = StandInServer.start(files);
        server.pointAt(RuntimeEnvironment.getApplication());
        WeChatRelay relay = WeChatRelay.start();
        relay.pointAt(RuntimeEnvironment.getApplication());
        System.out.println("AppStart: stand-in server " + server.getBaseUrl() + ", stand-in watch " + FakeWatch.MAC);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        File dir = new File("target/screens");
        dir.mkdirs();
        RadioGroup bar = activity.findViewById(R.id.rg_main_tab);
        for (int i = 0; i < TABS.length; i++) {
            bar.check(TABS[i]);
            ShadowLooper.idleMainLooper();
            View root = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File(dir, NAMES[i] + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("AppStart: tab " + NAMES[i] + " -> " + png.getAbsolutePath());
        }
        relay.stop();
        server.stop();
    }
}
