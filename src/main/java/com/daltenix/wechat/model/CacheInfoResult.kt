package com.daltenix.wechat.model

import kotlinx.serialization.Serializable

// 主结果类：对应完整 JSON 结构
@Serializable
data class CacheInfoResult(
    val Code: Int? = null,
    val Success: Boolean? = null,
    val Message: String? = null,
    val Data: CacheInfoData? = null
) {

    /**
     * Arguments are positional: head image URL first, then nickname. Null Data passes null for
     * both.
     */
    fun converyData2UserWxUser(): UserWxInfo {
        return UserWxInfo(
            this.Data?.headImgUrl,
            this.Data?.nickName
        )
    }

    /**
     * 判断 Data 中的 nickName 和 headUrl 是否至少有一个不为空
     * 注意：Data 本身可能为 null，因此必须校验
     */
    fun isNickNameOrHeadUrlNotEmptyByData(): Boolean {
        return Data?.isNickNameOrHeadUrlNotEmpty() == true
    }

    /**
     * 将 Data 中的 DeviceName 和 Deviceid_str 转换为 Pair
     * Data 为空时返回 null
     */
    fun queryDeviceInfoByMap(): Pair<String, String>? {
        // Null Data returns null, but if Data is present, missing fields become empty strings, so
        // the pair itself is never null.
        return Data?.let {
            it.DeviceName.orEmpty() to it.Deviceid_str.orEmpty()
        }
    }
}
