/*
 * Models a QR query response with every field nullable; the two getters return an empty string
 * when Data or its value is missing.
 */
package com.daltenix.wechat.model

import kotlinx.serialization.Serializable

@Serializable
data class QueryQRResult(
    val Code: Int? = null,
    val Success: Boolean? = null,
    val Message: String? = null,
    val Data: QueryQRData? = null,
    val Data62: String? = null,
    val DeviceId: String? = null
) {
    fun queryBase64(): String {
        return Data?.QrBase64 ?: ""
    }

    fun queryUUID(): String {
        return Data?.Uuid ?: ""
    }
    /**
     * Passes base64 image, URL, Code, Message and Success by position, using null image fields
     * when Data is missing.
     */
    fun transformQRResult(): QRResult {
        return QRResult(
            Data?.QrBase64,
            Data?.QrUrl,
            Code,Message,Success
        )
    }
}
