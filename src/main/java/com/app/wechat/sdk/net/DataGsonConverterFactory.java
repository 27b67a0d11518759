/*
 * Gives Retrofit one shared Gson and, for each response type an endpoint declares, a converter
 * holding the Gson adapter of that full type, so the data of YCRespData<T> is read as its declared
 * T.
 */
package com.app.wechat.sdk.net;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Reads relay answers through DataGsonResponseBodyConverter, which opens their encrypted data.
 * Request bodies are built ready-made by RetrofitHelper.
 */
public final class DataGsonConverterFactory extends Converter.Factory {
    private final Gson gson;

    private DataGsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static DataGsonConverterFactory create() {
        return new DataGsonConverterFactory(new Gson());
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // TypeToken.get(type) keeps the generic arguments, for example
        // YCRespData<WeChatLoginQrCodeBean>, so the adapter builds that bean for data.
        return new DataGsonResponseBodyConverter<>(gson, gson.getAdapter(TypeToken.get(type)));
    }
}
