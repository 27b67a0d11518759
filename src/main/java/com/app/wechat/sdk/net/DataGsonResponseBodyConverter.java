/*
 * Turns a Retrofit response body into the target type through a Gson adapter, after quoting
 * numeric NewMsgId values so they stay exact text. A body with the capitalized
 * Code/Success/Message/Data envelope is parsed as it is. Otherwise the top-level object is rebuilt
 * from its code, message, flag and data keys. Here data is a string holding an RSA-wrapped AES key
 * and an AES ciphertext, and the decrypted result is spliced in as raw JSON. If that rebuild
 * throws for any reason, the preprocessed original text is parsed instead.
 */
package com.app.wechat.sdk.net;

import android.text.TextUtils;

import com.app.wechat.sdk.utils.AESUtils;
import com.app.wechat.sdk.utils.LogUtil;
import com.app.wechat.sdk.utils.RSAUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.io.StringReader;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * Retrofit的Gson解析器自定义
 */
final class DataGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    public DataGsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // string() reads the whole body into memory and closes it, so the body cannot be read a
        // second time.
        String responseStr = value.string();
        LogUtil.e("Response: "+responseStr);
        
        // 预处理JSON，将NewMsgId大数转换为字符串格式
        responseStr = preprocessLargeNumbers(responseStr);
        
        // This is a plain substring test: the four quoted capitalized keys only need to appear
        // somewhere in the text, at any depth, for decryption to be skipped.
        if (responseStr.contains("\"Code\"") && responseStr.contains("\"Success\"") &&
                responseStr.contains("\"Message\"") && responseStr.contains("\"Data\"")) {
            return adapter.fromJson(responseStr);
        }
        JsonReader jsonReader = gson.newJsonReader(new StringReader(responseStr));
        try {
            // The object is rebuilt by hand. A comma follows each kept field only while more names
            // remain, and keys other than the four handled ones add nothing.
            StringBuilder dataStr =new StringBuilder("{");
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                String key = jsonReader.nextName();
                if ("data".equals(key)) {
                    String data = null;
                    if (jsonReader.peek() == JsonToken.NULL) {
                        jsonReader.skipValue();
                        data="";
                    } else {
                        data = jsonReader.nextString();
                    }
                    LogUtil.d(key +":"+ data);
                    // For null or empty data, no entry is written and the builder's last character
                    // is deleted. For example, {"code":0,"data":null,"message":"ok"} goes from
                    // {"code":0, back to {"code":0, and the hasNext check re-adds the comma,
                    // ending as {"code":0,"message":"ok"}.
                    if(TextUtils.isEmpty(data)){
                        dataStr.replace(dataStr.length()-1,dataStr.length(),"");
                    }else {
                        JsonObject jsonObject = new Gson().fromJson(data, JsonObject.class);
                        // data must parse as an object with string fields responStr1 (the
                        // RSA-wrapped key) and responStr2 (the ciphertext). A missing field throws
                        // and sends control to the fallback parse.
                        String responStr2 = jsonObject.get("responStr2").getAsString();
                        String decrypted = AESUtils.decrypt(responStr2, RSAUtils.decryptKey(jsonObject.get("responStr1").getAsString()));
                        LogUtil.d("decodeDataStr:>>>>" + decrypted);
                        // 数据预处理已经在convert方法开始时完成
                        dataStr.append("\"data\":" + decrypted);
                    }

                } else if ("code".equals(key)) {
                    dataStr.append("\"code\":" + jsonReader.nextInt());
                } else if ("message".equals(key)) {
                    dataStr.append("\"message\":\"" + jsonReader.nextString() + "\"");
                } else if ("flag".equals(key)) {
                    dataStr.append("\"flag\":" + jsonReader.nextBoolean());
                } else {
                    jsonReader.skipValue();
                    // continue skips the separator step, so an ignored key adds no comma.
                    continue;
                }
                if (jsonReader.hasNext()) {
                    dataStr.append(",");
                }
            }
            // This strips the trailing comma left when the last key was an ignored one. For
            // example, {"code":0,"extra":1} has built {"code":0, by this point.
            if (dataStr.charAt(dataStr.length() - 1) == ',') dataStr.setLength(dataStr.length() - 1);
            dataStr.append("}");
            LogUtil.d("dataStr:>>>>" + dataStr.toString());
            return adapter.fromJson(dataStr.toString());
        } catch (Exception e) {
            e.printStackTrace();
            // 直接解析预处理后的原始数据
            return adapter.fromJson(responseStr);
        } finally {
            jsonReader.close();
        }
    }
    
    /**
     * 预处理JSON字符串，特别是处理可能超出Long范围的大数
     */
    private String preprocessLargeNumbers(String json) {
        if (json == null || json.isEmpty()) {
            return json;
        }
        
        // Only an unquoted, non-negative number after a NewMsgId key matches. Values already in
        // quotes, or with a leading minus, stay as they are.
        try {
            // 处理NewMsgId字段
            Pattern pattern = Pattern.compile("\"NewMsgId\"\\s*:\\s*([0-9]+(?:\\.[0-9]+)?(?:[eE][+-]?[0-9]+)?)");
            Matcher matcher = pattern.matcher(json);
            StringBuffer sb = new StringBuffer();
            
            while (matcher.find()) {
                String numStr = matcher.group(1);
                // 检查是否是科学计数法表示
                if (numStr.contains("E") || numStr.contains("e")) {
                    try {
                        // Exponent form is expanded exactly and any fraction is truncated, so
                        // 1.5E3 becomes the quoted text "1500".
                        BigDecimal decimal = new BigDecimal(numStr);
                        BigInteger bigInteger = decimal.toBigInteger();
                        matcher.appendReplacement(sb, "\"NewMsgId\": \"" + bigInteger.toString() + "\"");
                    } catch (Exception e) {
                        matcher.appendReplacement(sb, matcher.group(0));
                    }
                } 
                // 检查小数
                else if (numStr.contains(".")) {
                    try {
                        // A plain decimal also loses its fraction, so 42.9 becomes "42".
                        BigDecimal decimal = new BigDecimal(numStr);
                        BigInteger bigInteger = decimal.toBigInteger();
                        matcher.appendReplacement(sb, "\"NewMsgId\": \"" + bigInteger.toString() + "\"");
                    } catch (Exception e) {
                        matcher.appendReplacement(sb, matcher.group(0));
                    }
                } else {
                    // 对于整数，直接转换为字符串表示
                    matcher.appendReplacement(sb, "\"NewMsgId\": \"" + numStr + "\"");
                }
            }
            matcher.appendTail(sb);
            String result = sb.toString();
            
            // 如果有变化，记录日志
            if (!result.equals(json)) {
                LogUtil.e("DataGsonConverter: JSON预处理完成，NewMsgId已转换为字符串格式");
            }
            
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the original text is returned, leaving NewMsgId numeric.
            return json;
        }
    }
}
