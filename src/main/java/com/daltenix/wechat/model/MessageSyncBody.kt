package com.daltenix.wechat.model

import kotlinx.serialization.Serializable

/**
 * 同步消息body
 */
@Serializable
data class MessageSyncBody(
    val Wxid: String? = null, // 虚拟设备wxid
    val Scene: Int? = 0,
    val Synckey: String? = "", // 最新一条synckey
)
