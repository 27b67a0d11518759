/*
 * Serializable status with an optional ret code and errMsg kept as raw JSON.
 */
package com.daltenix.wechat.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
data class BaseResponse(
    val ret: Int? = null,
    val errMsg: JsonElement? = null
)
