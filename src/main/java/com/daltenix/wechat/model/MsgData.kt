/*
 * Describes one chat message (sender, receiver, type, content and ids) as a serializable record.
 */
package com.daltenix.wechat.model

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so decoding still succeeds when any key is missing.
 */
@Serializable
data class MsgData(
    val MsgId : Long? = null,
    val FromUserName : DataStr? = null,
    val ToUserName : DataStr? = null,
    val MsgType : Int? = null,   // 类型
    val Content : DataStr? = null,
    val MsgSeq : Long? = null,
    val PushContent : String? = null,
    val NewMsgId : Long? = null
)
