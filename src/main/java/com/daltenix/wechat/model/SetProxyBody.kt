/*
 * Serializable body pairing an optional ProxyBody with a Wxid, both null by default.
 */
package com.daltenix.wechat.model

import kotlinx.serialization.Serializable

@Serializable
data class SetProxyBody(
    val Proxy: ProxyBody? = null,
    val Wxid: String? = null,
)
