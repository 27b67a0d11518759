/*
 * String helpers for chat message text. They split a line at its first colon, strip square
 * brackets, and pack a Map into compact JSON, either plain or with quotes and backslashes escaped
 * for embedding in another string. They also pull a brace-delimited span out of a response and map
 * quick-reply codes 0 to 7 to fixed phrases.
 */
package com.app.wechat.sdk.utils.wechat;

import android.text.TextUtils;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class WeChatMessageFilter {
    public static final String WECHAT_MESSAGE_IMAGE_TEXT = "[图片]";
    public static final String WECHAT_MESSAGE_VIDEO_TEXT = "[视频]";
    public static final String WECHAT_MESSAGE_VOICE_TEXT = "[语音消息]";
    public static String getBeforeColon(String str) {
        if (str == null || str.isEmpty()) {
            return "";
        }
        // Only the first ASCII colon counts: "a: b: c" gives "a" here and "b: c" from
        // getAfterColon, and a full-width ： is not treated as a separator.
        int index = str.indexOf(":");
        if (index == -1) {
            return str.trim();
        }
        return str.substring(0, index).trim();
    }

    public static String getAfterColon(String str) {
        if (str == null || str.isEmpty()) {
            return "";
        }
        int index = str.indexOf(":");
        // Without a colon the result is empty, unlike getBeforeColon, which returns the whole
        // trimmed string.
        if (index == -1 || index == str.length() - 1) {
            return "";
        }
        return str.substring(index + 1).trim();
    }

    public static String removeBrackets(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        // Removes every [ and ] anywhere in the text: "[微笑]" becomes "微笑", and
        // removeBracketsAndAddPng gives "微笑.png".
        return text.replaceAll("[\\[\\]]", "");
    }

    public static String removeBracketsAndAddPng(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        return removeBrackets(text) + ".png";
    }

    /**
     * 将Map封装为无换行的JSON字符串
     * @param paramsMap 参数Map
     * @return 压缩后的JSON字符串
     */
    public static String getPackParams(Map<String, Object> paramsMap) {
        try {
            JSONObject jsonObject = new JSONObject();
            for (Map.Entry<String, Object> entry : paramsMap.entrySet()) {
                // A null map throws inside the try and yields "{}". With JSONObject.put, a null
                // value drops that key, and a NaN or infinite double throws, which also yields
                // "{}".
                jsonObject.put(entry.getKey(), entry.getValue());
            }
            // 注意：org.json.JSONObject的toString()默认不会添加换行缩进
            return jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "{}";
        }
    }

    public static String extractJson(String response) {
        if (response == null || response.isEmpty()) {
            return null;
        }
        // 查找 { 和 } 之间的内容
        Pattern pattern = Pattern.compile("\\{.*\\}");
        Matcher matcher = pattern.matcher(response);
        if (matcher.find()) {
            return matcher.group();
        }
        return null;
    }
    public static String packParamsWithEscapedJSON(Map<String, Object> paramsMap) {
        try {
            // Backslashes must be doubled before quotes are escaped, because the reverse order
            // would double the backslash just placed before each quote. Example: {"a":"x"} comes
            // out as {\"a\":\"x\"}.
            JSONObject jsonObject = new JSONObject(paramsMap);
            // Backslashes already in the JSON are doubled first, then double quotes are escaped.
            String json = jsonObject.toString();
            // 转义双引号
            return json.replace("\\", "\\\\").replace("\"", "\\\"");
        } catch (Exception e) {
            e.printStackTrace();
            return "{}";
        }
    }

    public static String getTextWeChatMessageByType(int type){
        // Codes 0 to 3 give Chinese phrases and 4 to 7 their English counterparts; any other code
        // returns null.
        switch (type){
            case 0:
                return "好的";
            case 1:
                return "我在路上";
            case 2:
                return "我现在忙，过会儿再聊";
            case 3:
                return "我到了";
            case 4:
                return "OK";
            case 5:
                return "I'm on the way";
            case 6:
                return "Got it! Talk to you later";
            case 7:
                return "I am here";
            default:
                return null;
        }
    }
}
