/*
 * Serializable QR check result; every field defaults to null, so input missing any of them still
 * decodes.
 */
package com.daltenix.wechat.model

import kotlinx.serialization.Serializable

@Serializable
data class CheckQRData(
    val status: Int? = null,
    val acctSectResp: AcctSectResp? = null,
    val headImgUrl: String? = null,
    val nickName: String? = null,
    val baseResponse: BaseResponse? = null,
)
