/*
 * Serializable holder for an optional proxy address and credentials, each defaulting to null.
 */
package com.daltenix.wechat.model

import kotlinx.serialization.Serializable

@Serializable
data class ProxyBody(
    val ProxyIp: String? = null,
    val ProxyPassword: String? = null,
    val ProxyUser: String? = null,
)
