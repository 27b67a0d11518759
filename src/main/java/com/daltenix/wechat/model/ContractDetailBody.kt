/*
 * Serializable body holding optional ChatRoom, Towxids and Wxid strings, each defaulting to null.
 */
package com.daltenix.wechat.model

import kotlinx.serialization.Serializable

@Serializable
data class ContractDetailBody(
    val ChatRoom: String? = null,
    val Towxids: String? = null,
    val Wxid: String? = null,
)
