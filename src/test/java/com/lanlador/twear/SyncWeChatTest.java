package com.lanlador.twear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.app.wechat.sdk.WXSDKConfigure;
import com.app.wechat.sdk.data.SDKNetworkManager;
import com.app.wechat.sdk.net.RetrofitHelper;
import com.app.wechat.sdk.utils.wechat.NatsClientManager;
import com.app.wechat.sdk.utils.wechat.receiver.GlobalTimerUtil;
import com.daltenix.wechat.AppEnv;
import com.daltenix.wechat.WeChatHelper;
import com.daltenix.wechat.model.WeChatMessage;
import com.google.gson.JsonObject;
import com.lanlador.twear.callback.weChatCallback;
import com.lanlador.twear.host.WeChatRelay;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SyncWeChatTest {
    private WeChatRelay relay;
    /**
     * Copy-on-write because callbacks may add entries from other threads while await reads the
     * list on the test thread.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        relay = WeChatRelay.start();
        relay.pointAt(app);
        // Nulling these static instances makes the SDK build its Retrofit helper and network
        // manager again, so they use the relay address set above rather than one left by an
        // earlier test.
        RetrofitHelper.instance = null;
        SDKNetworkManager.instance = null;
        WeChatHelper.Companion.get().initWXService(app);
        SyncWeChat.getInstance().registerWeChatCallback(new weChatCallback() {
            public void onInitSuccess() { events.add("init"); }
            public void onQrResult(String qrData) {
                events.add("qr");
                // Scanning the QR data as wxid_alice with the nick Alice finishes the login, which
                // login then waits for through onLoginUserInfo.
                relay.scan(qrData, "wxid_alice", "Alice");
            }
            // The boolean records whether the avatar URL ends with Alice's head path, so "user
            // Alice true" means both the nick and the URL matched.
            public void onLoginUserInfo(String url, String nick) { events.add("user " + nick + " " + url.endsWith("/head/wxid_alice.png")); }
            public void onReceiveMessage(String content, String wxId, int dir, String nick) { events.add("msg " + content + " " + wxId + " " + dir + " " + nick); }
            public void sendWechatMsgStatus(int status) { events.add("sent " + status); }
            public void onExit(int status) { events.add("exit " + status); }
        });
    }

    @After
    public void tearDown() {
        // The messaging client is disconnected before the relay stops.
        NatsClientManager.getInstance().disconnect();
        relay.stop();
    }

    /**
     * Polls up to 1000 times, 20 ms apart, idling the main looper each round so posted callbacks
     * run. If the entry never shows, it fails and lists every entry seen. An entry that is already
     * present passes at once, so waiting twice for the same text needs events cleared in between.
     */
    private void await(String event) throws InterruptedException {
        BooleanSupplier seen = () -> events.contains(event);
        for (int i = 0; i < 1000 && !seen.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("no " + event + " in " + events, seen.getAsBoolean());
    }

    /**
     * Init must report before the message listener is added and the QR code is asked for.
     */
    private void login() throws InterruptedException {
        SyncWeChat.getInstance().startInit("aa:bb:cc:dd:ee:01", RuntimeEnvironment.getApplication());
        await("init");
        SyncWeChat.getInstance().addMessageListener();
        SyncWeChat.getInstance().getLoginQrCode("440000");
        await("user Alice true");
    }

    @Test
    public void textIsSentThenLogoutEndsTheSession() throws Exception {
        login();
        relay.receiveText("wxid_alice", "wxid_bob", "Bob", "hi");
        SyncWeChat.getInstance().startSendMessage("on my way", "wxid_bob");
        await("sent 1");
        // The sent text comes back through onReceiveMessage with direction 0 and the nick Bob.
        await("msg on my way wxid_bob 0 Bob");
        // The relay keeps outgoing payloads in order: index 0 is this text and index 1 the voice
        // sent next.
        JsonObject sent = relay.getSentMessages().get(0);
        assertEquals("wxid_bob", sent.get("toWxid").getAsString());
        assertEquals("on my way", sent.get("content").getAsString());

        File silk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "reply.silk");
        // Thirteen bytes, the #!SILK_V3 marker and four more bytes; the relay must report the
        // voice message's fileSize as 13.
        Files.write(silk.toPath(), new byte[]{'#', '!', 'S', 'I', 'L', 'K', '_', 'V', '3', 2, 0, 7, 7});
        // Cleared because the text send's "sent 1" is still in the list and would let the next
        // wait pass at once.
        events.clear();
        SyncWeChat.getInstance().startSendVoice(silk.getPath(), "wxid_bob");
        await("sent 1");
        assertEquals(13, relay.getSentMessages().get(1).get("fileSize").getAsInt());

        SyncWeChat.getInstance().exit();
        await("exit 1");
        SyncWeChat.getInstance().startSendMessage("again", "wxid_bob");
        // After exit reported status 1, a further send has to report status 0.
        await("sent 0");
    }

    /** A logout after the app's process was restarted still cancels the token renewal alarm. */
    @Test
    public void logoutAfterARestartCancelsTheRenewalAlarm() throws Exception {
        login();
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        assertNotNull(shadowOf(alarms).peekNextScheduledAlarm());
        // With the static alarm handles nulled, as in a new process, exit still has to find and
        // cancel the scheduled alarm; the null next alarm below checks this.
        GlobalTimerUtil.alarmManager = null; // a new process: the static handles are gone, the alarm is not
        GlobalTimerUtil.pendingIntent = null;
        SyncWeChat.getInstance().exit();
        await("exit 1");
        assertNull(shadowOf(alarms).peekNextScheduledAlarm());
    }

    /** A batch of several messages from the SDK (e.g. after a reconnect) reaches the callback message by message. */
    @Test
    @SuppressWarnings("unchecked")
    public void everyMessageOfABatchIsForwarded() throws Exception {
        // No login here: the listener is installed and then read from AppEnv's private field, so a
        // batch can be fed straight in.
        SyncWeChat.getInstance().addMessageListener();
        Field field = AppEnv.class.getDeclaredField("messageListener");
        field.setAccessible(true);
        Function1<List<WeChatMessage>, Unit> listener = (Function1<List<WeChatMessage>, Unit>) field.get(AppEnv.instance);
        listener.invoke(List.of(
                new WeChatMessage("hi", 1L, 1, 1, "wxid_bob", "wxid_alice", "Bob: hi", null, "Bob"),
                new WeChatMessage("lunch?", 2L, 1, 1, "wxid_bob", "wxid_alice", "Bob: lunch?", null, "Bob")));
        // The list must hold exactly these two entries in order, one per message, each with
        // direction 1 and the nick Bob.
        assertEquals(List.of("msg hi wxid_bob 1 Bob", "msg lunch? wxid_bob 1 Bob"), events);
    }
}
