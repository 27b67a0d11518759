/*
 * Data holder with five nullable fields, all defaulting to null, serializable through
 * kotlinx.serialization and readable from Java as plain fields.
 */
package com.daltenix.wechat.model

import kotlinx.serialization.Serializable

/**
 * JvmOverloads gives Java callers constructors that take only leading arguments, leaving the rest
 * null.
 */
@Serializable
data class MessageVoiceBody @JvmOverloads constructor(
    @JvmField val ToWxid: String? = null,
    @JvmField val Base64: String? = null,
    @JvmField val Type: Int? = null,
    @JvmField val VoiceTime: Long? = null,
    @JvmField val Wxid: String? = null
)
