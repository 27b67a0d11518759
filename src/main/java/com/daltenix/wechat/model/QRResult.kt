/*
 * Serializable QR response carrying QR data as Base64 text or a URL, plus code, message and
 * success fields, all nullable and defaulting to null.
 */
package com.daltenix.wechat.model

import kotlinx.serialization.Serializable

@Serializable
data class QRResult(
    val qrBase64: String? = null,
    val qrUrl: String? = null,
    val code: Int? = null,
    val message: String? = null,
    val success: Boolean? = null
)
