/*
 * Serializable body holding FileNo, FileAesKey and Wxid, each nullable and defaulting to null.
 */
package com.daltenix.wechat.model

import kotlinx.serialization.Serializable

@Serializable
data class DownloadImageCDNBody @JvmOverloads constructor(
    @JvmField val FileNo: String?  = null,
    @JvmField val FileAesKey:String? = null,
    @JvmField val Wxid:String? = null,
)
