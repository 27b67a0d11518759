/*
 * Serializable wrapper whose single nullable data field holds a DownloadVoiceDataDetail.
 */
package com.daltenix.wechat.model

import kotlinx.serialization.Serializable

@Serializable
data class DownloadVoiceData(val data: DownloadVoiceDataDetail?)
