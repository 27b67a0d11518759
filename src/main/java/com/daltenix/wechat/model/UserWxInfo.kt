/*
 * Serializable holder for an optional headImgUrl and nickName.
 */
package com.daltenix.wechat.model

import kotlinx.serialization.Serializable

@Serializable
data class UserWxInfo(
    val headImgUrl: String? = null,
    val nickName: String? = null,
) {
    /**
     * True only when both fields are null or empty; a value of only spaces still counts as
     * present.
     */
    val isEmpty: Boolean
        get() = headImgUrl.isNullOrEmpty() && nickName.isNullOrEmpty()
}
