/*
 * Serializable data holder for optional video request fields, including a nested SectionBody.
 */
package com.daltenix.wechat.model

import kotlinx.serialization.Serializable

@Serializable
data class DownloadVideoBody @JvmOverloads constructor(
    @JvmField val CompressType: String? = null,
    @JvmField val DataLen: Long? = null,
    @JvmField val MsgId: Long? = null,
    @JvmField val ToWxid: String? = null,
    @JvmField val Wxid: String? = null,
    @JvmField val Section: SectionBody? = null
)
