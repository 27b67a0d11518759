/*
 * Serializable wrapper whose nullable Data field carries the downloaded voice data.
 */
package com.daltenix.wechat.model

import kotlinx.serialization.Serializable

@Serializable
data class DownloadVoiceResponse(
    val Data: DownloadVoiceData?,
)
