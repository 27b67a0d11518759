/*
 * Serializable payload with three nullable fields, each defaulting to null; @JvmOverloads adds
 * Java constructors.
 */
package com.daltenix.wechat.model

import kotlinx.serialization.Serializable

@Serializable
data class MessageImageBody @JvmOverloads constructor(
    @JvmField val ToWxid: String? = null,
    @JvmField val Base64: String? = null,
    @JvmField val Wxid: String? = null
)
