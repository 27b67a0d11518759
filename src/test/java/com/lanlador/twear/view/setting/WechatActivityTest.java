/*
 * Runs the chat-login screen against a WeChatRelay started for each test, set to reply type "2",
 * with the app pointed at it and a bound MAC stored. Tests open the screen, decode the login QR
 * code it shows with ScanUtil, and pass the code's value to the relay as a scan by a test account;
 * they then wait, through the polling await, for view visibility and list counts to change. Every
 * test calls openAndScan, directly or through login, which is what sets controller for tearDown to
 * destroy before the NATS client is disconnected and the relay stopped.
 */
package com.lanlador.twear.view.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.app.wechat.sdk.data.SDKNetworkManager;
import com.app.wechat.sdk.net.RetrofitHelper;
import com.app.wechat.sdk.utils.wechat.NatsClientManager;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.lanlador.applib.utils.SPUtil;
import com.lanlador.twear.R;
import com.lanlador.twear.host.WeChatRelay;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class WechatActivityTest {
    private WeChatRelay relay;
    private ActivityController<WechatActivity> controller;
    private WechatActivity activity;

    @Before
    public void setUp() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        relay = WeChatRelay.start();
        relay.setReplyType("2");
        relay.pointAt(app);
        SPUtil.put(app, "data_device_bind_mac", "AA:BB:CC:DD:EE:02");
        // Cleared so the SDK builds new instances instead of reusing ones made in an earlier test.
        RetrofitHelper.instance = null;
        SDKNetworkManager.instance = null;
    }

    @After
    public void tearDown() {
        controller.destroy();
        NatsClientManager.getInstance().disconnect();
        relay.stop();
    }

    /**
     * Checks once before idling, then up to 1000 passes of main-looper idle plus a 20 ms sleep,
     * about 20 s, and fails with "no " + what.
     */
    private void await(String what, BooleanSupplier condition) throws InterruptedException {
        boolean met = condition.getAsBoolean();
        for (int i = 0; i < 1000 && !met; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            met = condition.getAsBoolean();
        }
        assertTrue("no " + what, met);
    }

    private void login() throws InterruptedException {
        openAndScan();
        // The second QR view becoming visible is what marks the end of a login here.
        await("account", () -> activity.ivQrcode2.getVisibility() == View.VISIBLE);
    }

    /** Opens the screen and scans its login code with the phone as Alice. */
    private void openAndScan() throws InterruptedException {
        controller = Robolectric.buildActivity(WechatActivity.class).setup();
        activity = controller.get();
        await("login code", () -> activity.rlQr.getVisibility() == View.VISIBLE);
        Bitmap code = ((BitmapDrawable) activity.ivQrcode.getDrawable()).getBitmap();
        // The first decoded result's original value is the login code, which the relay takes along
        // with the account id and display name of the scanning user.
        relay.scan(ScanUtil.decodeWithBitmap(activity, code, new HmsScanAnalyzerOptions.Creator().create())[0].getOriginalValue(),
                "wxid_alice", "Alice");
    }

    private TextView row(int position) {
        // The RecyclerView creates its view holders only after measure and layout; without them
        // findViewHolderForAdapterPosition returns null. Each item view is itself a TextView.
        activity.rvWechat.measure(0, 0);
        activity.rvWechat.layout(0, 0, 480, 800);
        return (TextView) activity.rvWechat.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void loginCodeThenTheAccountShows() throws Exception {
        login();
        assertEquals(View.GONE, activity.rlQr.getVisibility());
        // After login the tvMac text shows the account name and the bound MAC on two lines.
        assertEquals("Alice\nAA:BB:CC:DD:EE:02", activity.tvMac.getText().toString());
    }

    @Test
    public void sliderCheckOpensTheVerificationPageBeforeTheLoginEnds() throws Exception {
        relay.setSliderRequired(true);
        openAndScan();
        Intent[] started = new Intent[1];
        // A one-slot array lets the lambda keep the intent, since getNextStartedActivity removes
        // each intent it returns and a lambda can only assign through an effectively final local.
        await("slider page", () -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        Intent page = started[0];
        assertEquals(WeChatVerificationWebActivity.class.getName(), page.getComponent().getClassName());
        String url = page.getStringExtra("url");
        WeChatVerificationWebActivity web = Robolectric.buildActivity(WeChatVerificationWebActivity.class, page).setup().get();
        // The verification page must load exactly the URL passed in the url extra.
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.wv_verification)).getLastLoadedUrl());
        // the user passes the check on the page
        new URL(url).openStream().close();
        await("account", () -> activity.ivQrcode2.getVisibility() == View.VISIBLE);
    }

    @Test
    public void incomingMessageShowsInTheList() throws Exception {
        login();
        relay.receiveText("wxid_alice", "wxid_bob", "Bob", "see you at six");
        await("message", () -> activity.rvWechat.getAdapter().getItemCount() == 1);
        // A row shows the sender's name and the text joined by ": ".
        assertEquals("Bob: see you at six", row(0).getText().toString());
    }

    @Test
    public void quickReplyIsSentAndLogoutShowsANewCode() throws Exception {
        login();
        relay.receiveText("wxid_alice", "wxid_bob", "Bob", "where are you?");
        await("message", () -> activity.rvWechat.getAdapter().getItemCount() == 1);
        row(0).performClick();
        AlertDialog replies = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 is the second quick reply, whose text the relay records as the content checked
        // below.
        shadowOf(replies).clickOnItem(1);
        await("sent", () -> activity.getString(R.string.hint_wechat_sent).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("I'm on the way", relay.getSentMessages().get(0).get("content").getAsString());

        // tb_menu logs out; the screen must show a new login code and an empty message list.
        activity.findViewById(R.id.tb_menu).performClick();
        await("new login code", () -> activity.rlQr.getVisibility() == View.VISIBLE && activity.rvWechat.getAdapter().getItemCount() == 0);
    }
}
