package com.lanlador.twear.view.setting;

import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lanlador.applib.utils.SPUtil;
import com.lanlador.twear.IbandApplication;
import com.lanlador.twear.R;
import com.lanlador.twear.host.DeviceTabKit;
import com.lanlador.twear.host.FakeWatch;
import com.lanlador.twear.host.HostIbandApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * The code read from a picture is kept under its key (the picture itself goes through
 * MediaStore, which Robolectric does not decode); here the kept code is sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostIbandApplication.class)
public class BindCardActivityTest {

    private void send(Activity list, int entry) {
        list.findViewById(entry).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        BindCardActivity bind = Robolectric.buildActivity(BindCardActivity.class, open).setup().get();
        bind.findViewById(R.id.tv_button_update).performClick();
        DeviceTabKit.idle(1);
    }

    private static byte[] value(int type, String code) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(type);
        out.write(code.getBytes(StandardCharsets.UTF_16LE));
        return out.toByteArray();
    }

    /** A WeChat business card reaches the watch as card 1, its text in UTF-16LE. */
    @Test
    public void businessCardReachesTheWatch() throws Exception {
        FakeWatch fake = DeviceTabKit.bind();
        String code = "https://u.wechat.com/EPoM5fBvdUpwQz6i";
        SPUtil.put(IbandApplication.getIntance(), "data_qr_wechect", code);
        send(Robolectric.buildActivity(CardActivity.class).setup().get(), R.id.menu_wechat);
        assertArrayEquals(value(1, code), fake.settings.get(0x0250));
    }

    /** An Alipay payment code reaches the watch as wallet 1. */
    @Test
    public void paymentCodeReachesTheWatch() throws Exception {
        FakeWatch fake = DeviceTabKit.bind();
        String code = "https://qr.alipay.com/fkx19130vuz7dg0gyfkjk52";
        SPUtil.put(IbandApplication.getIntance(), "data_collection_qr_alipay", code);
        send(Robolectric.buildActivity(WalletActivity.class).setup().get(), R.id.menu_alipay);
        assertArrayEquals(value(1, code), fake.settings.get(0x0253));
    }
}
