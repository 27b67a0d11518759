/*
 * Serializable payload of five optional fields, each defaulting to null, so callers may set any
 * subset.
 */
package com.daltenix.wechat.model

import kotlinx.serialization.Serializable

@Serializable
data class DownloadVoiceBody @JvmOverloads constructor(
    @JvmField val Bufid: String? = null,
    @JvmField val FromUserName: String? = null,
    @JvmField val Length: Long? = null,
    @JvmField val MsgId: Long? = null,
    @JvmField val Wxid: String? = null
)
