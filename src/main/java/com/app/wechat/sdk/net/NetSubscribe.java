/*
 * Base RxJava observer for network calls. It logs subscription and completion and turns a failure
 * into a readable message kept in a private field. onNext is a no-op, so results are dropped
 * unless a subclass overrides it.
 */
package com.app.wechat.sdk.net;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;

import retrofit2.HttpException;

public abstract class NetSubscribe<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
        Log.e("NetSubscribe","onSubscribe  d="+d);
    }

    @Override
    public void onNext(T t) {

    }

    @Override
    public void onComplete() {
        Log.e("NetSubscribe","onComplete");
    }

    private Context mContext;
    private String errorMsg;
    public NetSubscribe(Context ctx) {
        mContext = ctx;
    }

    @Override
    public void onError(Throwable e) {
        // IOException and NumberFormatException leave errorMsg unchanged. For HTTP errors, the
        // response's status message is the default, and it is replaced by a fixed description for
        // 400, 401, 403, 404, 405, 500, 501 and 504.
        if (e instanceof IOException) {

        } else if (e instanceof HttpException) {     //   HTTP错误
            errorMsg = ((HttpException) e).response().message();
            switch (((HttpException) e).response().code()) {
                case 400:
                    errorMsg = "请求无效";
                    break;
                case 401:
                    errorMsg = "未授权";
                    break;
                case 403:
                    errorMsg = "禁止访问";
                    break;
                case 404:
                    errorMsg = "无法找到文件";
                    break;
                case 405:
                    errorMsg = "资源被禁止";
                    break;
                case 500:
                    errorMsg = "服务器异常";
                    break;
                case 501:
                    errorMsg = "错误网关";
                    break;
                case 504:
                    errorMsg = "网关超时";
                    break;
                default:
                    break;
            }
        } else if (e instanceof NumberFormatException) {

        } else {
            // Any other error uses its own message, or a fixed unknown-error text when that
            // message is null or empty.
            errorMsg = TextUtils.isEmpty(e.getMessage()) ? "未知错误" : e.getMessage();
        }
    }
}
