/*
 * Holds one chat message as a kotlinx-serializable record whose every field is nullable.
 */
package com.daltenix.wechat.model

import kotlinx.serialization.Serializable

@Serializable
data class WxMessage @JvmOverloads constructor(
    val Msg: String? = null,
    val MsgSeq: Long? = null,
    val isReceive: Int? = ReceiveType.Receive.type,
    val MsgType: Int? = MessageType.Text.type,
    val fromUserName: String? = null,
    val toUserName: String? = null,
    val sendFail: Boolean? = null,
    val Content: DataStr? = null,
    val NewMsgId: Long? = null,
)
