/*
 * Connects the app to the WeChatHelper library for a paired device: it starts the service and core
 * with the device MAC, authorises the device, gets a login QR code or a slider-verification page,
 * passes on incoming chat messages, and sends text, voice and logout requests. Every result goes
 * back through the one weChatCallback, and each call uses a safe call, so events are dropped while
 * no callback is registered. The expected order is initWXService first, because it sets
 * localContext for later foreground checks and activity launches. Then startInit, which chains to
 * startAuthDevice and checkDeviceOnline. After that come getLoginQrCode, addMessageListener and
 * the send or exit calls, all on the instance shared through getInstance.
 */
package com.lanlador.twear

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import com.daltenix.wechat.WeChatHelper
import com.daltenix.wechat.model.InitBody
import com.daltenix.wechat.model.MessageType
import com.daltenix.wechat.model.QRResult
import com.daltenix.wechat.model.WeChatMessage
import com.daltenix.wechat.utils.AudioUtils
import com.app.wechat.sdk.utils.SpMap
import com.app.wechat.sdk.utils.wechat.AppForegroundChecker
import com.blankj.utilcode.util.ActivityUtils
import com.lanlador.twear.callback.weChatCallback
import com.lanlador.twear.view.setting.WeChatVerificationWebActivity
import java.io.File
import java.io.IOException
import java.net.URLDecoder
import kotlin.LazyThreadSafetyMode
import kotlin.jvm.JvmStatic

class SyncWeChat private constructor() {

    /**
     * lateinit, so reading it before initWXService throws UninitializedPropertyAccessException;
     * the only read is in getLoginQrCode's code-200 branch, when a usable slider URL comes back.
     */
    private lateinit var localContext: IbandApplication

    private var qrResult: QRResult? = null

    /**
     * Only one receiver is held; registering again replaces the previous one, and a null value
     * makes every forwarded event a no-op.
     */
    var weChatCallback: weChatCallback? = null

    fun registerWeChatCallback(callback: weChatCallback) {
        weChatCallback = callback
    }

    companion object {

        @Volatile
        private var instance: SyncWeChat? = null

        @JvmStatic
        fun getInstance(): SyncWeChat {
            // Double-checked locking. The first null check needs no lock, and the second, inside
            // synchronized, keeps two racing threads from both creating an instance; @Volatile
            // makes the published reference visible across threads.
            return instance ?: synchronized(this) {
                instance ?: SyncWeChat().also { instance = it }
            }
        }
    }


    fun initWXService(mContext: IbandApplication) {
        this.localContext = mContext
        // The Application cast fails at runtime with ClassCastException if the passed object is
        // not an Application subclass.
        WeChatHelper.get().initWXService(mContext as Application)
    }

    fun startInit(mac:String, mContext: Context) {
        // A failed init is only logged with its code and triggers no callback, so callers never
        // get onInitSuccess in that case; only success chains on to startAuthDevice with the same
        // mac and context.
        WeChatHelper.get().setEnvironment(false).initCore(
            InitBody(
                mac, "be2e4ecwd4zqauvi8", "8"
            ),
            { code, _ ->
                Log.d("SyncWechat", "HomeViewModel=>startInit: 错误码 -> $code")
            },
            {
                Log.d("SyncWechat", "HomeViewModel=>startInit: 初始化成功")
                startAuthDevice(mac, mContext)
            }
        )
    }

    fun startAuthDevice(mac:String, mContext: Context) {
        // The Boolean result decides everything: false is ignored without notice, while true
        // starts the renewal check and then reports onInitSuccess.
        WeChatHelper.get().deviceAuthorize(mContext, mac) {
            if (it) {
                checkDeviceOnline(mContext)
                weChatCallback?.onInitSuccess()
            }
        }
    }

    fun checkDeviceOnline(mContext: Context) {
        // The renewal result is deliberately not consumed here.
        WeChatHelper.get().checkWeChatRenewal(mContext) {

        }
    }

    fun getLoginQrCode(cityCode: String) {
        Log.d("SyncWechat", "getLoginQrCode cityCode -> $cityCode")
        // An online session skips the QR flow entirely and goes straight to fetching the login
        // profile.
        WeChatHelper.get().checkWechatOnline {
            if (it) {
                getPersonal()
            } else {
                WeChatHelper.get().getLoginQrCode(
                    cityCode,
                    "mac",
                    true, {
                        // The first lambda delivers the QR payload; a null result or missing
                        // qrData forwards nothing.
                        if (it != null && it.qrData != null) {
                            weChatCallback?.onQrResult(it.qrData)
                            Log.d("SyncWechat", "HomeViewModel=>takeQRCode: result -> ${it}.qrData")
                        }
                    },
                    { result, code ->
                        when (code) {
                            // Routing by code: 1104 and any code not listed fetch the profile, 200
                            // handles slider verification or status, and the codes listed further
                            // down are ignored.
                            1104 -> {
                                getPersonal()
                            }
                            200 -> {
                                result?.let { qrResult ->
                                    val url = qrResult.url
                                    // A non-empty url means verification is needed; an empty one
                                    // falls through to the status check in the else branch.
                                    if (!TextUtils.isEmpty(url)) {
                                        // 提取真正的滑块验证URL
                                        val actualSliderUrl = extractActualSliderUrl(url!!)
                                        if (!TextUtils.isEmpty(actualSliderUrl)) {
                                            // The web page opens only while the app is in the
                                            // foreground. The slider URL is saved below either
                                            // way, with the jump flag reset to false, so it stays
                                            // available when the page is not shown now.
                                            if (AppForegroundChecker.isAppInForegroundPrecise(localContext)) {
                                                val bundle = Bundle()
                                                // 直接传递实际的滑块URL
                                                bundle.putString("url", actualSliderUrl)
                                                bundle.putString("uuid", "")
                                                bundle.putString("ccd", "")
                                                // A fixed mobile browser user agent is passed for
                                                // the verification page to use.
                                                bundle.putString(
                                                    "ua",
                                                    "Mozilla/5.0 (Linux; Android 10; SM-G975F) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/91.0.4472.120 Mobile Safari/537.36"
                                                )
                                                ActivityUtils.startActivity(
                                                    Intent(localContext, WeChatVerificationWebActivity::class.java).apply {
                                                        putExtras(bundle)
                                                    }
                                                )
                                            }

                                            // 将实际的滑块URL保存到SpMap中
                                            SpMap.setWxLogSliderUrl(actualSliderUrl)
                                            SpMap.setWxLogSliderJump(false)
                                        }
                                    } else {
                                        // Status parsing falls back to 0 whenever it can't produce
                                        // an Int. For example, null gives 0, "abc" throws
                                        // NumberFormatException and gives 0, "5000000000" is
                                        // outside Int range and gives 0, and "2" gives 2, which
                                        // clears the saved URL.
                                        val statusCode = try {
                                            val value = qrResult.status?.toLong() ?: 0L
                                            if (value in Int.MIN_VALUE..Int.MAX_VALUE) value.toInt() else 0
                                        } catch (e: NumberFormatException) {
                                            0
                                        }

                                        // 状态为2时清除保存的滑块URL
                                        if (statusCode == 2) {
                                            SpMap.setWxLogSliderUrl("")
                                            SpMap.setWxLogSliderJump(false)
                                        }
                                    }
                                }
                            }
                            1092, 1105, 1103, 1106, 1107, 1108 -> {
                                // 这些状态不做处理
                            }
                            else -> {
                                getPersonal()
                            }
                        }
                    })
            }
        }
    }

    /**
     * 提取并验证真正的滑块验证URL
     */
    private fun extractActualSliderUrl(wrappedUrl: String): String? {
        // Returns null for empty input, for any exception, or when neither the unwrapped nor the
        // raw URL passes isValidSliderUrl.
        if (TextUtils.isEmpty(wrappedUrl)) {
            return null
        }
        try {
            // 包装URL的实际地址经过编码放在 ?t= 参数之后
            val queryIndex = wrappedUrl.indexOf("?t=")
            if (wrappedUrl.contains("qrcode") && queryIndex != -1) {
                var encodedActualUrl = wrappedUrl.substring(queryIndex + 3)
                // Malformed percent escapes make URLDecoder throw IllegalArgumentException, which
                // the catch below turns into null.
                val decodedUrl = URLDecoder.decode(encodedActualUrl, "UTF-8")
                return if (isValidSliderUrl(decodedUrl)) decodedUrl else null
            }
            // 如果原始URL本身就是有效的滑块URL，直接使用
            if (isValidSliderUrl(wrappedUrl)) {
                return wrappedUrl
            }
            return null

        } catch (e: Exception) {
            return null
        }
    }

    /**
     * 检查URL是否为有效的滑块验证URL
     */
    private fun isValidSliderUrl(url: String): Boolean {
        // Empty input is rejected before the pattern checks.
        if (TextUtils.isEmpty(url)) {
            return false
        }

        // 以http开头，且包含/s/路径、验证相关关键词或IP地址格式
        return url.startsWith("http") && (url.contains("/s/")
                || url.contains("slider")
                || url.contains("captcha")
                || url.contains("verify")
                || Regex(".*\\d+\\.\\d+\\.\\d+\\.\\d+.*").matches(url))
    }

    private fun getPersonal() {
        // A null login result is ignored; otherwise the small avatar URL and nickname are
        // reported.
        WeChatHelper.get().getLoginInfo {
            it?.let {
                weChatCallback?.onLoginUserInfo(it.smallHeadImgUrl, it.nickName)
            }
        }
    }

    /**
     * 消息回调
     */
    private val mBlock by lazy(LazyThreadSafetyMode.NONE) { object : (List<WeChatMessage>) -> Unit {
        override fun invoke(msgs: List<WeChatMessage>) {
            if (msgs.isNotEmpty()) {
                // Each message of the batch is forwarded in turn.
                for (first in msgs) {
                Log.d("SyncWechat",
                    "First Msg: ${first.content}，fromUserName：${first.fromUserName}，isReceive：${first.isReceive}，toUserName：${first.toUserName}，msgType：${first.msgType}"
                )
                // Group text uses pushContent rather than content, and the direction argument is
                // always 1 here.
                if (first.fromUserName?.endsWith("@chatroom") == true) {
                    //群消息
                    when (first.msgType) {
                        MessageType.Text.type->{
                            weChatCallback?.onReceiveMessage(first.pushContent,first.fromUserName,1,first.crowdNickName)
                        }
                        MessageType.Audio.type->{
                            weChatCallback?.onReceiveMessage("[语音]",first.fromUserName,1,first.crowdNickName)
                        }
                        MessageType.Image.type->{
                            weChatCallback?.onReceiveMessage("[图片]",first.fromUserName,1,first.crowdNickName)
                        }
                        MessageType.Video.type->{
                            weChatCallback?.onReceiveMessage("[视频]",first.fromUserName,1,first.crowdNickName)
                        }
                        MessageType.AnimatedEmoticons.type->{
                            weChatCallback?.onReceiveMessage("[动画表情]",first.fromUserName,1,first.crowdNickName)
                        }
                        MessageType.Document.type->{
                            weChatCallback?.onReceiveMessage("[文档]",first.fromUserName,1,first.crowdNickName)
                        }
                    }
                } else if (first.toUserName?.endsWith("@chatroom") == true) {
                    //群消息
                } else {
                    // Any nonzero isReceive counts as received: the peer is fromUserName and the
                    // direction is 1.
                    if(first.isReceive != 0){
                        when (first.msgType) {
                            MessageType.Text.type-> {//是否为接收消息：1是 0否
                                weChatCallback?.onReceiveMessage(first.content,first.fromUserName,1,first.friendNickName)
                            }
                            MessageType.Audio.type->{
                                weChatCallback?.onReceiveMessage("[语音]",first.fromUserName,1,first.friendNickName)
                            }
                            MessageType.Image.type->{
                                weChatCallback?.onReceiveMessage("[图片]",first.fromUserName,1,first.friendNickName)
                            }
                            MessageType.Video.type->{
                                weChatCallback?.onReceiveMessage("[视频]",first.fromUserName,1,first.friendNickName)
                            }
                            MessageType.AnimatedEmoticons.type->{
                               weChatCallback?.onReceiveMessage("[动画表情]",first.fromUserName,1,first.friendNickName)
                            }
                            MessageType.Document.type->{
                                weChatCallback?.onReceiveMessage("[文档]",first.fromUserName,1,first.friendNickName)
                            }
                        }
                    }else{
                        // Outgoing messages report toUserName as the peer and 0 as the direction,
                        // still with friendNickName.
                        when (first.msgType) {
                            MessageType.Text.type-> {
                                weChatCallback?.onReceiveMessage(first.content,first.toUserName,0,first.friendNickName)
                            }
                            MessageType.Audio.type->{
                                weChatCallback?.onReceiveMessage("[语音]",first.toUserName,0,first.friendNickName)
                            }
                            MessageType.Image.type->{
                                weChatCallback?.onReceiveMessage("[图片]",first.toUserName,0,first.friendNickName)
                            }
                            MessageType.Video.type->{
                                weChatCallback?.onReceiveMessage("[视频]",first.toUserName,0,first.friendNickName)
                            }
                            MessageType.AnimatedEmoticons.type->{
                                weChatCallback?.onReceiveMessage("[动画表情]",first.toUserName,0,first.friendNickName)
                            }
                            MessageType.Document.type->{
                                weChatCallback?.onReceiveMessage("[文档]",first.toUserName,0,first.friendNickName)
                            }
                        }
                    }

                }
                }
            }
        }
    } }

    /**
     * 添加消息监听
     */
    fun addMessageListener() {
        Log.d("SyncWechat", "addMessageListener")
        // Every call passes the same lazily built mBlock instance.
        WeChatHelper.get().addMessageListener(mBlock)
    }

    fun startSendMessage(text:String,toWxID:String){
        // A non-null result is reported as status 1 and null as 0; the same mapping is used for
        // voice below.
        WeChatHelper.get().postWeChatText(text, toWxID) {
            if (it != null) {
                weChatCallback?.sendWechatMsgStatus(1)
                Log.d("SyncWechat", "HomeViewModel=>startSendMessage: 发送成功")
            } else {
                weChatCallback?.sendWechatMsgStatus(0)
                Log.d("SyncWechat", "HomeViewModel=>startSendMessage: 发送失败")
            }
        }
    }

    /**
     * 发送语音
     * */
    @Throws(IOException::class)
    fun startSendVoice(path:String, toWxID: String){
        // The duration is read from the silk file at path and narrowed with toInt for the upload.
        // Because of @Throws, Java callers see IOException as a checked exception.
        var d = AudioUtils.audioDurationFromSilk(path)
        WeChatHelper.get().postWeChatVoice(
            File(path),
            d.toInt(),
            toWxID
        ) {
            if (it != null) {
                weChatCallback?.sendWechatMsgStatus(1)
                Log.d("SyncWechat", "HomeViewModel=>startSendVoice: 发送成功")
            } else {
                weChatCallback?.sendWechatMsgStatus(0)
                Log.d("SyncWechat", "HomeViewModel=>startSendVoice: 发送失败")
            }
        }
    }

    //退出
    fun exit() {
        // The logout Boolean is reported to onExit as 1 for true and 0 for false.
        WeChatHelper.get().logoutWeChat() {
            weChatCallback?.onExit(if (it) 1 else 0)
        }
    }

    fun queryChatRoom(toWxID: String,msg: String){
    }


}
