/*
 * Fetches a news feed over HTTP on a background thread and reshapes it into flat id/brief/ctime
 * records. It splits each brief into a title and content, then packs the newest items into a
 * binary frame that is sent to the watch in 210-byte chunks. Data moves through
 * getSinaNewsResponseData, convertToFeedFormat, sendNews, sendCmd and setData, and each later
 * chunk is sent from the previous chunk's success callback. The chunk cursor (data, group, mod,
 * currentGroup) and the inSync flag are instance state, and getInstance hands out one shared
 * instance. The chain stops on a send failure, a result of 1, setRun(false) or any message to the
 * handler.
 */
package com.lanlador.twear;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.lanlador.sdk.Watch;
import com.lanlador.sdk.ble.BleCmd;
import com.lanlador.sdk.callback.BleCallback;
import com.lanlador.sdk.common.BitUtil;
import com.lanlador.sdk.exception.BleException;
import com.lanlador.twear.common.OnResultCallBack;
import com.lanlador.twear.service.HttpService;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class SyncSinaNews {

    private static final String TAG = "SyncSinaNews";

    private Context context;
    /**
     * Lazily created by getInstance; the public constructor can still create separate instances,
     * each with its own chunk state.
     */
    private static SyncSinaNews instance;
    /**
     * 获取新浪新闻数据，转换为标准JSON格式并发送到硬件
     */
    public void getSinaNewsResponseData() {
        // The conversion, packing and first BLE send all happen inside onResult, so they run on
        // whatever thread HttpService calls it from.
        Thread thread = new Thread(() -> {
            HttpService.getInstance().getSinaNewsQuery(new OnResultCallBack() {
                @Override
                public void onResult(boolean flag, Object responseData) {
                    Log.d(TAG, "HTTP Result: " + flag);
                    if (flag && responseData != null) {
                        // 服务器返回的原始JSON
                        String rawJson = responseData.toString();
                        Log.d(TAG, "Raw JSON from server:\n" + rawJson);
                        // 转换为 feed 格式
                        String convertedJson = convertToFeedFormat(rawJson);
                        if (convertedJson != null) {
                            sendNews(convertedJson); // 发送转换后的数据
                        } else {
                            Log.e(TAG, "JSON 转换失败，无法处理数据");
                        }
                    } else {
                        Log.e(TAG, "请求失败或返回空数据");
                    }
                }
            });
        });
        thread.start();
    }

    /**
     * 将原始服务器 JSON 转换为标准 feed 格式
     * 原始: { "result": { "data": { "feed": { "list": [...] } } } }
     * 目标: { "data": [ { "id", "brief", "ctime" }, ... ] }
     */
    private String convertToFeedFormat(String rawJson) {
        // A missing required key (result, data, feed, list, or an item's id or create_time)
        // throws, and the catch below then discards the whole list, not just the bad item.
        try {
            // 1. 解析原始 JSON
            JSONObject root = new JSONObject(rawJson);
            JSONObject result = root.getJSONObject("result");
            JSONObject data = result.getJSONObject("data");
            JSONObject feed = data.getJSONObject("feed");
            JSONArray originalList = feed.getJSONArray("list");

            // 2. 构造标准 feed 格式
            JSONArray dataArray = new JSONArray();
            // create_time is read as wall-clock time in the default time zone; for example,
            // "2024-05-01 08:30:00" becomes the epoch second of that local moment.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

            for (int i = 0; i < originalList.length(); i++) {
                JSONObject item = originalList.getJSONObject(i);

                // 提取字段
                String id = item.getString("id");
                // A missing rich_text becomes an empty brief rather than an error, and parseBrief
                // later maps it to an empty title and content.
                String richText = item.optString("rich_text", "").trim();
                String timeStr = item.getString("create_time");

                // 转换时间为秒级时间戳
                long ctime = System.currentTimeMillis() / 1000L; // 默认当前时间
                try {
                    Date date = formatter.parse(timeStr);
                    ctime = date.getTime() / 1000L;
                } catch (ParseException e) {
                    Log.e(TAG, "时间解析失败: " + timeStr, e);
                }

                // 创建新的 item 对象
                JSONObject newItem = new JSONObject();
                newItem.put("id", id);
                newItem.put("brief", richText);
                newItem.put("ctime", ctime);

                dataArray.put(newItem);
            }

            // 3. 构造最终结构
            JSONObject resultJson = new JSONObject();
            resultJson.put("data", dataArray);

            return resultJson.toString();

        } catch (Exception e) {
            Log.e(TAG, "JSON 转换异常", e);
            return "{\"data\":[]}"; // 返回空结构避免崩溃
        }
    }

    /**
     * Decodes the feed JSON and caps the list. It builds a 210-byte first chunk that holds the
     * command header and the per-item length table, appends each item's encoded body and starts
     * the chunked send.
     */
    public void sendNews(String jsonData) {
        Gson gson = new Gson();
        // getParsedNews also splits each brief and sorts in place, so index i below is the item's
        // rank by ctime, with the newest at 0.
        FeedResponse response = gson.fromJson(jsonData, FeedResponse.class);
        List<FeedResponse.SinaNewsItem> newsList = response.getParsedNews();

        List<NewsItem> newsItems = new ArrayList<>();

        // ✅ 转换数据
        for (int i = 0; i < newsList.size(); i++) {
            FeedResponse.SinaNewsItem item = newsList.get(i);
            try {
                long ctimeMs = item.getCtime() * 1000L; // 秒 → 毫秒
                Date date = new Date(ctimeMs);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);

                // Calendar uses the default time zone, so these are local-time fields. year is
                // stored offset from 2000 and month is shifted from Calendar's zero-based value;
                // for example, 2024-05-01 gives year 24 and month 5.
                int year = calendar.get(Calendar.YEAR) - 2000;  // 两位数年份
                int month = calendar.get(Calendar.MONTH) + 1;
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                int second = calendar.get(Calendar.SECOND);

                // The appended NUL makes each encoded string end in two zero bytes, and those
                // bytes are counted in titleLength and contentLength.
                String title = item.getTitle() + "\0";
                String content = item.getContent() + "\0"; // brief 作为摘要

                // number is i from newsList, so if an earlier item threw, the numbers in newsItems
                // skip that value.
                NewsItem newsItem = new NewsItem(i, year, month, day, hour, minute, second, title, content);
                newsItems.add(newsItem);

                Log.d(TAG, "解析成功 | 时间戳: " + item.getCtime() + " | 标题: " + item.getTitle() + " | 内容: " + item.getContent());

            } catch (Exception e) {
                Log.e(TAG, "单条新闻解析失败: ID=" + item.getId(), e);
            }
        }

        if (newsItems.isEmpty()) {
            Log.w(TAG, "没有可发送的新闻数据");
            return;
        }
        // The first chunk holds a 13-byte header plus 5 + 4n bytes, so at most 48 items (the newest) are sent.
        int maxNews = (210 - 13 - 5) / 4;
        if (newsItems.size() > maxNews) {
            // subList keeps the first entries, and the descending sort makes those the newest.
            newsItems = newsItems.subList(0, maxNews);
        }

        // ✅ 计算头部长度（数量 + 总字节数 + 每条的标题/内容长度）
        int totalNewsDataSize = calculateContentLength(newsItems);
        // The length table holds 1 count byte, a 4-byte total, then a 2-byte title length and a
        // 2-byte content length per item. For 48 items that is 197 bytes, which with the 13-byte
        // command header exactly fills 210.
        int totalBufferSize = newsItems.size() * 4 + 5;
        ByteBuffer dataBuffer = ByteBuffer.allocate(totalBufferSize);
        dataBuffer.order(ByteOrder.LITTLE_ENDIAN);

        // 1. 新闻总数
        dataBuffer.put((byte) newsItems.size());

        // 2. 总字节数（大端序）
        ByteOrder originalOrder = dataBuffer.order();
        // The count byte doesn't depend on order, but the int and all the shorts in the loop below
        // are written big-endian; the old order is restored only after the loop.
        dataBuffer.order(ByteOrder.BIG_ENDIAN);
        dataBuffer.putInt(totalNewsDataSize);

        // 3. 每条新闻项
        for (NewsItem item : newsItems) {
            dataBuffer.putShort((short) item.titleLength);
            dataBuffer.putShort((short) item.contentLength);
        }
        dataBuffer.order(originalOrder);

        byte[] newsItemsBytes = dataBuffer.array();

        // 🔧 构建 L1+L2 指令头部
        byte[] l1l2 = BleCmd.getL1andL2Byte(
                (byte) 0x02,
                (byte) 0x77,
                null,
                0, 1, 1
        );

        // The first chunk is always a full 210 bytes: the L1/L2 header, the length table, then
        // zero padding. Item bodies therefore start at offset 210 and line up with the second
        // chunk.
        byte[] headerArray = new byte[210];
        // Requires getL1andL2Byte to return at least 13 bytes; only the first 13 are used.
        System.arraycopy(l1l2, 0, headerArray, 0, 13);

        // 将新闻项数据写入缓冲区（从第13字节开始）
        int headerOffset = 13;
        System.arraycopy(newsItemsBytes, 0, headerArray, headerOffset, newsItemsBytes.length);

        // 4. 新闻内容数据
        ByteBuffer contentBuffer = ByteBuffer.allocate(totalNewsDataSize);
        contentBuffer.order(ByteOrder.LITTLE_ENDIAN);
        // Bodies are concatenated in the same order as the length table, so the receiver can walk
        // them using the title and content lengths.
        for (NewsItem item : newsItems) {
            contentBuffer.put(item.getBytes());
        }
        byte[] contentBytes = contentBuffer.array();

        // 5. 合并两部分
        byte[] combined = new byte[210 + contentBytes.length];
        System.arraycopy(headerArray, 0, combined, 0, 210);
        System.arraycopy(contentBytes, 0, combined, 210, contentBytes.length);

        // 6. 设置同步状态并分包
        inSync = true;
        // Rounds up, so 260 bytes gives 2 groups. This value is only logged; sendCmd computes its
        // own group and mod split.
        totalGroup = combined.length / 210 + (combined.length % 210 == 0 ? 0 : 1);
        sendCmd(combined);

        Log.d(TAG, "打包完成，共 " + newsItems.size() + " 条新闻");
        Log.d(TAG, "总字节数: " + combined.length + ", 分组数: " + totalGroup);
        Log.d(TAG, "Hex 数据预览: " + BitUtil.parseByte2HexStr(combined).substring(0, Math.min(128, BitUtil.parseByte2HexStr(combined).length())));
    }

    /**
     * Reads each NewsItem's cached bytes, so the total matches exactly what contentBuffer
     * receives.
     */
    private int calculateContentLength(List<NewsItem> items) {
        int length = 0;
        for (NewsItem item : items) {
            length += item.getBytes().length;
        }
        return length;
    }

    /**
     * 新闻项数据结构
     */
    private static class NewsItem {
        private final int number;        // 新闻序号
        private final int year;          // 年（2024 -> 24）
        private final int month;         // 月
        private final int day;           // 日
        private final int hour;          // 小时
        private final int minute;        // 分钟
        private final int second;        // 秒
        private final String title;       // 新闻标题
        private final String content;     // 新闻内容
        private final int titleLength;    // 标题字节长度
        private final int contentLength;  // 内容字节长度
        private final byte[] bytes;       // 完整字节数组

        NewsItem(int number, int year, int month, int day,
                 int hour, int minute, int second,
                 String title, String content) {
            this.number = number;
            this.year = year;
            this.month = month;
            this.day = day;
            this.hour = hour;
            this.minute = minute;
            this.second = second;
            this.title = title;
            this.content = content;
            // Two bytes per UTF-16 char, which matches the UTF_16LE output length for well-formed
            // strings and includes the trailing NUL; for example, a two-character title plus its
            // NUL gives 6.
            titleLength = title.length() * 2;
            contentLength = content.length() * 2;
            bytes = generateBytes();
        }

        /**
         * Layout is number, year, month, day, hour, minute and second as single bytes, then the
         * title and content in UTF-16LE. Each int is cut to its low byte.
         */
        private byte[] generateBytes() {
            byte[] titleBytes = title.getBytes(StandardCharsets.UTF_16LE);
            byte[] contentBytes = content.getBytes(StandardCharsets.UTF_16LE);

            ByteBuffer buffer = ByteBuffer.allocate(
                    7 + // 6个时间字段 + 1个编号字段
                            titleBytes.length +
                            contentBytes.length
            );

            buffer.put((byte) number);
            buffer.put((byte) year);
            buffer.put((byte) month);
            buffer.put((byte) day);
            buffer.put((byte) hour);
            buffer.put((byte) minute);
            buffer.put((byte) second);
            buffer.put(titleBytes);
            buffer.put(contentBytes);

            return buffer.array();
        }

        public byte[] getBytes() {
            return bytes;
        }
    }

    // ✅ 状态变量
    private boolean inSync;
    /**
     * group is the count of full 210-byte chunks and mod is the count of leftover bytes; sendCmd
     * sets both.
     */
    private int group;
    private int mod;
    /**
     * Reused for every full chunk, with each send overwriting it with the next slice.
     */
    private byte[] groupBs;
    private byte[] groupModBs;
    private byte[] data;
    /**
     * Index of the next chunk setData will send, advanced right after each send call returns.
     */
    private int currentGroup;
    private int totalGroup;

    // ✅ 构造函数
    public SyncSinaNews(Context context) {
        this.context = context;
    }

    // ✅ 获取单例
    public static synchronized SyncSinaNews getInstance(Context context) {
        if (instance == null) {
            instance = new SyncSinaNews(context);
        }
        return instance;
    }

    // ✅ 是否正在同步
    public boolean isRun() {
        return inSync;
    }

    /**
     * Setting this to false stops the chain, because the next success callback sees inSync false
     * and doesn't ask for another chunk.
     */
    public void setRun(boolean run) {
        inSync = run;
    }

    // ✅ 新闻响应结构
    public class FeedResponse {

        @SerializedName("data")
        private List<SinaNewsItem> data;

        /**
         * 获取解析后的新闻列表：按时间降序
         */
        public List<SinaNewsItem> getParsedNews() {
            // data is null when the JSON has no data key.
            if (data == null) {
                return Collections.emptyList();
            }

            for (SinaNewsItem item : data) {
                item.parseBrief();
            }

            // Sorts the backing list in place by ctime, newest first, and returns that same list.
            data.sort((a, b) -> Long.compare(b.getCtime(), a.getCtime()));
            return data;
        }

        /**
         * Gson fills title with the raw brief, and parseBrief then overwrites it, so getTitle
         * gives the split title only after getParsedNews has run.
         */
        public class SinaNewsItem {
            // 原始字段
            @SerializedName("id")
            private String id;

            @SerializedName("brief")
            private String title;  // 这里将作为临时字段，最终由 parseBrief() 决定

            /**
             * Epoch seconds as written by convertToFeedFormat, or 0 if the key is absent.
             */
            @SerializedName("ctime")
            private long ctime;

            // 新增字段
            private String content;  // 解析出来的内容部分

            /**
             * 从 brief 中拆分【标题】和内容
             */
            public void parseBrief() {
                if (title == null || title.isEmpty()) {
                    content = "";
                    title = "";
                    return;
                }

                // Non-greedy, so the match ends at the first closing 】 rather than spanning to a
                // later one.
                Pattern pattern = Pattern.compile("【(.*?)】");
                Matcher matcher = pattern.matcher(title);

                // For example, "【台风登陆】今天下午到达" gives the title "台风登陆" and the content "今天下午到达";
                // replaceFirst removes only that first bracketed part.
                if (matcher.find()) {
                    // 提取标题
                    title = matcher.group(1);
                    // 剩余部分为内容
                    content = matcher.replaceFirst("").trim();
                } else {
                    // 没有【】时，整个 brief 同时作为标题和内容
                    content = title;
                }
            }

            // Getter 方法
            public String getTitle() { return title; }
            public String getContent() { return content; }
            public long getCtime() { return ctime; }
            public String getId() { return id; }
        }
    }

    /**
     * ✅ 设置要同步的数据
     *
     * @param data 完整数据
     */
    public void sendCmd(final byte[] data) {
        // A null array leaves the previous chunk state and inSync untouched.
        if (data == null) {
            Log.d(TAG, "[setData] data == null");
            return;
        }
        // For example, 260 bytes gives group 1 and mod 50, while 420 bytes gives group 2 and mod
        // 0, so no remainder chunk is sent.
        group = data.length / 210;
        mod = data.length % 210;
        groupBs = new byte[210];
        groupModBs = new byte[mod];
        this.data = data;
        currentGroup = 0;
        setData();
    }

    /**
     * ✅ 分批发送数据
     */
    public void setData() {
        Log.d(TAG, "=============================================currentGroup=" + currentGroup + ",group=" + group);
        // Each call sends at most one chunk, and the next call comes from that chunk's success
        // callback, so chunks go out one after another.
        if (currentGroup < group) {
            // This branch is reached only when group is at least 1, so it sends the whole array
            // only when the array is exactly 210 bytes.
            if (data.length <= 210) { // 如果总长度较短
                Watch.getInstance().sendBmpCmd(data, new BleCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        Log.d(TAG, "==============================SyncReminder data.length <= maxMtuData");
                        if (o != null) {
                            // A result of 1 from the watch ends the sync without sending more
                            // chunks; any other value, or null, continues the chain.
                            int result = (Integer) o;
                            Log.d(TAG, "==============================result=" + result);
                            if (result == 1) {
                                inSync = false;
                                Log.d(TAG, "==============================0xEC result=1,inSync=" + inSync);
                                return;
                            }
                        }
                        Log.e(TAG, "=========================inSync=" + inSync);
                        if (inSync) {
                            setData();
                        }
                    }

                    @Override
                    public void onFailure(BleException exception) {
                        Log.d(TAG, "==============================0xEC exception=" + exception.getDescription());
                        // A failed send ends the sync, and nothing here retries the chunk.
                        inSync = false;
                    }
                });
                currentGroup++;
            } else {
                // 分批发送大块数据
                System.arraycopy(data, currentGroup * 210, groupBs, 0, groupBs.length);
                Log.e(TAG, "data group= " + BitUtil.parseByte2HexStr(groupBs));
                Watch.getInstance().sendBmpCmd(groupBs, new BleCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        Log.d(TAG, "==============================SyncReminder data.length > maxMtuData");
                        if (o != null) {
                            int result = (Integer) o;
                            Log.d(TAG, "==============================result=" + result);
                            if (result == 1) {
                                inSync = false;
                                Log.d(TAG, "==============================0xEC result=1,inSync=" + inSync);
                                return;
                            }
                        }
                        Log.e(TAG, "inSync=" + inSync);
                        if (inSync) {
                            setData();
                        }
                    }

                    @Override
                    public void onFailure(BleException exception) {
                        Log.d(TAG, "==============================0xEC exception=" + exception.getDescription());
                        inSync = false;
                    }
                });
                currentGroup++;
            }
        } else if (currentGroup == group) {
            if (mod != 0) {
                System.arraycopy(data, group * 210, groupModBs, 0, groupModBs.length);
                Log.e(TAG, "data1 group= " + BitUtil.parseByte2HexStr(groupModBs));
                Watch.getInstance().sendBmpCmd(groupModBs, new BleCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        Log.d(TAG, "==============================SyncReminder currentGroup == group");
                        if (o != null) {
                            int result = (Integer) o;
                            Log.d(TAG, "==============================result=" + result);
                            if (result == 1) {
                                inSync = false;
                                Log.d(TAG, "==============================0xEC result=1,inSync=" + inSync);
                                return;
                            }
                        }
                        Log.e(TAG, "inSync=" + inSync);
                        if (inSync) {
                            setData();
                        }
                    }

                    @Override
                    public void onFailure(BleException exception) {
                        Log.d(TAG, "==============================0xEC exception=" + exception.getDescription());
                        inSync = false;
                    }
                });
                currentGroup++;
            } else {
                // With no remainder, the last full chunk was the end of the data.
                inSync = false;
            }
        } else {
            Log.d(TAG, "=============================================currentGroup > group,inSync=false");
            // Reached when the final chunk's success callback calls setData once more, which ends
            // the sync.
            inSync = false;
        }
    }

    // 收到消息时结束同步状态
    Handler han = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Any message delivered to han, whatever its what, clears inSync on the main thread,
            // which stops the chain at the next acknowledgement.
            super.handleMessage(msg);
            Log.e(TAG, "handler inSync=" + inSync);
            if (inSync) {
                inSync = false;
            }
        }
    };
}
