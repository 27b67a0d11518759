/*
 * Serializable result carrying an optional code, success flag and message.
 */
package com.daltenix.wechat.model

import kotlinx.serialization.Serializable

@Serializable
data class BWrapResult(
    val Code: Int? = null,
    val Success: Boolean? = null,
    val Message: String? = null
) {
    /**
     * Checks only Code; a null Code gives false, and Success is ignored.
     */
    fun isSucceed(codeValue: Int = 0): Boolean {
        return this.Code == codeValue;
    }
}
