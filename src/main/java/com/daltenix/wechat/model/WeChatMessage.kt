/*
 * Holds one message record as nullable fields that kotlinx.serialization can encode and decode,
 * with every field optional.
 */
package com.daltenix.wechat.model

import kotlinx.serialization.Serializable

@Serializable
 data class WeChatMessage @JvmOverloads constructor(
    @JvmField val content: String? = null,
    @JvmField val msgSeq: Long? = null,
    @JvmField val isReceive: Int?=ReceiveType.Receive.type,
    @JvmField val msgType: Int? = null,
    @JvmField val fromUserName: String? = null,
    @JvmField val toUserName: String? = null,
    @JvmField val pushContent: String? = null,
    @JvmField val crowdNickName: String? = null,
    @JvmField val friendNickName: String? = null
)
