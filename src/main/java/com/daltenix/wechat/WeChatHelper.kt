/*
 * Gives the app one shared entry point for WeChat login, messaging, media transfer, Nats
 * connection and device checks, and passes each call to AppEnv.instance with its callbacks
 * unchanged. The only state it keeps is macOfInit. initCore normalizes that MAC and stores it on
 * AppEnv before it forwards the init request. Results come back through the caller's lambdas, not
 * return values. The one exception is setEnvironment, which returns the helper so calls can be
 * chained.
 */
package com.daltenix.wechat

import android.app.Application
import android.content.Context
import com.app.wechat.sdk.bean.WeChatLoginBean
import com.app.wechat.sdk.bean.WeChatLoginQrCodeBean
import com.app.wechat.sdk.bean.WeChatPersonalBean
import com.app.wechat.sdk.bean.WeChatSendMessageBean
import com.daltenix.wechat.exts.log
import com.daltenix.wechat.model.InitBody
import com.daltenix.wechat.model.WeChatMessage
import java.io.File

class WeChatHelper private constructor() {

    companion object {
        /**
         * Lazily reads the object built inside InstanceHolder, so every caller shares one helper.
         * The private constructor stops any other code from creating a second instance. get()
         * returns this same instance.
         */
        val instance by lazy { InstanceHolder.getInstance() }

        fun get() = instance
    }

    private object InstanceHolder {
        private val helper = WeChatHelper()

        fun getInstance(): WeChatHelper {
            return helper
        }
    }

    /**
     * The MAC from the most recent initCore call, with colons removed and letters in upper case.
     * It is null when the body carried no MAC.
     */
    private var macOfInit: String? = null

    /**
     * Returns this, so a call such as get().setEnvironment(true).initWXService(app) works as a
     * chain.
     */
    fun setEnvironment(isDebug: Boolean): WeChatHelper {
        AppEnv.instance.setEnvironment(isDebug)
        return this
    }

    fun initWXService(application: Application) {
        AppEnv.instance.initWXService(application)
    }

    /**
     * 建立 Nats 连接
     */
    fun initNatsConnection(context: Context) {
        AppEnv.instance.initNatsConnection(context)
    }

    /**
     * 断开 Nats 链接
     */
    fun disconnectNats() {
        AppEnv.instance.disconnectNats()
    }


    /**
     * 微信端初始化
     */
    private fun initCoreByService(
        body: InitBody,
        onError: (Int, String) -> Unit,
        onSuccess: () -> Unit
    ) {
        AppEnv.instance.initCore(body, onError, onSuccess)
    }

    /**
     * 请求登录二维码
     */
    fun getLoginQrCode(
        regionCode: String,
        serverType: String,
        autoCheck: Boolean = false,
        qrCodeBeanCallback: (WeChatLoginQrCodeBean) -> Unit,
        qrCheckBeanCallback: (WeChatLoginBean, Int) -> Unit
    ) {
        // autoCheck defaults to false when the caller omits it. The code callback and the check
        // callback are handed to AppEnv as given.
        AppEnv.instance.getLoginQrCode(regionCode, serverType, autoCheck, qrCodeBeanCallback, qrCheckBeanCallback)
    }

    /**
     * 退出微信账号
     */
    fun logoutWeChat(logoutCallback: (Boolean) -> Unit) {
        AppEnv.instance.logoutWeChat(logoutCallback)
    }

    /**
     * 检查微信是否在线
     */
    fun checkWechatOnline(isOnlineCallback: (Boolean) -> Unit) {
        AppEnv.instance.checkWechatOnline {
            // Logs the boolean first, then passes the same value to the caller.
            it.toString().log()
            isOnlineCallback.invoke(it)
        }
    }

    /**
     * 验证设备是否已经请求过
     */
    fun deviceAuthorize(
        context: Context,
        mac: String,
        deviceAuthorizedcallback: (Boolean) -> Unit
    ) {
        AppEnv.instance.deviceAuthorize(context, mac, deviceAuthorizedcallback)
    }

    /**
     * 获取用户信息
     */
    fun getLoginInfo(
        userInfoCallback: (WeChatPersonalBean) -> Unit
    ) {
        AppEnv.instance.getLoginInfo(userInfoCallback)
    }


    /**
     * 请求初始化
     */
    fun initCore(body: InitBody, onError: (Int, String) -> Unit, onSuccess: () -> Unit) {
        // For example, "aa:bb:cc:dd:ee:ff" becomes "AABBCCDDEEFF". setMac runs before the init
        // request is forwarded, so AppEnv already holds this value, or null, when its initCore
        // starts.
        macOfInit = body.mac?.replace(":", "")?.uppercase()
        AppEnv.instance.setMac(macOfInit)
        initCoreByService(body, onError, onSuccess)
    }

    /**
     *  设置信息的监听
     */
    fun addMessageListener(messageListener: (List<WeChatMessage>) -> Unit) {
        AppEnv.instance.addMessageListener(messageListener)
    }

    /**
     * 下载语音文件
     */
    fun downloadAudioByWechatMessage(
        context: Context,
        msg: WeChatMessage,
        onFailure: (Throwable) -> Unit = {},
        onSuccess: (String) -> Unit
    ) {
        // onFailure defaults to an empty lambda, so a caller that leaves it out gets no report
        // when the download fails.
        AppEnv.instance.downloadAudioByWechatMessage(context, msg, onFailure, onSuccess)
    }

    /**
     * 发送语音
     */
    fun postWeChatVoice(
        file: File,
        duration: Int,
        toWxId: String,
        callback: (String?) -> Unit
    ) {
        AppEnv.instance.postWeChatVoice(file, duration, toWxId, callback)
    }

    fun checkWeChatRenewal(context: Context, isOnlineCallback: (Boolean) -> Unit) {
        AppEnv.instance.checkWeChatRenewal(context, isOnlineCallback)
    }

    fun removeMessageListener() {
        AppEnv.instance.removeMessageListener()

    }


    fun postWeChatText(text: String, toWxId: String, callback: (String?) -> Unit) {
        AppEnv.instance.postWeChatText(text, toWxId, callback)
    }


    fun postWeChatPicture(
        fileName: String,
        type: Int,
        toWxId: String,
        callback: (WeChatSendMessageBean) -> Unit
    ) {
        AppEnv.instance.postWeChatPicture(fileName, type, toWxId, callback)
    }

}
