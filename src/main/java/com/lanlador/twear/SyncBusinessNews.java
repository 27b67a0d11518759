/*
 * Fetches a news feed over HTTP, packs each item into a binary record, and streams the bytes to
 * the watch in 210-byte chunks. sendNews parses the JSON through FeedResponse, which splits each
 * brief into title and content and sorts the list newest first. It then builds a padded header
 * chunk followed by the concatenated NewsItem records. sendCmd stores the bytes and chunk counts
 * in fields, and setData sends one chunk per call, calling itself again from each success
 * callback. The shared inSync flag gates that chain, and any path that clears it stops sending
 * before the next chunk.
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
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SyncBusinessNews {
    private static SyncBusinessNews instance;
    private static final String TAG = "SyncBusinessNews";
    private Context context;

    /**
     * True while a transfer runs; success callbacks send the next chunk only while it is set, and
     * a device result of 1, a send failure, the handler, setRun(false) or running past the last
     * chunk clears it.
     */
    private boolean inSync = false;
    private byte[] data;
    private int group;  //总包，每包最大210字节
    private int mod;  //余数，最后一包所含字节数
    private byte[] groupBs; //存一组数据（210字节）
    private byte[] groupModBs; //存最后一包数据
    private int currentGroup; //放到第几包
    private int totalGroup; //打包后的分组数

    public void getBusinessNewsResponseData() {
        // The query starts on a new thread; on success the response's string form is passed to
        // sendNews.
        new Thread(() -> {
            HttpService.getInstance().getBusinessNewsQuery(new OnResultCallBack() {
                @Override
                public void onResult(boolean b, Object o) {
                    Log.d(TAG, "HTTP Result: " + b);
                    if (b && o != null) {
                        String resultStr = o.toString();
                        Log.d(TAG, "=========================resultStr=" + resultStr);
                        sendNews(resultStr);
                    } else {
                        Log.e(TAG, "请求失败或返回空数据");
                    }
                }
            });
        }).start();
    }

    public void sendNews(String resultStr) {
        // getParsedNews splits each brief and sorts newest first, so the index i below is the
        // item's rank by time.
        FeedResponse feedResponse = new Gson().fromJson(resultStr, FeedResponse.class);
        List<FeedResponse.SinaNewsItem> newsItems = feedResponse.getParsedNews();
        // 生成字节数组
        List<SyncBusinessNews.NewsItem> allNews = new ArrayList<>();
        for (int i = 0; i < newsItems.size(); i++) {
            FeedResponse.SinaNewsItem news = newsItems.get(i);
            try {
                // 假设时间戳是秒级时间戳
                long timestampMillis = news.getCtime() * 1000L; // 转换为毫秒
                Date date = new Date(timestampMillis);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                // 解析年月日时分秒
                int year = calendar.get(Calendar.YEAR) - 2000;
                int month = calendar.get(Calendar.MONTH) + 1; // 月份从0开始，需要+1
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                int second = calendar.get(Calendar.SECOND);

                // The appended NUL adds one UTF-16 char (two zero bytes) to each string and is
                // counted in its length; the number is the index i, so an item that fails above
                // leaves a gap in numbering.
                SyncBusinessNews.NewsItem newsItem = new SyncBusinessNews.NewsItem(
                        i, year, month, day, hour, minute, second,
                        news.getTitle() + "\0",
                        news.getContent() + "\0"
                );

                allNews.add(newsItem);
            } catch (Exception e) {
                Log.e(TAG, "解析时间失败: " + news.getCtime(), e);
            }
            Log.d(TAG, "时间戳: " + news.getCtime() + ", 标题: " + news.getTitle() + ", 内容: " + news.getContent());
        }
        if (allNews.isEmpty()) {
            Log.w(TAG, "没有可发送的新闻数据");
            return;
        }
        // The first chunk holds a 13-byte header plus 5 + 4n bytes, so at most 48 items (the newest) are sent.
        int maxNews = (210 - 13 - 5) / 4;
        // With 60 parsed items, indices 0 to 47 are kept and 12 are dropped.
        if (allNews.size() > maxNews) {
            allNews = allNews.subList(0, maxNews);
        }

        // 计算文章内容总长度
        int contentLength = calculateContentLength(allNews);
        // 准备第一包 (5 + newsCount * 4 字节)
        ByteBuffer firstPacket = ByteBuffer.allocate(5 + allNews.size() * 4);
        // 新闻条数 (1字节)
        firstPacket.order(ByteOrder.LITTLE_ENDIAN);
        // The buffer is sized exactly, e.g. 3 items give 5 + 12 = 17 bytes: count byte, 4-byte
        // total content length, then a title and content length pair per item.
        firstPacket.put((byte) allNews.size());
        // 切换为大端写入多字节字段
        ByteOrder originalOrder = firstPacket.order();
        // Only the multi-byte header fields are big-endian; the record text itself is UTF-16LE.
        firstPacket.order(ByteOrder.BIG_ENDIAN);
        // 文章内容总长度 (4字节，大端)
        firstPacket.putInt(contentLength);
        // 写入每条新闻的标题和内容长度
        for (SyncBusinessNews.NewsItem news : allNews) {
            // 标题长度 (2字节，大端)
            firstPacket.putShort((short) news.titleLength);
            // 内容长度 (2字节，大端)
            firstPacket.putShort((short) news.contentLength);
        }
        // 恢复为原来的字节序 (小端)
        firstPacket.order(originalOrder);

        byte[] firstPacketBytes = firstPacket.array();
        BleCmd.getL1andL2Byte((byte) 0x02, (byte) 0x79, null, 0, 1, 1);
        // Only the first 13 bytes of this command prefix are copied into the first chunk.
        byte[] dataL1andL2 = BleCmd.getL1andL2Byte((byte) 0x02, (byte) 0x79, null, 0, 1, 1);
        int unitLen = 210;
        // The first chunk is always a full 210 bytes: prefix, header at offset 13, then zero
        // padding, e.g. 3 items fill 13 + 17 = 30 bytes and leave 180 zeros, so the records start
        // at offset 210.
        byte[] data1 = new byte[unitLen];
        System.arraycopy(dataL1andL2, 0, data1, 0, 13);
        System.arraycopy(firstPacketBytes, 0, data1, 13, firstPacketBytes.length);

        // 准备第二包 (所有新闻的标题和内容拼接)
        ByteBuffer contentBuffer = ByteBuffer.allocate(contentLength);
        contentBuffer.order(ByteOrder.LITTLE_ENDIAN);
        for (SyncBusinessNews.NewsItem news : allNews) {
            contentBuffer.put(news.getBytes());
        }

        // 组合所有包
        byte[] contentBytes = contentBuffer.array();
        int totalLength = data1.length + contentBytes.length;
        byte[] result = new byte[totalLength];
        System.arraycopy(data1, 0, result, 0, data1.length);
        System.arraycopy(contentBytes, 0, result, data1.length, contentBytes.length);
        // Must be set before sendCmd, because the success callbacks continue the chain only while
        // it is true.
        inSync = true;
        // Ceiling of totalLength / 210, e.g. 710 bytes give 3 + 1 = 4 chunks; it is only logged,
        // since sendCmd derives its own counts.
        totalGroup = totalLength / 210 + (totalLength % 210 == 0 ? 0 : 1);
        sendCmd(result);

        Log.d(TAG, "打包完成，共 " + allNews.size() + " 条新闻");
        Log.d(TAG, "总字节数: " + totalLength + ", 分组数: " + totalGroup);
        Log.d(TAG, "Hex 数据预览: " + BitUtil.parseByte2HexStr(result).substring(0, Math.min(128, BitUtil.parseByte2HexStr(result).length())));
    }
    // 计算文章内容总长度
    private int calculateContentLength(List<NewsItem> allNews) {
        // Sums the cached record sizes, so contentBuffer in sendNews is filled exactly by the same
        // arrays.
        int totalLength = 0;
        for (NewsItem news : allNews) {
            totalLength += news.getBytes().length;
        }
        return totalLength;
    }

    // 新闻项数据模型
    private static class NewsItem {
        /**
         * Every numeric field is later cast to one byte, so only values 0 to 255 keep their bits.
         */
        private final int number;
        private final int year;
        private final int month;
        private final int day;
        private final int hour;
        private final int minute;
        private final int second;
        private final String title;
        private final String content;
        private final int titleLength;
        private final int contentLength;
        private final byte[] bytes;

        NewsItem(int number, int year, int month, int day, int hour, int minute, int second,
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
            // String.length counts UTF-16 code units, so doubling it equals the UTF-16LE byte
            // length written by generateBytes.
            this.titleLength = title.length() * 2;
            this.contentLength = content.length() * 2;
            // Built once from the final fields and reused by both the length sum and the content
            // buffer.
            this.bytes = generateBytes();
        }

        private byte[] generateBytes() {
            byte[] titleBytes = title.getBytes(StandardCharsets.UTF_16LE);
            byte[] contentBytes = content.getBytes(StandardCharsets.UTF_16LE);
            // Example: title AB plus NUL (3 chars) and content C plus NUL (2 chars) give 7 + 6 + 4
            // = 17 bytes.
            ByteBuffer buffer = ByteBuffer.allocate(7 + titleBytes.length + contentBytes.length);

            buffer.put((byte) number); // 序号 (1 byte)
            buffer.put((byte) year);   // 年 (1 byte)
            buffer.put((byte) month);  // 月 (1 byte)
            buffer.put((byte) day);    // 日 (1 byte)
            buffer.put((byte) hour);   // 时 (1 byte)
            buffer.put((byte) minute); // 分 (1 byte)
            buffer.put((byte) second); // 秒 (1 byte)
            buffer.put(titleBytes);    // 标题 (变长)
            buffer.put(contentBytes);  // 内容 (变长)

            return buffer.array();
        }

        public byte[] getBytes() {
            return bytes;
        }
    }

    /**
     * Gson maps only the data array; title and content are filled later by parseBrief.
     */
    public class FeedResponse {
        @SerializedName("data")
        private List<SinaNewsItem> data;

        // 获取解析后的新闻列表
        public List<SinaNewsItem> getParsedNews() {
            // The empty list makes sendNews return early without sending.
            if (data == null) {
                return Collections.emptyList();
            }

            // 解析并构建新闻对象
            for (SinaNewsItem item : data) {
                // The list returned is the same one, parsed and then sorted in place by ctime
                // descending.
                item.parseBrief();
            }

            // 按时间降序排序（最新的在前面）
            Collections.sort(data, (a, b) -> Long.compare(b.getCtime(), a.getCtime()));
            return data;
        }

        public class SinaNewsItem {
            @SerializedName("id")
            private String id;

            @SerializedName("ctime")
            private long ctime;

            @SerializedName("brief")
            private String brief;

            private String title;
            private String content;

            public void parseBrief() {
                // Empty strings still become records, since sendNews appends a NUL to each.
                if (brief == null || brief.isEmpty()) {
                    title = "";
                    content = "";
                    return;
                }

                // 使用正则表达式解析【标题】和内容
                Pattern pattern = Pattern.compile("【(.*?)】");
                Matcher matcher = pattern.matcher(brief);

                // The lazy group stops at the first closing bracket, e.g. "【Rates】 Bank holds"
                // gives title Rates, and replaceFirst plus trim leave content Bank holds.
                if (matcher.find()) {
                    title = matcher.group(1);
                    // 替换第一个【标题】部分，保留其余内容
                    content = matcher.replaceFirst("").trim();
                } else {
                    // 没有找到标题格式，整个brief作为标题和内容
                    title = brief;
                    content = brief;
                }
            }

            public String getTitle() { return title; }
            public String getContent() { return content; }
            public long getCtime() { return ctime; }
        }
    }

    //收到消息时结束同步
    Handler han = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.e(TAG, "handler inSync=" + inSync);
            // A chunk already handed to the watch is not cancelled; only the next send from its
            // success callback is stopped.
            if (inSync) {
                inSync = false;
            }
        }
    };

    public SyncBusinessNews(Context context) {
        this.context = context;
    }

    /**
     * The Context from the first call is kept; later arguments are ignored.
     */
    public static synchronized SyncBusinessNews getInstance(Context context) {
        if (instance == null) {
            instance = new SyncBusinessNews(context);
        }
        return instance;
    }

    public boolean isRun() {
        return inSync;
    }

    public void setRun(boolean run) {
        inSync = run;
    }

    /**
     * E.g. 710 bytes give group 3 full chunks and mod 80 bytes; the index resets to 0 and the
     * first chunk is sent at once.
     */
    public void sendCmd(byte[] data) {
        if (data == null) {
            Log.d(TAG, "[setData] data == null");
            return;
        }

        group = data.length / 210;
        mod = data.length % 210;
        // groupBs is one buffer overwritten for every full chunk; groupModBs is empty when mod is
        // 0.
        groupBs = new byte[210];
        groupModBs = new byte[mod];
        this.data = data;
        currentGroup = 0; //第一包,累加
        setData();
    }

    /**
     * Sends the chunk at currentGroup and advances the index right after issuing the send, so the
     * call from its success callback picks the next chunk. For 710 bytes, calls 0 to 2 send
     * offsets 0, 210 and 420, call 3 sends 80 bytes from 630, and call 4 clears inSync.
     */
    public void setData() {
        Log.d(TAG, "=============================================currentGroup="+currentGroup+",group="+group);
        if (currentGroup < group) {
            // currentGroup < group needs group of at least 1, so this branch runs only when data
            // is exactly 210 bytes, sent whole.
            if (data.length <= 210) {
                Watch.getInstance().sendBmpCmd(data, new BleCallback() {
                    @Override
                    public void onSuccess(Object obj) {
                        Log.d(TAG, "==============================SyncReminder data.length <= maxMtuData");
                        if (obj != null) {
                            int result = (int) obj;
                            Log.d(TAG, "==============================result=" + result);
                            // A result of 1 ends the transfer here, even if chunks remain.
                            if (result == 1) {
                                //正常结束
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
                        // A failure ends the transfer; nothing is retried.
                        inSync = false;
                    }
                });
                currentGroup++;
            } else {
                // Chunk n is copied from offset n * 210, e.g. chunk 2 covers bytes 420 to 629.
                System.arraycopy(data, currentGroup * 210, groupBs, 0, groupBs.length);
                Log.e(TAG, "data group= " + BitUtil.parseByte2HexStr(groupBs));
                Watch.getInstance().sendBmpCmd(groupBs, new BleCallback() {
                    @Override
                    public void onSuccess(Object obj) {
                        Log.d(TAG, "==============================SyncReminder data.length > maxMtuData");
                        if (obj != null) {
                            int result = (int) obj;
                            Log.d(TAG, "==============================result=" + result);
                            if (result == 1) {
                                //正常结束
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
            // An exact multiple of 210 has no partial chunk, so reaching this index ends the
            // transfer.
            if (mod != 0) {
                System.arraycopy(data, group * 210, groupModBs, 0, groupModBs.length);
                Log.e(TAG, "data1 group= " + BitUtil.parseByte2HexStr(groupModBs));
                Watch.getInstance().sendBmpCmd(groupModBs, new BleCallback() {
                    @Override
                    public void onSuccess(Object obj) {
                        Log.d(TAG, "==============================SyncReminder currentGroup == group");
                        if (obj != null) {
                            int result = (int) obj;
                            Log.d(TAG, "==============================result=" + result);
                            if (result == 1) {
                                //正常结束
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
                // currentGroup now exceeds group, so the next call falls through to the final
                // branch.
                currentGroup++;
            } else {
                inSync = false;
            }
        } else {
            Log.d(TAG, "=============================================currentGroup > group,inSync=false");
            inSync = false;
        }
    }


}
