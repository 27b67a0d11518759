/*
 * Runs the service's periodic weather path end to end under Robolectric: the watch is bound with
 * its MAC and name stored, location permissions and the GPS provider are opened, a Wi-Fi scan
 * result is set, and a StandInServer the app is pointed at answers the forecast request. GPS fixes
 * are fed until the fake watch records setting 0x0330, whose bytes must equal the min, max and
 * regime stored in forecast rows 1 to 3.
 */
package com.lanlador.twear.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.SystemClock;

import com.lanlador.applib.utils.SPUtil;
import com.lanlador.twear.IbandApplication;
import com.lanlador.twear.bean.WeatherModel;
import com.lanlador.twear.host.DeviceTabKit;
import com.lanlador.twear.host.FakeWatch;
import com.lanlador.twear.host.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BleServiceWeatherTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The minute check locates the phone, fetches the 3-day forecast, stores rows 1-3 and sends them to the watch. */
    @Test
    public void timerFixForecastReachesTheWatch() throws Exception {
        IbandApplication app = IbandApplication.getIntance();
        FakeWatch fake = DeviceTabKit.bind();
        StandInServer server = StandInServer.start(folder.getRoot());
        try {
            server.pointAt(app);
            // The stored bind MAC and name match the fake watch.
            SPUtil.put(app, "data_device_bind_mac", FakeWatch.MAC);
            SPUtil.put(app, "data_device_bind_name", FakeWatch.NAME);
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
            LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
            shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
            // a Wi-Fi around: the location SDK asks its cloud (unreachable here) and waits for GPS
            ScanResult hotspot = new ScanResult();
            hotspot.BSSID = "00:11:22:33:44:55";
            hotspot.SSID = "home";
            hotspot.level = -50;
            hotspot.frequency = 2412;
            hotspot.capabilities = "[WPA2]";
            shadowOf(app.getSystemService(WifiManager.class)).setScanResults(Collections.singletonList(hotspot));

            DeviceTabKit.idle(60);
            // GPS fixes each second; the location client and the forecast answer come from their own threads
            for (int i = 0; i < 100 && fake.settings.get(0x0330) == null; i++) {
                Location fix = new Location(LocationManager.GPS_PROVIDER);
                fix.setLatitude(30.28);
                fix.setLongitude(120.15);
                fix.setAccuracy(5);
                // Both clocks are set to now so each fix is current when it is delivered.
                fix.setTime(System.currentTimeMillis());
                fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
                shadowOf(locations).simulateLocation(fix);
                // Idling the main looper does not run the location client's or the HTTP threads,
                // so the sleep gives them time.
                Thread.sleep(50);
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            }

            byte[] sent = fake.settings.get(0x0330);
            assertNotNull(sent);
            // Three days of three bytes each, min, max and regime in that order, the layout
            // compared with what the watch received.
            byte[] stored = new byte[9];
            for (int day = 0; day < 3; day++) {
                // LitePal rows 1 to 3 hold the three days; each value is stored as a string and
                // narrowed to a byte.
                WeatherModel row = DataSupport.find(WeatherModel.class, day + 1);
                stored[day * 3] = (byte) Integer.parseInt(row.getMinTemperature());
                stored[day * 3 + 1] = (byte) Integer.parseInt(row.getMaxTemperature());
                stored[day * 3 + 2] = (byte) Integer.parseInt(row.getWeatherRegime());
            }
            assertArrayEquals(stored, sent);
        } finally {
            // Stops the server even when an assertion fails.
            server.stop();
        }
    }
}
