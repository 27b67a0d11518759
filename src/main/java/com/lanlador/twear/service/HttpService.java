package com.lanlador.twear.service;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.lanlador.applib.utils.SPUtil;
import com.lanlador.twear.IbandApplication;
import com.lanlador.twear.common.DialDomXmlParse;
import com.lanlador.twear.common.DialGifDomXmlParse;
import com.lanlador.twear.common.DomXmlParse;
import com.lanlador.twear.common.OnDialResultCallBack;
import com.lanlador.twear.common.OnResultCallBack;
import com.lanlador.twear.common.OtaDomXmlParse;
import com.lanlador.twear.common.VersionDomXmlParse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The app's only way to its servers: update lists and files, dial previews, stock quotes and the
 * AI service. Every call is asynchronous and answers on an OkHttp thread, never the UI thread.
 * <p>
 * The server's base address is the setting "data_server_url" (e.g. "http://127.0.0.1:8080");
 * when it is set, it replaces the scheme and host of every address the callers build. The AI and
 * stock endpoints are paths under it.
 */
public class HttpService {

    private static final String TAG = "HttpService";
    private static final String SERVER = "http://203.0.113.10";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static HttpService instance;

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build();
    private Call aiDialCall;

    private interface ListParser {
        List<?> parse(InputStream in) throws Exception;
    }

    private HttpService() {
    }

    public static synchronized HttpService getInstance() {
        if (instance == null) {
            instance = new HttpService();
        }
        return instance;
    }

    /****update lists: the answer is the list of the parser's Image*****/
    public void downloadXml(String url, OnResultCallBack callBack) {
        getList(url, DomXmlParse::parse, callBack);
    }

    public void downloadOtaXml(String url, OnResultCallBack callBack) {
        getList(url, OtaDomXmlParse::parse, callBack);
    }

    public void downloadDialXml(String url, OnResultCallBack callBack) {
        getList(url, DialDomXmlParse::parse, callBack);
    }

    public void downloadDialGifXml(String url, OnResultCallBack callBack) {
        getList(url, DialGifDomXmlParse::parse, callBack);
    }

    public void downloadAppXml(String url, OnResultCallBack callBack) {
        getList(url, VersionDomXmlParse::parse, callBack);
    }

    /****files: saved to path, which is the answer*****/
    public void downloadOTAFile(String url, String path, OnResultCallBack callBack) {
        downloadFile(url, path, callBack);
    }

    public void downloadDialFile(String url, String path, OnResultCallBack callBack) {
        downloadFile(url, path, callBack);
    }

    /****previews: a Bitmap (null if the body is no image), or the GIF's bytes*****/
    public void getPreviewImage(String url, int index, OnDialResultCallBack callBack) {
        getPreviewGifImage(url, index, false, callBack);
    }

    public void getPreviewGifImage(String url, int index, boolean isGif, OnDialResultCallBack callBack) {
        // A GIF dial's preview is stored beside its still one as preview.gif.
        String address = isGif && url.endsWith(".png") ? url.substring(0, url.length() - 4) + ".gif" : url;
        Call call = newCall(address, null);
        if (call == null) {
            callBack.onResult(false, index, null);
            return;
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "preview " + address + ": " + e);
                callBack.onResult(false, index, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                byte[] bytes = null;
                try {
                    if (response.isSuccessful()) {
                        bytes = response.body().bytes();
                    }
                } catch (IOException e) {
                    Log.e(TAG, "preview " + address + ": " + e);
                } finally {
                    response.close();
                }
                if (bytes == null) {
                    callBack.onResult(false, index, null);
                } else if (isGif) {
                    callBack.onResult(true, index, bytes);
                } else {
                    callBack.onResult(true, index, BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
                }
            }
        });
    }

    /**
     * Reports the bound watch and its firmware versions after an update check.
     */
    public void sendOtaData(Context context, OnResultCallBack callBack) {
        JSONObject data = new JSONObject();
        try {
            data.put("mac", SPUtil.get(context, "data_device_bind_mac", ""));
            data.put("name", SPUtil.get(context, "data_device_bind_name", ""));
            data.put("type", SPUtil.get(context, "data_firmware_type", ""));
            data.put("version", SPUtil.get(context, "data_setting_firmware", ""));
            data.put("newVersion", SPUtil.get(context, "data_setting_firmware_new", ""));
        } catch (JSONException e) {
            callBack.onResult(false, e.toString());
            return;
        }
        getText(newCall("/ota/report", data.toString()), callBack);
    }

    /****stock: JSON array of {dm, mc, jys}; one quote {p, ud, pc, t}*****/
    public void getAllStockQuery(OnResultCallBack callBack) {
        getText(newCall("/stock/list", null), callBack);
    }

    public void getRlStockQuery(String code, OnResultCallBack callBack) {
        getText(newCall("/stock/quote?code=" + code, null), callBack);
    }

    /****AI: the answer is the body's JSON text*****/

    /** query: {"messages":[...]}; answer {"result":"..."}. */
    public void gptQuery(String query, OnResultCallBack callBack) {
        getText(newCall("/ai/chat", query), callBack);
    }

    /** The plain question; answer {"choices":[{"message":{"content":"..."}}]}. */
    public void gptProduceQuery(String question, OnResultCallBack callBack) {
        getText(newCall("/ai/produce", messages(question)), callBack);
    }

    /** As gptProduceQuery, from the second model. */
    public void deepSeekQuery(String question, OnResultCallBack callBack) {
        getText(newCall("/ai/deepseek", messages(question)), callBack);
    }

    /** query: {"from":"zh","to":"en","q":"..."}; answer {"result":{"trans_result":[{"dst":"..."}]}}. */
    public void gptTranslateQuery(String query, OnResultCallBack callBack) {
        getText(newCall("/ai/translate", query), callBack);
    }

    /**
     * speech: base64 of 16 kHz 16-bit mono PCM, length its byte count, devPid the language
     * (1537 Mandarin, 1737 English); answer {"result":["text",...]}.
     */
    public void gptAudioQuery(String speech, int length, int devPid, OnResultCallBack callBack) {
        JSONObject query = new JSONObject();
        try {
            query.put("format", "pcm");
            query.put("rate", 16000);
            query.put("channel", 1);
            query.put("dev_pid", devPid);
            query.put("len", length);
            query.put("speech", speech);
        } catch (JSONException e) {
            callBack.onResult(false, e.toString());
            return;
        }
        getText(newCall("/ai/speech", query.toString()), callBack);
    }

    /** query: {"Prompt":"...","Style":"...","Resolution":"768:1024",...}; answer {"Response":{"ResultImage":url}}. */
    public void getAIDial(String query, OnResultCallBack callBack) {
        Call call = newCall("/ai/dial", query);
        synchronized (this) {
            aiDialCall = call;
        }
        getText(call, callBack);
    }

    /**
     * Gives up the AI watch-face request in progress; its callback answers false.
     */
    public synchronized void cancelRequest() {
        if (aiDialCall != null) {
            aiDialCall.cancel();
            aiDialCall = null;
        }
    }

    private String messages(String question) {
        try {
            JSONObject message = new JSONObject().put("role", "user").put("content", question);
            return new JSONObject().put("messages", new JSONArray().put(message)).toString();
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * The address to call: a path goes under the server, and an address the code names gets the
     * server's scheme and host. For screens that load the server's pictures themselves.
     */
    public static String resolve(String address) {
        Context context = IbandApplication.getIntance().getApplicationContext();
        String server = (String) SPUtil.get(context, "data_server_url", "");
        if (server.isEmpty()) {
            server = SERVER;
        } else if (!address.startsWith("/") && !address.startsWith(server)) {
            int host = address.indexOf("://");
            int path = host < 0 ? -1 : address.indexOf('/', host + 3);
            address = path < 0 ? "/" : address.substring(path);
        }
        if (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        return address.startsWith("/") ? server + address : address;
    }

    /**
     * A GET, or a POST of the JSON body; null if the address is no valid URL.
     */
    private Call newCall(String address, String json) {
        Request.Builder request = new Request.Builder();
        try {
            request.url(resolve(address));
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "bad address " + address);
            return null;
        }
        if (json != null) {
            request.post(RequestBody.create(JSON, json));
        }
        return client.newCall(request.build());
    }

    /** What the body of a successful response gives the callback. */
    private interface Body {
        Object read(ResponseBody body) throws Exception;
    }

    /** The callback gets true and what body read, or false and the error. */
    private void enqueue(Call call, Body body, OnResultCallBack callBack) {
        if (call == null) {
            callBack.onResult(false, "bad address");
            return;
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, call.request().url() + ": " + e);
                callBack.onResult(false, e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) {
                Object result = null;
                String error = null;
                try {
                    if (response.isSuccessful()) {
                        result = body.read(response.body());
                    } else {
                        error = "HTTP " + response.code();
                    }
                } catch (Exception e) {
                    error = e.toString();
                } finally {
                    response.close();
                }
                if (result != null) {
                    callBack.onResult(true, result);
                } else {
                    Log.e(TAG, call.request().url() + ": " + error);
                    callBack.onResult(false, error);
                }
            }
        });
    }

    private void getText(Call call, OnResultCallBack callBack) {
        enqueue(call, ResponseBody::string, callBack);
    }

    private void getList(String url, ListParser parser, OnResultCallBack callBack) {
        enqueue(newCall(url, null), body -> parser.parse(body.byteStream()), callBack);
    }

    /** Saves the body as the file at path (none is left on failure); the callback gets path. */
    private void downloadFile(String url, String path, OnResultCallBack callBack) {
        enqueue(newCall(url, null), body -> {
            File file = new File(path);
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            try (InputStream in = body.byteStream();
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                file.delete();
                throw e;
            }
            return path;
        }, callBack);
    }
}
