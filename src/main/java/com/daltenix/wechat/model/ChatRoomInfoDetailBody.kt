/*
 * Serializable body holding a QID and a Wxid; Java callers can omit either, since both default to
 * null.
 */
package com.daltenix.wechat.model

import kotlinx.serialization.Serializable

@Serializable
data class ChatRoomInfoDetailBody @JvmOverloads constructor(
    @JvmField val QID: String? = null,
    @JvmField val Wxid: String? = null,
)
