package com.daltenix.wechat.model

import kotlinx.serialization.Serializable

/**
 * 获取登录二维码请求包
 */
@Serializable
data class QueryQRBody(
    val DeviceID: String? = null,
    val DeviceName: String? = null,
    val Proxy: ProxyBody? = null,
    val Type: String? = "2"
)
