/*
 * Serializable message payload whose nullable fields all have defaults; @JvmOverloads lets Java
 * callers omit trailing arguments.
 */
package com.daltenix.wechat.model

import kotlinx.serialization.Serializable

@Serializable
data class MessageBody @JvmOverloads constructor(
    @JvmField val Content: String? = null,
    @JvmField val ToWxid: String? = null,
    @JvmField val At: String? = "string",
    @JvmField val Type: Int? = 1,
    @JvmField val Wxid: String? = null
)
