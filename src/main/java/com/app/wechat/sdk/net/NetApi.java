/*
 * Declares the relay calls as Retrofit endpoints, each answering with an RxJava Observable of
 * YCRespData whose data type is the bean of that call. Apart from device/authorized, every path
 * starts with the channel segment, so one interface serves both channels. The JSON calls take a
 * single encrypted body; the image and voice calls are multipart and carry the envelope as a part
 * named data beside the file part.
 */
package com.app.wechat.sdk.net;

import com.app.wechat.sdk.bean.DeviceAuthorizedBean;
import com.app.wechat.sdk.bean.ImUserBean;
import com.app.wechat.sdk.bean.WeChatDownloadMessageBean;
import com.app.wechat.sdk.bean.WeChatLoginBean;
import com.app.wechat.sdk.bean.WeChatLoginQrCodeBean;
import com.app.wechat.sdk.bean.WeChatPersonalBean;
import com.app.wechat.sdk.bean.WeChatSendMessageBean;
import com.app.wechat.sdk.net.netbean.YCRespData;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

/**
 * The relay's endpoints. Every body is the encrypted envelope RetrofitHelper builds; type is the
 * relay channel ("gewe" or "gssdWeChat").
 */
public interface NetApi {

    /**
     * Has no channel segment; the replyType in its answer is what selects the channel for the
     * other paths.
     */
    @POST("device/authorized")
    Observable<YCRespData<DeviceAuthorizedBean>> deviceAuthorized(@Body RequestBody body);

    @POST("{type}/im/userRegister")
    Observable<YCRespData<ImUserBean>> deviceImUserRegister(@Body RequestBody body, @Path("type") String type);

    @POST("{type}/login/checkLogin")
    Observable<YCRespData<WeChatLoginBean>> deviceWxCheckLogin(@Body RequestBody body, @Path("type") String type);

    /**
     * The answer's data is only a string, so the outcome has to be read from code and that string.
     */
    @POST("{type}/login/checkOnline")
    Observable<YCRespData<String>> deviceWxCheckOnline(@Body RequestBody body, @Path("type") String type);

    @POST("{type}/message/downloadVoice")
    Observable<YCRespData<WeChatDownloadMessageBean>> deviceWxDownloadVoice(@Body RequestBody body, @Path("type") String type);

    @POST("{type}/login/getLoginQrCode")
    Observable<YCRespData<WeChatLoginQrCodeBean>> deviceWxGetLoginCode(@Body RequestBody body, @Path("type") String type);

    @POST("{type}/login/logout")
    Observable<YCRespData<String>> deviceWxLoginOut(@Body RequestBody body, @Path("type") String type);

    @POST("{type}/personal/getProfile")
    Observable<YCRespData<WeChatPersonalBean>> deviceWxPersonal(@Body RequestBody body, @Path("type") String type);

    @POST("{type}/contacts/getDetailInfo")
    Observable<YCRespData<String>> deviceWxQueryContactsInfo(@Body RequestBody body, @Path("type") String type);

    @POST("{type}/login/renewal")
    Observable<YCRespData<String>> deviceWxRenewal(@Body RequestBody body, @Path("type") String type);

    @POST("{type}/message/postText")
    Observable<YCRespData<WeChatSendMessageBean>> deviceWxSendTextAndEmojiInfo(@Body RequestBody body, @Path("type") String type);

    @Multipart
    @POST("{type}/message/postImage")
    Observable<YCRespData<WeChatSendMessageBean>> deviceWxSendImageInfo(@Path("type") String type, @Part("data") RequestBody data, @Part MultipartBody.Part file);

    @Multipart
    @POST("{type}/message/postVoice")
    Observable<YCRespData<WeChatSendMessageBean>> deviceWxSendVoiceInfo(@Path("type") String type, @Part("data") RequestBody data, @Part MultipartBody.Part file);
}
