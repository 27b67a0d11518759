/*
 * Serializable section descriptor: nullable start position and data length, both defaulting to
 * null.
 */
package com.daltenix.wechat.model

import kotlinx.serialization.Serializable

@Serializable
data class SectionBody @JvmOverloads constructor(
    @JvmField val DataLen: Long? = null,
    @JvmField val StartPos: Long? = null
)
