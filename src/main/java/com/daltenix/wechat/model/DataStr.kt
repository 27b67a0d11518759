/*
 * Serializable wrapper around one optional string.
 */
package com.daltenix.wechat.model

import kotlinx.serialization.Serializable

@Serializable
data class DataStr(
    val string: String? = null,
) {
    /**
     * Returns string unchanged, so null stays null.
     */
    fun orEmpty(): String? {
        return string
    }
}
