/*
 * Groups device identity, speech-synthesis credentials, FRP tunnel settings, WeChat client proxy
 * and WeChat login settings into one serializable value.
 */
package com.daltenix.wechat.model

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so kotlinx.serialization can decode input that leaves any field
 * out; missing fields become null, except ttsAppKey and ttsAppSecret, which become empty strings,
 * and the Int fields stay null rather than zero.
 */
@Serializable
data class ProxyResult(
    // 设备识别
    val ak: String? = null,
    val deviceId: String? = null,

    /**语音合成参数*/
    val ttsAppId: String? = null,
    val ttsAppKey: String = "",
    val ttsAppSecret: String = "",

    // FRP 配置
    val frpDnsHost: String? = null,
    val deviceName: String? = null,
    val frpClientName: String? = null,
    val frpPluginPasswd: String? = null,
    val frpPluginUser: String? = null,
    val frpProxyIp: String? = null,
    val frpRemotePort: Int? = null,
    val frpServerHost: String? = null,
    val frpServerPort: Int? = null,
    val frpServerToken: String? = null,
    val wxPrefixUrl: String? = null,
    // 微信客户端代理
    // 服务器地址
    val wechatProxyHost: String? = null,
    // 服务绑定密码
    val wechatProxyPassword: String? = null,
    // 服务绑定用户
    val wechatProxyUser: String? = null,
    val wechatUserRemote: Int? = null,

    // 微信登录配置
    val wechatLoginUrl: String? = null,
    val wechatLoginType: String? = null
)
