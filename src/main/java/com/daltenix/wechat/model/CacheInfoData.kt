/*
 * Holds the deserialized Data payload with device fields, plus a nickname and avatar URL that
 * accept several JSON key spellings.
 */
package com.daltenix.wechat.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

// 数据对象：对应 Data 字段
@Serializable
data class CacheInfoData(
    val DeviceName: String? = null,
    val Deviceid_str: String? = null,
    // 兼容字段不同写法
    @JsonNames("NickName", "nickName", "nickname")
    val nickName: String? = null,
    @JsonNames("HeadUrl", "headUrl", "headImgUrl")
    val headImgUrl: String? = null
) {
    /**
     * True if either field has text; null and empty strings both count as missing.
     */
    fun isNickNameOrHeadUrlNotEmpty(): Boolean {
        return !nickName.isNullOrEmpty() || !headImgUrl.isNullOrEmpty()
    }
}
