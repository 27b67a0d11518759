/*
 * Serializable holder for a downloaded voice payload's length and string buffer, both nullable.
 */
package com.daltenix.wechat.model

import kotlinx.serialization.Serializable

@Serializable
data class DownloadVoiceDataDetail(
    val iLen: Long?,
    val buffer: String?,
)
