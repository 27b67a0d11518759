/*
 * Serializable holder for QR code fields: Base64 image, Uuid, URL and expiry time.
 */
package com.daltenix.wechat.model

import kotlinx.serialization.Serializable

/**
 * Each field defaults to null, so decoding succeeds when any of them is absent.
 */
@Serializable
data class QueryQRData(
    val QrBase64: String? = null,
    val Uuid: String? = null,
    val QrUrl: String? = null,
    val ExpiredTime: String? = null,
)
