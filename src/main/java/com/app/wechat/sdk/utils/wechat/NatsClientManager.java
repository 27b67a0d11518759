package com.app.wechat.sdk.utils.wechat;

import android.text.TextUtils;

import com.app.wechat.sdk.utils.LogUtil;
import com.app.wechat.sdk.utils.SpMap;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import io.nats.client.Connection;
import io.nats.client.Nats;
import io.nats.client.Options;

/**
 * The relay pushes an account's WeChat messages over NATS to the subject of this client's ttuid,
 * which getLoginQrCode hands to the relay. The ttuid is made once and kept, so the relay still
 * reaches the app after a restart.
 */
public class NatsClientManager {

    public interface MessageListener {
        void onMessage(String payload);
    }

    private static volatile NatsClientManager instance;
    private Connection connection;

    public static NatsClientManager getInstance() {
        if (instance == null) {
            synchronized (NatsClientManager.class) {
                if (instance == null) {
                    instance = new NatsClientManager();
                }
            }
        }
        return instance;
    }

    /**
     * Empty while no connection is up, so requests go out without one.
     */
    public synchronized String getTtuid() {
        if (connection == null || connection.getStatus() != Connection.Status.CONNECTED) return "";
        return SpMap.getTtuid();
    }

    /**
     * Blocks until connected; call it off the main thread. Replaces an earlier connection.
     */
    public synchronized void connect(String url, MessageListener listener) {
        disconnect();
        if (TextUtils.isEmpty(url)) {
            LogUtil.e("Nats: no server address");
            return;
        }
        String ttuid = SpMap.getTtuid();
        if (TextUtils.isEmpty(ttuid)) {
            ttuid = UUID.randomUUID().toString().replace("-", "");
            SpMap.setTtuid(ttuid);
        }
        try {
            Options options = new Options.Builder().server(url).connectionName(ttuid).maxReconnects(-1).build();
            connection = Nats.connect(options);
            connection.createDispatcher(msg -> listener.onMessage(new String(msg.getData(), StandardCharsets.UTF_8)))
                    .subscribe("wechat.msg." + ttuid);
            connection.flush(java.time.Duration.ofSeconds(5));
            LogUtil.d("Nats connected: " + ttuid);
        } catch (Exception e) {
            LogUtil.e("Nats connect failed: " + e);
            disconnect();
        }
    }

    public synchronized void disconnect() {
        if (connection != null) {
            try {
                connection.close();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            connection = null;
        }
    }
}
