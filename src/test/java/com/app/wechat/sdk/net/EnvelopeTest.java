/*
 * Checks both directions of the encrypted message format against the relay. One test seals a JSON
 * body with RetrofitHelper.buildEncryptedBody and confirms the relay opens it to exactly the same
 * text. The other feeds a relay-sealed answer through DataGsonResponseBodyConverter, checks that
 * the fields are decoded into the bean, and checks that an answer without data still yields its
 * code and message.
 */
package com.app.wechat.sdk.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.daltenix.wechat.AppEnv;
import com.app.wechat.sdk.bean.WeChatPersonalBean;
import com.app.wechat.sdk.net.netbean.YCRespData;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.lanlador.twear.host.WeChatRelay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EnvelopeTest {

    @Test
    public void requestOpensOnTheRelaySide() throws Exception {
        AppEnv.instance.initWXService(RuntimeEnvironment.getApplication());
        // Non-ASCII characters and escaped quotes check that the body survives sealing and opening
        // byte for byte, not just plain ASCII.
        String json = "{\"appId\":\"wx_app_1\",\"content\":\"你好, \\\"quoted\\\"\"}";
        String first = RetrofitHelper.buildEncryptedBody(json);
        JsonObject envelope = JsonParser.parseString(first).getAsJsonObject();
        // app_name stays a plain field of the envelope and can be read without opening it.
        assertEquals("zh-ben", envelope.get("app_name").getAsString());
        // The relay must recover the exact input string, so any change to the encoding has to be
        // made on both sides.
        assertEquals(json, WeChatRelay.openEnvelope(first));
        // a fresh key each time
        assertNotEquals(envelope.get("reqPower").getAsString(),
                JsonParser.parseString(RetrofitHelper.buildEncryptedBody(json)).getAsJsonObject().get("reqPower").getAsString());
    }

    @Test
    public void answerOpensOnTheAppSide() throws Exception {
        Gson gson = new Gson();
        DataGsonResponseBodyConverter<YCRespData<WeChatPersonalBean>> converter = new DataGsonResponseBodyConverter<>(gson,
                gson.getAdapter(new TypeToken<YCRespData<WeChatPersonalBean>>() {}));
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 200);
        answer.addProperty("message", "ok");
        answer.addProperty("flag", true);
        // Only the data field is sealed. code, message, flag and timestamp stay plain JSON, and
        // the converter has to open data before binding it to the bean type.
        answer.addProperty("data", WeChatRelay.seal("{\"wxid\":\"wxid_alice\",\"nickName\":\"Alice\",\"sex\":2}"));
        answer.addProperty("timestamp", 1700000000000L);
        YCRespData<WeChatPersonalBean> resp = converter.convert(ResponseBody.create(MediaType.parse("application/json"), answer.toString()));
        assertEquals(200, resp.getCode());
        // Fields read back from the opened data show that both the string and the int fields were
        // bound.
        assertEquals("Alice", resp.getData().getNickName());
        assertEquals(2, resp.getData().getSex());

        // an answer without data: the code and message still come through
        YCRespData<WeChatPersonalBean> refused = converter.convert(ResponseBody.create(MediaType.parse("application/json"),
                "{\"code\":1100,\"message\":\"not logged in\",\"flag\":false,\"timestamp\":1}"));
        assertEquals(1100, refused.getCode());
        assertEquals("not logged in", refused.getMessage());
        // With no data field, the converter leaves data null instead of failing, so callers still
        // get the refusal code.
        assertNull(refused.getData());
    }
}
