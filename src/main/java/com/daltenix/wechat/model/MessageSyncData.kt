package com.daltenix.wechat.model

import kotlinx.serialization.Serializable

/**
 * 同步消息数据
 */
@Serializable
data class MessageSyncData(
    val AddMsgs : List<MsgData>? = null, // 消息列表
)
